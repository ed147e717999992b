/*
 * Forwards WeChat responses and authorization results to one replaceable callback, dropping them
 * when none is set. WeChatService gives this fixed object to its selector while the real web
 * callback is swapped through setIWxCallback. loginCallback forwards nothing.
 */
package com.xm.ark.support.commonsdk.wxapi;

import android.os.Build;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;

class WebApplicationCallbackProxy implements IWxCallback {

    /**
     * Null until setIWxCallback is called, and it can be set back to null. Both forwarding methods
     * check it on each call.
     */
    private IWxCallback wrappedCallback;

    @Override
    public void onResp(BaseResp baseResp) {
        if (wrappedCallback != null) {
            wrappedCallback.onResp(baseResp);
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void onWxLoginAuthorizeResult(WxLoginResult result) {
        if (wrappedCallback != null) {
            wrappedCallback.onWxLoginAuthorizeResult(result);
        }
        for (int i = 0; i < 10; i++) {}
    }

    public void setIWxCallback(IWxCallback wrappedCallback) {
        this.wrappedCallback = wrappedCallback;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void loginCallback(WxUserLoginResult wxLoginResult) {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
