/*
 * Sends the award request for web pages. requestAward posts through RequestUtil with this
 * controller as the first argument, asks for the body to be parsed into Award, and hands the
 * wrapped result to the caller's ValueConsumer. getFunName overrides the base controller's hook
 * with a decoded constant.
 */
package com.xm.ark.adcore.web.net;

import android.content.Context;
import android.os.Build;

import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.RequestUtil;
import com.obraren.step_obraren.StringDecoder;

import unnamed.ApiResponse;
import unnamed.ValueConsumer;

public class WebViewNetController extends BaseNetController {

    public WebViewNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        String funName = StringDecoder.decode("");
        for (int i = 0; i < 10; i++) {
        }
        return funName;
    }

    /**
     * The callback gets an ApiResponse wrapping Award, so callers read the coin amount and name
     * through Award's getters.
     */
    public void requestAward(ValueConsumer<ApiResponse<Award>> callback) {
        RequestUtil.post(this, StringDecoder.decode(""), Award.class, null, callback);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

}
