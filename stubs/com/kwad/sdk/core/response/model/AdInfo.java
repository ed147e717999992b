// Stand-in for the Kuaishou ad SDK (not served): the advertiser data of an ad (the app reads it by reflection; the stand-in ads carry none).
package com.kwad.sdk.core.response.model;

public class AdInfo {

    public AdBaseInfo adBaseInfo;

    public static class AdBaseInfo {
        public String appName;
        public String corporationName;
        public String appPackageName;
        public String productName;
        public String adDescription;
    }
}
