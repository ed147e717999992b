/*
 * Implements the coin service by sending each public request to a coin or withdraw network
 * controller once a logged-in user is ensured, then turning the JSON reply into a bean, an array
 * or the raw object. Every public method wraps its work in runWhenLoggedIn, which runs it at once
 * or after an ad-head login attempt. Each private do method issues one request with a success and
 * error callback pair. Success handlers parse the reply and call dispatchSuccess; error handlers
 * call dispatchError; both post to the UI thread. Withdraw requests may first start a WeChat or
 * Ali login when the needed account is not bound.
 */
package com.xm.ark.support.functions.coin;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.xm.ark.adcore.ad.loader.cache.StatisticsCache;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.beans.ali.AliLoginResult;
import com.xm.ark.base.beans.ali.IAliCallback;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.support.functions.coin.bean.CoinConfig;
import com.xm.ark.support.functions.coin.bean.OperateCoinInfo;
import com.xm.ark.support.functions.coin.bean.UserCoinInfo;
import com.xm.ark.base.services.function.common.CallBackErrorListener;
import com.xm.ark.base.services.function.common.CallBackListener;
import com.xm.ark.base.services.function.common.CommonResp;
import com.xm.ark.support.functions.withdraw.controller.WithdrawNetController;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One shared instance serves all callers and keeps no per-request state: each request's listeners
 * travel only inside the lambdas passed to the controllers.
 */
public class CoinProvider implements ICoinService {

    /**
     * Built once when the instance is created, using whatever application AdCoreManager holds at
     * that moment; all coin requests share this controller.
     */
    private final CoinNetController netController = new CoinNetController(AdCoreManager.getApplication());

    /**
     * Serves the withdraw list and withdraw apply requests; it is separate from the coin
     * controller above.
     */
    private final WithdrawNetController withdrawNetController = new WithdrawNetController(AdCoreManager.getApplication());

    /**
     * The holder class is initialized on the first call, so the instance is created lazily and the
     * JVM's class initialization creates it exactly once.
     */
    public static CoinProvider getInstance() {
        return InnerCoinProvider.instance;
    }

    private static class InnerCoinProvider {
        private static final CoinProvider instance = new CoinProvider();
    }

    @Override
    public void addCoin(String action, int coinNum, Double extra, String uniqId, CallBackListener<OperateCoinInfo> listener, CallBackErrorListener errorListener) {
        // The lookup is keyed by uniqId. A null uniqId or an id with no cached statistics sends
        // the call down the plain add-coin path below.
        final StatisticsAdBean bean = StatisticsCache.getInstance().getStatistics(uniqId);
        if (uniqId != null && bean != null) {
            // The ad fields are copied out now, before the deferred login, so the request later
            // uses the values the cache held at call time.
            final String adType = bean.getPlacementId();
            final String adStyleType = String.valueOf(bean.getAdPositionType());
            final double ecpm = bean.getTrueEcpm();
            final String adPlatform = bean.getSourceId();
            final String adSource = bean.getAdPosId();
            // uniqId is passed in the adPosition slot. placementId goes in as adType and adPosId
            // as adSource, matching the parameter order of doAddCoinWithPlacement.
            runWhenLoggedIn(() -> doAddCoinWithPlacement(action, coinNum, extra, uniqId, ecpm,
                    adType, adStyleType, adPlatform, adSource, errorListener, listener));
        } else {
            // Without ad statistics the reward is added with only action, coinNum and extra.
            runWhenLoggedIn(() -> doAddCoin(action, coinNum, extra, errorListener, listener));
        }
    }

    @Override
    public void generateCoin(String action, int coinNum, CallBackListener<JSONObject> listener, CallBackErrorListener errorListener) {
        runWhenLoggedIn(() -> doGenerateCoin(action, coinNum, errorListener, listener));
    }

    @Override
    public void getAllWithdrawList(String pageNum, CallBackListener<JSONArray> listener, CallBackErrorListener errorListener) {
        runWhenLoggedIn(() -> doGetAllWithdrawList(pageNum, errorListener, listener));
    }

    @Override
    public void getCoinConfig(String adPosition, CallBackListener<CoinConfig> listener, CallBackErrorListener errorListener) {
        runWhenLoggedIn(() -> doGetCoinConfig(adPosition, errorListener, listener));
    }

    @Override
    public void getCoinConfigList(CallBackListener<List<CoinConfig>> listener, CallBackErrorListener errorListener) {
        runWhenLoggedIn(() -> doGetCoinConfigList(errorListener, listener));
    }

    @Override
    public void getUserCoinDetailInfo(String pageNum, CallBackListener<JSONArray> listener, CallBackErrorListener errorListener) {
        runWhenLoggedIn(() -> doGetUserCoinDetailInfo(pageNum, errorListener, listener));
    }

    @Override
    public void getUserCoinInfo(String uid, CallBackListener<UserCoinInfo> listener, CallBackErrorListener errorListener) {
        runWhenLoggedIn(() -> doGetUserCoinInfo(uid, errorListener, listener));
    }

    @Override
    public void getWithdrawList(String pageNum, CallBackListener<JSONArray> listener, CallBackErrorListener errorListener) {
        runWhenLoggedIn(() -> doGetWithdrawList(pageNum, errorListener, listener));
    }

    @Override
    public void subtractCoin(String action, int amount, Double remark, CallBackListener<OperateCoinInfo> listener, CallBackErrorListener errorListener) {
        runWhenLoggedIn(() -> doSubtractCoin(action, amount, remark, errorListener, listener));
    }

    @Override
    public void withdrawApplyWithdrawId(String withdrawId, String advertisementId, CallBackListener<CommonResp> listener, CallBackErrorListener errorListener) {
        // This overload needs WeChat binding only; the typed overload below can also use Ali.
        runWhenLoggedIn(() -> doWithdrawApplyWithdrawId(withdrawId, advertisementId, listener, errorListener));
    }

    @Override
    public void withdrawApplyWithdrawId(int withdrawType, String withdrawId, String advertisementId, CallBackListener<CommonResp> listener, CallBackErrorListener errorListener) {
        // withdrawType selects the account: 1 needs WeChat binding, 2 needs Ali binding.
        runWhenLoggedIn(() -> doWithdrawApplyByType(withdrawType, withdrawId, advertisementId, listener, errorListener));
    }

    private void doSubtractCoin(String action, int amount, Double remark, CallBackErrorListener errorListener, CallBackListener listener) {
        // The reply is parsed the same way as an add-coin reply, into an OperateCoinInfo with its
        // actual coin filled in.
        netController.subtractCoin(action, amount, remark, response -> onSubtractCoinSuccess(errorListener, listener, response), error -> onSubtractCoinError(errorListener, error));
    }

    private void onSubtractCoinError(CallBackErrorListener errorListener, VolleyError error) {
        dispatchError(error, errorListener);
    }

    private void doWithdrawApplyWithdrawId(String withdrawId, String advertisementId, CallBackListener listener, CallBackErrorListener errorListener) {
        IUserService service = ModuleService.getService(IUserService.class);
        // When WeChat is already bound the withdraw request is sent at once. Otherwise a WeChat
        // login starts, and the request is sent only after authorization succeeds.
        if (service.hasBindWxInfo()) {
            doWithdrawApply(withdrawId, advertisementId, listener, errorListener);
        } else {
            AdCoreManager.loginWithWeChat(AdCoreManager.getApplication(), new IWxCallback() {
                // This callback and onResp do nothing here; only onWxLoginAuthorizeResult
                // continues or fails the withdraw.
                @Override
                public void loginCallback(WxUserLoginResult wxUserLoginResult) {
                }

                @Override
                public void onWxLoginAuthorizeResult(WxLoginResult wxLoginResult) {
                    // Result code 0 is the only accepted result. A null result or any other code
                    // reports an error, and no withdraw request is sent.
                    if (wxLoginResult != null && wxLoginResult.getResultCode() == 0) {
                        doWithdrawApply(withdrawId, advertisementId, listener, errorListener);
                    } else {
                        dispatchError(new VolleyError(StringDecoder.decode("")), errorListener);
                    }
                }

                @Override
                public void onResp(BaseResp baseResp) {
                }
            });
        }
    }

    private void onUserCoinInfoError(CallBackErrorListener errorListener, VolleyError error) {
        dispatchError(error, errorListener);
    }

    private void onSubtractCoinSuccess(CallBackErrorListener errorListener, CallBackListener listener, JSONObject response) {
        // The bean is parsed from a string field of the reply, while the actual coin comes from a
        // separate nested object. When that object is absent, actualCoin keeps whatever the parse
        // produced.
        OperateCoinInfo info = JSON.parseObject(response.optString(StringDecoder.decode("")), OperateCoinInfo.class);
        JSONObject data = response.optJSONObject(StringDecoder.decode(""));
        if(data != null){
            // optDouble falls back to -1. For example, a nested object that lacks the field, or
            // holds a non-numeric value, gives an actual coin of -1.
            info.setActualCoin(data.optDouble(StringDecoder.decode(""), -1));
        }
        dispatchSuccess(info, errorListener, listener);
    }

    private void doWithdrawApply(String withdrawId, String advertisementId, CallBackListener<CommonResp> listener, CallBackErrorListener errorListener) {
        withdrawNetController.withdrawApplyWithdrawId(withdrawId, advertisementId, (response) ->
                        onWithdrawApplySuccess(errorListener, listener, response),
                error -> onWithdrawApplyError(errorListener, error));
    }

    private void onWithdrawApplySuccess(CallBackErrorListener errorListener, CallBackListener listener, JSONObject response) {
        // optInt gives -2 when the field is missing or not convertible to an int, so a reply
        // without it yields a CommonResp with code -2. Any reply that reaches here is passed to
        // the success listener, so the caller must check the code itself.
        int code = response.optInt(StringDecoder.decode(""), -2);
        dispatchSuccess(new CommonResp(code, ""), errorListener, listener);
    }

    private void onWithdrawApplyError(CallBackErrorListener errorListener, VolleyError error) {
        dispatchError(error, errorListener);
    }

    private void doWithdrawApplyByType(int withdrawType, String withdrawId, String advertisementId, CallBackListener listener, CallBackErrorListener errorListener) {
        IUserService service = ModuleService.getService(IUserService.class);
        // The type is checked before binding, and WeChat and Ali each have their own binding test
        // and login flow.
        if (withdrawType == 1) {
            if (service.hasBindWxInfo()) {
                // Already bound, so the typed withdraw request goes out without a login step.
                doWithdrawApplyWithdrawIdInt(withdrawType, withdrawId, advertisementId, listener, errorListener);
            }else {
                AdCoreManager.loginWithWeChat(AdCoreManager.getApplication(), new IWxCallback() {
                    @Override
                    public void loginCallback(WxUserLoginResult wxUserLoginResult) {
                    }

                    @Override
                    public void onWxLoginAuthorizeResult(WxLoginResult wxLoginResult) {
                        if (wxLoginResult != null && wxLoginResult.getResultCode() == 0) {
                            // The typed request is sent only after a successful WeChat
                            // authorization, with the same arguments captured from the original
                            // call.
                            doWithdrawApplyWithdrawIdInt(withdrawType, withdrawId, advertisementId, listener, errorListener);
                        } else {
                            dispatchError(new VolleyError(StringDecoder.decode("")), errorListener);
                        }
                    }

                    @Override
                    public void onResp(BaseResp baseResp) {
                    }
                });
            }
        } else if (withdrawType == 2){
            if (service.hasBindAliInfo()) {
                doWithdrawApplyWithdrawIdInt(withdrawType, withdrawId, advertisementId, listener, errorListener);
            }else{
                // Ali login needs a foreground activity. With none, the caller gets an error
                // straight away and no login is tried.
                if (ActivityUtils.getTopActivity() == null) {
                    dispatchError(new VolleyError(StringDecoder.decode("")), errorListener);
                    return;
                }
                // The top activity is looked up again here, so the activity used for login is the
                // one in front at this moment.
                AdCoreManager.loginWithAli(ActivityUtils.getTopActivity(), new IAliCallback() {
                    @Override
                    public void onLoginSuccessful(AliLoginResult aliLoginResult) {
                        // Any successful Ali login continues the withdraw; the login result itself
                        // is not inspected.
                        doWithdrawApplyWithdrawIdInt(withdrawType, withdrawId, advertisementId, listener, errorListener);
                    }

                    @Override
                    public void onLoginFailure(String s) {
                        // The failure text from the Ali login is appended to the decoded message,
                        // so the caller's error carries the reason the login gave.
                        dispatchError(new VolleyError(StringDecoder.decode("") + s), errorListener);
                    }
                });
            }
        }
    }

    /**
     * The generate-coin reply is passed on unchanged as a JSONObject, with no parsing into a bean.
     */
    private void onGenerateCoinSuccess(CallBackErrorListener errorListener, CallBackListener listener, JSONObject response) {
        dispatchSuccess(response, errorListener, listener);
    }

    private void doWithdrawApplyWithdrawIdInt(int withdrawType, String withdrawId, String advertisementId, CallBackListener<CommonResp> listener, CallBackErrorListener errorListener) {
        // Same flow as doWithdrawApply, but the typed controller call also sends withdrawType; the
        // reply is read the same way for its code.
        withdrawNetController.withdrawApplyWithdrawId(withdrawType, withdrawId, advertisementId, (response) ->
                        onWithdrawApplyIdSuccess(errorListener, listener, response),
                error -> onWithdrawApplyIdError(errorListener, error));
    }

    private void doGetAllWithdrawList(String pageNum, CallBackErrorListener errorListener, CallBackListener listener) {
        // The result is the JSON array found in the reply, which is the same shape as the page
        // returned by doGetWithdrawList.
        withdrawNetController.pointsAllWithdrawPage(pageNum, (response) -> onAllWithdrawSuccess(errorListener, listener, response),
                error -> onAllWithdrawError(errorListener, error));
    }

    private void doGetCoinConfig(String adPosition, CallBackErrorListener errorListener, CallBackListener listener) {
        netController.getCoinConfig(adPosition, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The config is parsed with fastjson from a string field of the reply and handed
                // to the listener as one CoinConfig.
                CoinConfig coinConfig = JSON.parseObject(response.optString(StringDecoder.decode("")), CoinConfig.class);
                dispatchSuccess(coinConfig, errorListener, listener);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dispatchError(error, errorListener);
            }
        });
    }

    private void doGetCoinConfigList(CallBackErrorListener errorListener, CallBackListener listener) {
        netController.getCoinConfigList(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // parseArray turns the same kind of string field into a list, so a reply holding a
                // JSON array text gives one CoinConfig per element.
                List<CoinConfig> coinConfig = JSON.parseArray(response.optString(StringDecoder.decode("")), CoinConfig.class);
                dispatchSuccess(coinConfig, errorListener, listener);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dispatchError(error, errorListener);
            }
        });
    }

    private void onUserCoinInfo(CallBackErrorListener errorListener, CallBackListener listener, JSONObject response) {
        // The user's coin info is parsed from a string field of the reply, as in the other
        // bean-returning handlers.
        UserCoinInfo userCoinInfo = JSON.parseObject(
                response.optString(StringDecoder.decode("")), UserCoinInfo.class);
        dispatchSuccess(userCoinInfo, errorListener, listener);
    }

    private void doGetUserCoinInfo(String uid, CallBackErrorListener errorListener, CallBackListener listener) {
        // uid is forwarded to the controller as given; the login step before this does not replace
        // it.
        netController.getUserCoinInfo(uid, (response) -> onUserCoinInfo(errorListener, listener, response),
                error -> onUserCoinInfoError(errorListener, error));
    }

    private void onGenerateCoinError(CallBackErrorListener errorListener, VolleyError error) {
        dispatchError(error, errorListener);
    }

    private void doGetWithdrawList(String pageNum, CallBackErrorListener errorListener, CallBackListener listener) {
        withdrawNetController.pointsWithdrawPage(pageNum,
                (response) -> onWithdrawPageSuccess(errorListener, listener, response),
                error -> onPointsWithdrawPageError(errorListener, error));
    }

    private void onWithdrawPageSuccess(CallBackErrorListener errorListener, CallBackListener listener, JSONObject response) {
        // optJSONArray returns null when the key is absent or the value is not an array, so the
        // listener can receive null.
        dispatchSuccess(response.optJSONArray(StringDecoder.decode("")), errorListener, listener);
    }

    private void onAddCoinSuccess(CallBackErrorListener errorListener, CallBackListener listener, JSONObject response) {
        // This handler matches onSubtractCoinSuccess and onAddCoinWithPlacementSuccess: the bean
        // comes from one field and the actual coin from a nested object.
        OperateCoinInfo info = JSON.parseObject(response.optString(StringDecoder.decode("")), OperateCoinInfo.class);
        JSONObject data = response.optJSONObject(StringDecoder.decode(""));
        if(data != null){
            info.setActualCoin(data.optDouble(StringDecoder.decode(""), -1));
        }
        dispatchSuccess(info, errorListener, listener);
    }

    private void onPointsWithdrawPageError(CallBackErrorListener errorListener, VolleyError error) {
        dispatchError(error, errorListener);
    }

    private void onWithdrawApplyIdSuccess(CallBackErrorListener errorListener, CallBackListener listener, JSONObject response) {
        // Like onWithdrawApplySuccess, a missing or non-integer code becomes -2 and is still
        // delivered through the success listener.
        int code = response.optInt(StringDecoder.decode(""), -2);
        dispatchSuccess(new CommonResp(code, ""), errorListener, listener);
    }

    private void onWithdrawApplyIdError(CallBackErrorListener errorListener, VolleyError error) {
        dispatchError(error, errorListener);
    }

    private void onAllWithdrawSuccess(CallBackErrorListener errorListener, CallBackListener listener, JSONObject response) {
        // Delivers the array of every withdraw record page; it may be null just as in
        // onWithdrawPageSuccess.
        dispatchSuccess(response.optJSONArray(StringDecoder.decode("")), errorListener, listener);
    }

    private void onAllWithdrawError(CallBackErrorListener errorListener, VolleyError error) {
        dispatchError(error, errorListener);
    }

    private void onAddCoinError(CallBackErrorListener errorListener, VolleyError error) {
        dispatchError(error, errorListener);
    }

    private void doAddCoin(String action, int actionId, Double remark, CallBackErrorListener errorListener, CallBackListener listener) {
        // The second argument is the caller's coinNum, received here under the name actionId.
        netController.addCoin(action, actionId, remark,
                (response -> onAddCoinSuccess(errorListener, listener, response)),
                error -> onAddCoinError(errorListener, error));
    }

    private void doAddCoinWithPlacement(String action, int actionId, Double remark, String adPosition,
                                        double ecpm, String adType, String adStyle, String adPlatform, String adSource,
                                        CallBackErrorListener errorListener, CallBackListener listener) {
        // Carries the snapshot of ad fields taken in addCoin, along with the ecpm as a double.
        netController.addCoin(action, actionId, remark, adPosition, ecpm, adType, adStyle, adPlatform, adSource,
                response -> onAddCoinWithPlacementSuccess(errorListener, listener, response),
                error -> onAddCoinWithPlacementError(errorListener, error));
    }

    private void onAddCoinWithPlacementError(CallBackErrorListener errorListener, VolleyError error) {
        dispatchError(error, errorListener);
    }

    private void onAddCoinWithPlacementSuccess(CallBackErrorListener errorListener, CallBackListener listener, JSONObject response) {
        // Same parsing as the plain add-coin reply; only the request that produced it differs.
        OperateCoinInfo info = JSON.parseObject(response.optString(StringDecoder.decode("")), OperateCoinInfo.class);
        JSONObject data = response.optJSONObject(StringDecoder.decode(""));
        if(data != null){
            info.setActualCoin(data.optDouble(StringDecoder.decode(""), -1));
        }
        dispatchSuccess(info, errorListener, listener);
    }

    private <T> void dispatchSuccess(T info, CallBackErrorListener errorListener, CallBackListener<T> listener) {
        // The listener is posted to the UI thread, so it runs there whatever thread delivered the
        // network reply. A null listener is skipped, and the result is then dropped.
        ThreadUtils.runInUIThread(() -> {
            if (listener != null) {
                listener.onSuccess(info);
            }
        });
    }

    private void dispatchError(VolleyError error, CallBackErrorListener errorListener) {
        ThreadUtils.runInUIThread(() -> {
            if (errorListener != null) {
                // The VolleyError is turned into a CommonResp before delivery, so error listeners
                // never see Volley types.
                errorListener.onError(CommonResp.dealByVolleyError(error));
            }
        });
    }

    private void doGenerateCoin(String action, int actionId, CallBackErrorListener errorListener, CallBackListener listener) {
        // The raw JSONObject reply goes to the listener through onGenerateCoinSuccess.
        netController.generateCoin(action, actionId, (response) ->
                        onGenerateCoinSuccess(errorListener, listener, response),
                error -> onGenerateCoinError(errorListener, error));
    }

    private void doGetUserCoinDetailInfo(String pageNum, CallBackErrorListener errorListener, CallBackListener listener) {
        // pageNum is a String and is forwarded unchanged; paging is handled by the controller and
        // the server.
        netController.getUserCoinDetailInfo(pageNum, (response) -> onUserCoinDetailSuccess(errorListener, listener, response),
                error -> onGetUserCoinDetailError(errorListener, error));
    }

    private void onUserCoinDetailSuccess(CallBackErrorListener errorListener, CallBackListener listener, JSONObject response) {
        // Delivers the array from the reply, which may be null when the key is missing or holds a
        // non-array value.
        dispatchSuccess(response.optJSONArray(StringDecoder.decode("")), errorListener, listener);
    }

    private void onGetUserCoinDetailError(CallBackErrorListener errorListener, VolleyError error) {
        dispatchError(error, errorListener);
    }

    // Runs the task once a user id exists, logging in by ad head first if needed; runs it even if that login fails.
    private void runWhenLoggedIn(Runnable runnable) {
        // The whole check, and with it the task, runs only when a user service is registered.
        IUserService userService = ModuleService.getService(IUserService.class);
        if (userService != null) {
            WxUserLoginResult wxLoginResult = userService.getWxUserInfo();
            // A WeChat user record with a non-null user id counts as logged in, and the task runs
            // synchronously on the caller's thread.
            if (wxLoginResult != null && wxLoginResult.getUserId() != null) {
                runnable.run();
                return;
            }

            // The task runs inside a callback, so it executes after the ad-head login request
            // completes rather than during this call.
            userService.loginByAdHead(result-> {
                runnable.run();
            }, error->{
                runnable.run();
            });
        }
    }
}
