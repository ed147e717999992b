/*
 * Opens a routed page through ARouter, passing a URL, a navigation bar title and a full-screen
 * flag as extras; openDefaultPage calls it with an empty URL and full screen on.
 */
package com.quavafen.stepaward.business.web;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.step_obraren.StringDecoder;

public class RouterNavigator {


    public static void openDefaultPage() {
        navigateTo("", true, StringDecoder.decode(""));
    }

    public static void navigateTo(final String url, boolean isFullScreen, String navBarTitle) {

        ARouter.getInstance().build(StringDecoder.decode("")).withString(StringDecoder.decode(""), url).withString(StringDecoder.decode(""), navBarTitle).withBoolean(StringDecoder.decode(""), isFullScreen).navigation();
    }


}
