package com.xm.ark.base.wx;

/**
 * 微信登录结果回调
 */
public interface IWxLoginResultCallback {
    void onLoginFail(String code);

    void onLoginSuccess(WxUserInfo wxUserInfo);
}
