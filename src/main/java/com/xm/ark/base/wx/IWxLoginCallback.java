package com.xm.ark.base.wx;

/**
 * 宿主提供的微信登录能力
 */
public interface IWxLoginCallback {
    WxUserInfo getWxUserInfo();

    void startWxLogin(IWxLoginResultCallback callback);
}
