package com.xm.ark.support.commonsdk.wxapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 按微信登录的来源选出回调：1 登录，2 网页（含网页应用的代理），其余只交给网页应用的代理
 */
class CallbackSelector {

    private final List<IWxCallback> webCallbacks;
    private final List<IWxCallback> loginCallbacks;
    private final IWxCallback webApplicationCallback;

    CallbackSelector(List<IWxCallback> webCallbacks, List<IWxCallback> loginCallbacks, IWxCallback webApplicationCallback) {
        this.webCallbacks = webCallbacks;
        this.loginCallbacks = loginCallbacks;
        this.webApplicationCallback = webApplicationCallback;
    }

    IWxCallback select(int from) {
        if (from == 1) {
            return new ListCallback(loginCallbacks, null);
        } else if (from == 2) {
            return new ListCallback(webCallbacks, webApplicationCallback);
        }
        return webApplicationCallback;
    }

    private static class ListCallback implements IWxCallback {
        private final List<IWxCallback> callbacks;
        private final IWxCallback extraCallback;

        ListCallback(List<IWxCallback> callbacks, IWxCallback extraCallback) {
            this.callbacks = callbacks;
            this.extraCallback = extraCallback;
        }

        private List<IWxCallback> targets(boolean clear) {
            List<IWxCallback> list = new ArrayList<>(callbacks);
            if (clear) {
                callbacks.clear();
            }
            if (extraCallback != null) {
                list.add(extraCallback);
            }
            return list;
        }

        @Override
        public void onResp(BaseResp baseResp) {
            for (IWxCallback callback : targets(false)) {
                callback.onResp(baseResp);
            }
        }

        @Override
        public void onWxLoginAuthorizeResult(WxLoginResult result) {
            for (IWxCallback callback : targets(true)) {
                callback.onWxLoginAuthorizeResult(result);
            }
        }

        @Override
        public void loginCallback(WxUserLoginResult result) {
            for (IWxCallback callback : targets(false)) {
                callback.loginCallback(result);
            }
        }
    }
}
