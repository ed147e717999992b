/*
 * Starts withdrawals and custom withdraw applications, making sure the user has linked the right
 * payment account before any request is sent. Each provider owns one WithdrawOutsideController and
 * hands most calls to it; the chain methods return this so a caller can set listeners and params
 * before starting. withdraw and customizeWithdrawApply first require scene params with a WeChat
 * app id and secret, then ask IUserService whether WeChat (or Alipay for type 2) is already bound.
 * If it is not, they start that login and go on with the request only when the login succeeds.
 * Login failures go to the fail listener held here, so fail should be called before the request
 * starts.
 */
package com.xm.ark.support.functions.withdraw;

import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.beans.ali.AliLoginResult;
import com.xm.ark.base.beans.ali.IAliCallback;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.support.functions.withdraw.controller.IWithdraw;
import com.xm.ark.support.functions.withdraw.controller.WithdrawOutsideController;
import com.xm.ark.support.functions.withdraw.data.WithdrawError;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public final class WithdrawProvider implements IWithdraw, IParam {

    /**
     * Made once per provider, and the constructor already calls newRequest on it; listeners and
     * params set through this provider end up here.
     */
    private final WithdrawOutsideController outsideController;
    /**
     * Kept here as well as in the controller because login failures are reported by this class
     * itself; it is null until fail is called, and newRequest sets it back to null.
     */
    private ResultListener<WithdrawError> failListener;

    private WithdrawProvider() {
        outsideController = new WithdrawOutsideController(AdCoreManager.getApplication()).newRequest();
    }

    public static WithdrawProvider create() {
        return new WithdrawProvider();
    }

    @Override
    public void customizeWithdrawApply(final int OneYuan_WithdrawType, final double OneYuan_withdrawMoney, int OneYuan_id) {
        // Same as the four-argument form with a null promoteCode.
        customizeWithdrawApply(null, OneYuan_WithdrawType, OneYuan_withdrawMoney, OneYuan_id);
    }

    @Override
    public IWithdraw fail(ResultListener<WithdrawError> failListener) {
        // Stored in both places: the controller gets it for its own failures, and the field serves
        // the login callbacks.
        this.failListener = failListener;
        outsideController.fail(failListener);
        return this;
    }

    @Override
    public IWithdraw newRequest() {
        // Resets the controller and also drops the local fail listener, so a listener must be set
        // again after this call.
        outsideController.newRequest();
        this.failListener = null;
        return this;
    }

    /**
     * With no listener set, the error is dropped without any notice.
     */
    void notifyFail(WithdrawError error) {
        if (failListener != null) {
            failListener.onResult(error);
        }
    }

    /**
     * Package-private so the anonymous WeChat callback can continue the plain withdraw flow.
     */
    void doWithdraw() {
        outsideController.withdraw();
    }

    @Override
    public IWithdraw success(ResultListener<JSONObject> successListener) {
        outsideController.success(successListener);
        return this;
    }


    @Override
    public void withdraw() {


        // Checked in order: the first missing item throws a NullPointerException with a decoded
        // message, before any login or network call.
        if (AdCoreManager.getSceneParams() == null) {
            throw new NullPointerException(StringDecoder.decode(""));
        } else if (TextUtils.isEmpty(AdCoreManager.getSceneParams().getWxAppId())) {
            throw new NullPointerException(StringDecoder.decode(""));
        } else if (TextUtils.isEmpty(AdCoreManager.getSceneParams().getWxSecret())) {
            throw new NullPointerException(StringDecoder.decode(""));
        }


        //判断是否需要绑定微信信息
        IUserService userService = ModuleService.getService(IUserService.class);
        boolean isBindWxInfo = userService.hasBindWxInfo();
        // Already bound goes straight to the controller; otherwise the withdraw waits for the
        // WeChat login result.
        if (!isBindWxInfo) {
            AdCoreManager.loginWithWeChat(AdCoreManager.getApplication(), new IWxCallback() {
                @Override
                public void loginCallback(WxUserLoginResult wxUserInfo) {

                }

                @Override
                public void onWxLoginAuthorizeResult(WxLoginResult result) {
                    // Only result code 0 counts as success; a null result or any other code, such
                    // as -2, becomes a WithdrawError, and a null result carries no message from
                    // the SDK.
                    if (result == null || result.getResultCode() != 0) {
                        WithdrawError error = new WithdrawError(result == null ? "" : result.getErrMsg());
                        notifyFail(error);
                    } else {
                        doWithdraw();
                    }
                }

                @Override
                public void onResp(BaseResp baseResp) {
                    // Defers to the interface's default handling.
                    IWxCallback.super.onResp(baseResp);
                }
            });

        } else {
            outsideController.withdraw();
        }


    }

    @Override
    public IWithdraw withdrawId(int OneYuan_withdrawId) {
        // Stores the id in the controller's params under a decoded key; it returns this so the
        // call can be chained.
        outsideController.param(StringDecoder.decode(""), OneYuan_withdrawId);
        return this;
    }

    @Override
    public void withdrawTasks() {
        outsideController.withdrawTasks();
    }

    /**
     * Type 1 needs a WeChat binding and type 2 an Alipay binding; any other type passes the config
     * checks and then does nothing, and no listener is called.
     */
    @Override
    public void customizeWithdrawApply(String promoteCode, final int OneYuan_WithdrawType, final double OneYuan_withdrawMoney, final int OneYuan_withdrawId) {

        // The WeChat app id and secret are required for every type here, including the Alipay type
        // 2.
        if (AdCoreManager.getSceneParams() == null) {
            throw new NullPointerException(StringDecoder.decode(""));
        } else if (TextUtils.isEmpty(AdCoreManager.getSceneParams().getWxAppId())) {
            throw new NullPointerException(StringDecoder.decode(""));
        } else if (TextUtils.isEmpty(AdCoreManager.getSceneParams().getWxSecret())) {
            throw new NullPointerException(StringDecoder.decode(""));
        }

        //判断是否需要绑定微信信息
        IUserService userService = ModuleService.getService(IUserService.class);
        // 1: WeChat, 2: Alipay
        if (OneYuan_WithdrawType == 1) {

            // On a successful WeChat login the same four arguments are sent to the controller. For
            // example, type 1 with money 0.3 and id 5 reaches it unchanged.
            if (!userService.hasBindWxInfo()) {
                AdCoreManager.loginWithWeChat(AdCoreManager.getApplication(), new IWxCallback() {
                    @Override
                    public void loginCallback(WxUserLoginResult wxUserInfo) {
                    }

                    @Override
                    public void onWxLoginAuthorizeResult(WxLoginResult result) {
                        if (result == null || result.getResultCode() != 0) {
                            WithdrawError error = new WithdrawError(result == null ? "" : result.getErrMsg());
                            notifyFail(error);
                        } else {
                            outsideController.customizeWithdrawApply(promoteCode, OneYuan_WithdrawType, OneYuan_withdrawMoney, OneYuan_withdrawId);
                        }
                    }

                    @Override
                    public void onResp(BaseResp baseResp) {
                        IWxCallback.super.onResp(baseResp);
                    }
                });
            } else {
                outsideController.customizeWithdrawApply(promoteCode, OneYuan_WithdrawType, OneYuan_withdrawMoney, OneYuan_withdrawId);
            }
        } else if (OneYuan_WithdrawType == 2) {
            if (!userService.hasBindAliInfo()) {
                // Alipay login is given the top activity, while the WeChat login above uses the
                // application context.
                AdCoreManager.loginWithAli(ActivityUtils.getTopActivity(), new IAliCallback() {
                    @Override
                    public void onLoginSuccessful(AliLoginResult result) {
                        outsideController.customizeWithdrawApply(promoteCode, OneYuan_WithdrawType, OneYuan_withdrawMoney, OneYuan_withdrawId);

                    }

                    @Override
                    public void onLoginFailure(String errMsg) {
                        // The failure text from Alipay goes to the fail listener as a
                        // WithdrawError.
                        WithdrawError error = new WithdrawError(errMsg);
                        notifyFail(error);

                    }
                });
            } else {
                outsideController.customizeWithdrawApply(promoteCode, OneYuan_WithdrawType, OneYuan_withdrawMoney, OneYuan_withdrawId);
            }
        }

    }
}
