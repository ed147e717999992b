/*
 * Connects the app's WeChat login and payment flows to the WeChat Open SDK. An authorization
 * request first stores its IWxCallback in one of two lists chosen by from: 1 goes to
 * mLoginCallbackList and any other value goes to mWebCallback. It then takes one of three paths:
 * it answers at once from the WeChat account already bound in IUserService, it reports a failure
 * when the WeChat app is not installed, or it sends a SendAuth request and records from in
 * WXEntryActivity.tempFrom. Responses come back through notifyOnResp and notifyResult, which ask
 * mSelector for the callback matching that from value. Payment keeps one pending IWXPayCallBack in
 * a field, which is cleared once a pay response or a send failure has been reported.
 */
package com.xm.ark.support.commonsdk.wxapi;

import android.content.Context;
import android.os.Build;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.beans.wx.IWXPayCallBack;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.IWeChatService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.wx.IWxLoginCallback;
import com.xm.ark.base.wx.IWxLoginResultCallback;
import com.xm.ark.base.wx.WxUserInfo;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

@Keep
public class WeChatService extends BaseModuleService implements IWeChatService, IWxLoginCallback {

    /**
     * Holds callbacks from requests whose from is not 1, such as startWxLogin with from 2. The
     * same list object is handed to mSelector.
     */
    private final List<IWxCallback> mWebCallback = new ArrayList<>();
    /**
     * Holds callbacks from requests whose from equals 1. This list is also handed to mSelector.
     */
    private final List<IWxCallback> mLoginCallbackList = new ArrayList<>();
    /**
     * Holds at most one pending pay callback. A second pay call before a response replaces the
     * first, and the field is reset to null once a result is reported.
     */
    private IWXPayCallBack mIWXPayCallback;
    /**
     * Holds the single callback set through setWebWxLoginCallback, so the selector can keep a
     * fixed object while the target changes.
     */
    private WebApplicationCallbackProxy mWebApplicationCallbackProxy = new WebApplicationCallbackProxy();

    /**
     * This field must stay declared after the three above it, because field initializers run in
     * order and would otherwise pass null to the selector.
     */
    private final CallbackSelector mSelector = new CallbackSelector(mWebCallback, mLoginCallbackList, mWebApplicationCallbackProxy);

    @Override
    public void setWebWxLoginCallback(IWxCallback loginCallBack) {
        // Replaces any earlier web callback instead of adding another one.
        mWebApplicationCallbackProxy.setIWxCallback(loginCallBack);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * The callback is registered before any check, so the early-return paths below still reach it
     * through mSelector. This method never removes entries, so each call adds one more to a list.
     */
    @Override
    public void callWxLoginAuthorize(Context context, int from, IWxCallback loginCallback) {
        if (from == 1) {
            mLoginCallbackList.add(loginCallback);
        } else {
            mWebCallback.add(loginCallback);
        }

        IUserService userService = ModuleService.getService(IUserService.class);
        // If the account already has a bound WeChat login, the stored data is returned without
        // contacting WeChat. When the bound info is null, the code falls through to a fresh
        // authorization.
        if (userService.hasBindWxInfo()) {
            WxUserLoginResult info = userService.getWxUserInfo();
            if (info != null) {
                notifySuccess(from, info);
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return;
            }
        }

        // When the WeChat app is missing, a result with code -1 goes to the callback selected for
        // from.
        if (!AppUtils.isAppInstall(context, StringDecoder.decode(""))) {
            WxLoginResult result = new WxLoginResult();
            result.setResultCode(-1);
            result.setErrMsg(StringDecoder.decode(""));
            result.getErrMsg();
            notifyResult(from, result);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        // The app id comes from the ad core scene parameters. The third argument true asks the SDK
        // to check the app signature.
        String appId = AdCoreManager.getSceneParams().getWxAppId();
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, appId, true);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = StringDecoder.decode("");
        req.state = StringDecoder.decode("");
        iwxapi.sendReq(req);
        // Stores from in a static field so the WeChat entry activity can hand it back as tempFrom
        // with the response. A later request overwrites it.
        WXEntryActivity.tempFrom = from;
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * A pay response is handled here only while a pay callback is pending. Every other response,
     * including a pay response with no pending callback, goes to the selected login callback's
     * onResp.
     */
    @Override
    public void notifyOnResp(int tempFrom, BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && mIWXPayCallback != null) {
            // Maps SDK codes to the pay callback's codes: ERR_OK gives 0, ERR_USER_CANCEL gives 1
            // and ERR_COMM gives 2. Any other code keeps 3. For example, ERR_AUTH_DENIED gives 3
            // with the SDK errStr, or a fixed message when errStr is null or empty.
            int errCode = 3;
            String errMsg = StringDecoder.decode("");

            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK: {
                    errCode = 0;
                    break;
                }
                case BaseResp.ErrCode.ERR_COMM: {
                    errCode = 2;
                    errMsg = StringDecoder.decode("");
                    break;
                }
                case BaseResp.ErrCode.ERR_USER_CANCEL: {
                    errCode = 1;
                    errMsg = StringDecoder.decode("");
                    break;
                }
                default: {
                    errMsg = baseResp.errStr == null || "".equals(baseResp.errStr) ?
                            StringDecoder.decode("") :
                            baseResp.errStr;
                    break;
                }
            }
            if (errCode == 0) {
                mIWXPayCallback.paySuccess();
            } else {
                mIWXPayCallback.payFail(errCode, errMsg);
            }
            // Cleared so that a later response cannot notify the same payer twice.
            mIWXPayCallback = null;
            for (int i = 0; i < 10; i++) {}
            return;
        }
        IWxCallback wxLoginCallback = mSelector.select(tempFrom);
        wxLoginCallback.onResp(baseResp);
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * Builds a successful result (code 0, hasBindBefore true) from the stored bound account. The
     * head image maps to the icon URL and the WeChat name to the nickname.
     */
    private void notifySuccess(int tempFrom, WxUserLoginResult userLoginResult) {
        WxLoginResult result = new WxLoginResult();
        result.setResultCode(0);
        WxLoginResult.UserInfo userInfo = new WxLoginResult.UserInfo();
        userInfo.setSex(userLoginResult.getSex());
        userInfo.setIconUrl(userLoginResult.getHeadImgUrl());
        userInfo.setNickName(userLoginResult.getWeixinName());
        result.setUserInfo(userInfo);
        result.setAccessToken(userLoginResult.getAccessToken());
        result.setUnionId(userLoginResult.getWeixinUnionId());
        result.setOpenId(userLoginResult.getWeixinOpenId());
        result.setHasBindBefore(true);
        StringDecoder.decode("");
        notifyResult(tempFrom, result);
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * Collapses from to two values: 1 stays 1, and anything else, such as 0 or 3, becomes 2.
     */
    public static int toFrom(int from){
        int result = from == 1 ? 1 : 2;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }

    /**
     * A null result is replaced by a code -1 failure, so the selected callback never receives
     * null.
     */
    @Override
    public void notifyResult(int tempFrom, WxLoginResult result) {
        if (result == null) {
            result = new WxLoginResult();
            result.setResultCode(-1);
            result.setErrMsg(StringDecoder.decode(""));
        }
        IWxCallback wxLoginCallback = mSelector.select(tempFrom);
        wxLoginCallback.onWxLoginAuthorizeResult(result);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * payInfo is parsed with fastjson into AppWXPayBean. The callback gets code 2 when WeChat is
     * missing or too old to pay, and code 3 when sendReq returns false.
     */
    @Override
    public void pay(Context context, String payInfo, IWXPayCallBack callBack) {
        AppWXPayBean appWXPayBean = JSON.parseObject(payInfo, AppWXPayBean.class);
        if (AppUtils.isAppInstall(context, StringDecoder.decode(""))) {
            // Unlike login, the app id here comes from the payment payload and the signature check
            // is off.
            IWXAPI api = WXAPIFactory.createWXAPI(context, appWXPayBean.appid, false);
            int wxSdkVersion = api.getWXAppSupportAPI();
            if (wxSdkVersion >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
                // 判断支持支付的同步调起则有效
                mIWXPayCallback = callBack;
                PayReq request = new PayReq();
                request.appId = appWXPayBean.appid;
                request.partnerId = appWXPayBean.partnerId;
                request.prepayId = appWXPayBean.prepayId;
                // The request's packageValue takes the bean's replacePackage field.
                request.packageValue = appWXPayBean.replacePackage;
                request.nonceStr = appWXPayBean.nonceStr;
                request.timeStamp = appWXPayBean.timestamp;
                request.sign = appWXPayBean.sign;
                if(!api.sendReq(request)) {
                    // 调起失败
                    mIWXPayCallback.payFail(3, StringDecoder.decode(""));
                    mIWXPayCallback = null;
                }
            } else {
                callBack.payFail(2, StringDecoder.decode(""));
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        } else {
            callBack.payFail(2, StringDecoder.decode(""));
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }
    }

    /**
     * 已绑定的微信信息，供网页绑定账号
     */
    @Override
    public WxUserInfo getWxUserInfo() {
        // Returns null unless the account is bound and the stored info is non-null. Both
        // conditions are required.
        IUserService userService = ModuleService.getService(IUserService.class);
        WxUserLoginResult info = userService.getWxUserInfo();
        if (!userService.hasBindWxInfo() || info == null) {
            return null;
        }
        WxUserInfo userInfo = new WxUserInfo();
        userInfo.setIconUrl(info.getHeadImgUrl());
        userInfo.setNickName(info.getWeixinName());
        userInfo.setOpenId(info.getWeixinOpenId());
        userInfo.setUnionId(info.getWeixinUnionId());
        return userInfo;
    }

    /**
     * 网页发起的微信授权，结果交给网页的登录回调
     */
    @Override
    public void startWxLogin(IWxLoginResultCallback callback) {
        // Uses from 2, so the wrapper lands in mWebCallback and is reached through the selector.
        // The application context is used, so no Activity is needed.
        callWxLoginAuthorize(getApplicationContext(), 2, new IWxCallback() {
            @Override
            public void onWxLoginAuthorizeResult(WxLoginResult result) {
                // On failure, only the error message is passed to the page's callback.
                if (!result.isSuccess()) {
                    callback.onLoginFail(result.getErrMsg());
                    return;
                }
                WxUserInfo userInfo = new WxUserInfo();
                // Icon and nickname are copied only when user info exists. openId and unionId are
                // always copied and may be null.
                if (result.getUserInfo() != null) {
                    userInfo.setIconUrl(result.getUserInfo().getIconUrl());
                    userInfo.setNickName(result.getUserInfo().getNickName());
                }
                userInfo.setOpenId(result.getOpenId());
                userInfo.setUnionId(result.getUnionId());
                callback.onLoginSuccess(userInfo);
            }
        });
    }
}
