// Stand-in for the Baidu ad SDK (not served): init settings; init succeeds.
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class BDAdConfig {

    private String appName;
    private String appsid;

    public void init() {
    }

    public static class Builder {
        private final BDAdConfig config = new BDAdConfig();

        public Builder setAppName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder setAppsid(String appsid) {
            config.appsid = appsid;
            return this;
        }

        public BDAdConfig build(Context context) {
            return config;
        }
    }
}
