// Stand-in for the Kuaishou ad SDK (not served): init succeeds; the load manager exists once init ran (null before, as the app checks).
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {

    private static KsLoadManager loadManager;
    private static boolean personalRecommend = true;

    public static boolean init(Context context, SdkConfig config) {
        loadManager = new KsLoadManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        return true;
    }

    public static KsLoadManager getLoadManager() {
        return loadManager;
    }

    public static void setPersonalRecommend(boolean enable) {
        personalRecommend = enable;
    }
}
