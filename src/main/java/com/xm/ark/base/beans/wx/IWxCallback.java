package com.xm.ark.base.beans.wx;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * 微信授权登录回调
 */
public interface IWxCallback {

    /**
     * 微信返回的原始结果
     */
    default void onResp(BaseResp baseResp) {
    }

    /**
     * 微信授权结果（token 与用户信息）
     */
    default void onWxLoginAuthorizeResult(WxLoginResult result) {
    }

    /**
     * 授权信息绑定到账号后的结果
     */
    default void loginCallback(WxUserLoginResult userLoginResult) {
    }
}
