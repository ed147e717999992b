/*
 * Connects the app to the Alipay SDK for login authorization, payment and opening Alipay links,
 * and reports each outcome through callbacks and analytics events. Login starts in
 * callAliLoginAuthorize, which answers at once when the user service already holds a bound Alipay
 * user id. Otherwise getAiLoginSign debounces the call and fetches a sign string from the server.
 * aliLogin then runs AuthTask on a worker thread, parses the result with AuthResult and asks the
 * server to bind the ids before it reports success. pay runs PayTask on a worker thread, posts the
 * outcome to the UI thread and uploads failing results. init must run first, because the login
 * path and pay's failure upload both use the controller it creates.
 */
package com.xm.ark.support.commonsdk.aliapi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.android.volley.VolleyError;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.beans.ali.AliLoginResult;
import com.xm.ark.base.beans.ali.IAliCallback;
import com.xm.ark.base.beans.ali.IAliPayCallBack;
import com.xm.ark.base.services.IAliSdkService;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.support.commonsdk.aliapi.util.CompressorUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class AliSdkService extends BaseModuleService implements IAliSdkService {

    /**
     * 阿里跳转登录的防抖 单位：毫秒
     */
    private static final int TIME_SHAKE_THRESHOLD = 1000;
    private static final String TAG = StringDecoder.decode("");
    /**
     * Wall-clock time in ms of the last sign request that was let through. Its initial value of 0
     * means none has run yet, so the first call passes whatever the clock reads.
     */
    private long aiLoginTime;
    /**
     * Stays null until init runs. Every server call in this class goes through this one instance.
     */
    private AliLoginNetController aliLoginNetController;

    @Override
    public void init(Application application) {
        super.init(application);
        // Built after super.init, from the inherited mApplication field.
        aliLoginNetController = new AliLoginNetController(mApplication);
    }

    @Override
    public void callAliLoginAuthorize(final Activity activity, final boolean isGetAliId, final IAliCallback callback) {
        // isGetAliId is only passed on to getAiLoginSign, where it picks which suffix is added to
        // the sign. The cached path below ignores it.
        IUserService userService = ModuleService.getService(IUserService.class);

        // 本地保存的数据已经绑定了AliUserId，直接返回数据
        if (userService.hasBindAliInfo()) {
            // The shortcut still records a successful binding event, with no open id, before it
            // answers the caller.
            bindingAliUserIdTrack(true, StringDecoder.decode(""), userService.getWxUserInfo().getAliUserId(), null);

            AliLoginResult loginResult = new AliLoginResult();
            loginResult.setAliUserId(userService.getWxUserInfo().getAliUserId());
            callback.onLoginSuccessful(loginResult);
            return;
        }
        // From here the callback fires asynchronously, after the sign request, the auth task and
        // the bind request. It never fires if the call is debounced.
        getAiLoginSign(activity, isGetAliId, callback);
    }

    @Override
    public void subscribe(Context context, String url) {
        // The url is used as given. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the
        // activity, and startActivity throws ActivityNotFoundException if nothing resolves the
        // intent.
        Uri alipayqr = Uri.parse(url);
        Intent intent = new Intent(StringDecoder.decode(""), alipayqr);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void pay(final Activity activity, final String orderString, String tradeNo, final IAliPayCallBack
            aliPayCallBack) {
        Runnable payRunnable = () -> {
            try {
                // Looks up a class by the decoded name. If it is absent, payFail(501) is reported
                // directly on the worker thread and PayTask is never built.
                Class.forName(StringDecoder.decode(""));
            } catch (ClassNotFoundException e) {
                aliPayCallBack.payFail(501, StringDecoder.decode(""));
                return;
            }
            PayTask alipay = new PayTask(activity);
            // payV2 blocks until the payment flow returns, which is why this runs off the UI
            // thread. The map it returns is captured for the UI-thread callback.
            final Map<String, String> result = alipay.payV2(orderString, true);
            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    // A status equal to the decoded value calls paySuccess. Any other numeric
                    // status is passed on as the fail code with the memo, so a status "12" becomes
                    // payFail(12, memo). A null or non-numeric status makes parseInt throw, which
                    // gives payFail(500). A null map gives payFail(502).
                    if (result != null) {
                        String resultStatus = result.get(StringDecoder.decode(""));
                        String resultMemo = result.get(StringDecoder.decode(""));
                        if (StringDecoder.decode("").equals(resultStatus)) {
                            aliPayCallBack.paySuccess();
                        } else {
                            try {
                                int statusCode = Integer.parseInt(resultStatus);
                                aliPayCallBack.payFail(statusCode, resultMemo);
                            } catch (Exception e) {
                                aliPayCallBack.payFail(500, StringDecoder.decode(""));
                            }

                            try {
                                // Every failure uploads one raw entry of the map, with tradeNo
                                // going into uploadFailResult's notifyUrl parameter. Exceptions
                                // here are swallowed, so the fail callback, which has already run,
                                // is unaffected.
                                uploadFailResult(result.get(StringDecoder.decode("")), tradeNo);
                            } catch (Exception e) {
                            }
                        }
                    } else {
                        aliPayCallBack.payFail(502, StringDecoder.decode(""));
                    }
                }
            });
        };

        // 必须异步调用
        CommonCachedExecutors.runInThread(payRunnable);
    }

    /**
     * Every caller-facing callback is posted to the UI thread. Tracking states are 1 when the
     * probed class exists, 2 when authorization succeeds and 3 for each failure.
     */
    private void aliLogin(final Activity activity, final String aliLoginSign, final IAliCallback callback) {
        Runnable authRunnable = () -> {
            try {
                String className = StringDecoder.decode("");
                Class.forName(className);
                // The install check only changes the message of the state-1 event, and login goes
                // on either way.
                if (AppUtils.isInstallAlipay(activity.getApplicationContext())) {
                    aliLoginTrack(1, StringDecoder.decode(""), null, null);
                } else {
                    aliLoginTrack(1, StringDecoder.decode(""), null, null);
                }
            } catch (ClassNotFoundException e) {
                // A missing class ends the flow with a failure callback and a state-3 event, and
                // no AuthTask is built.
                ThreadUtils.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        String message = StringDecoder.decode("");
                        callback.onLoginFailure(message);
                        aliLoginTrack(3, message, null, null);
                    }
                });
                return;
            }

            // 构造AuthTask 对象
            AuthTask authTask = new AuthTask(activity);
            // 调用授权接口，获取授权结果
            final Map<String, String> authResult = authTask.authV2(aliLoginSign, true);
            ThreadUtils.runInUIThread(new Runnable() {
                // Runs only after the server accepts the binding. It saves the id to the account
                // through the user service before it reports success and logs the binding event.
                private void onBindSuccess(String aliUserId, IAliCallback callback, String alipayOpenId, JSONObject jsonObject) {
                    // 绑定用户信息设置到本地缓存中
                    ModuleService.getService(IUserService.class).saveAliInfoToAccount(aliUserId);
                    AliLoginResult loginResult = new AliLoginResult();
                    loginResult.setAliUserId(aliUserId);
                    callback.onLoginSuccessful(loginResult);

                    String log = StringDecoder.decode("");
                    StringDecoder.decode("");
                    bindingAliUserIdTrack(true, log, aliUserId, alipayOpenId);
                }

                private void onBindFailure(IAliCallback callback, String aliUserId, String alipayOpenId, VolleyError volleyError) {
                    // The caller sees the network error text appended to the message, and the ids
                    // still go into the binding event.
                    String message = StringDecoder.decode("") + volleyError.toString();
                    StringDecoder.decode("");
                    callback.onLoginFailure(message);
                    bindingAliUserIdTrack(false, message, aliUserId, alipayOpenId);
                }

                @Override
                public void run() {
                    // Passing true turns on cleanValue's trimming of a leading and trailing marker
                    // from each parsed field.
                    AuthResult authTaskResult = new AuthResult(authResult, true);
                    String resultStatus = authTaskResult.getResultStatus();
                    StringDecoder.decode("");
                    String log = StringDecoder.decode("") + resultStatus;
                    // Only a status equal to the decoded value goes on to binding. Both ids come
                    // from AuthResult's parsing of the result string and are null if their
                    // prefixes were absent.
                    if (StringDecoder.decode("").equals(resultStatus)) {
                        // 获取alipay_open_id
                        String alipayOpenId = authTaskResult.getAlipayOpenId();
                        final String aliUserId = authTaskResult.getUserId();
                        aliLoginTrack(2, StringDecoder.decode(""), aliUserId, alipayOpenId);
                        // Authorization success alone is not reported to the caller. The callback
                        // fires only once the bind request answers.
                        aliLoginNetController.bindAli(alipayOpenId, aliUserId,
                                jsonObject -> onBindSuccess(aliUserId, callback, alipayOpenId, jsonObject),
                                volleyError -> onBindFailure(callback, aliUserId, alipayOpenId, volleyError));
                    } else {
                        // The caller gets only the status after a prefix, while the format string
                        // also puts the memo into the state-3 event.
                        String error = String.format(StringDecoder.decode(""), resultStatus, authTaskResult.getMemo());
                        callback.onLoginFailure(StringDecoder.decode("") + resultStatus);
                        aliLoginTrack(3, error, null, null);
                    }
                }
            });
        };

        // 必须异步调用授权
        CommonCachedExecutors.runInThread(authRunnable);
    }

    private void uploadFailResult(String result, String notifyUrl) {
        // Null or empty input is skipped. Otherwise the text must parse as JSON holding the
        // decoded object and code, or a JSONException ends the method with nothing sent. The
        // upload runs only when the code differs from the decoded value.
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject payResponse = new JSONObject(result).getJSONObject(StringDecoder.decode(""));
                String code = payResponse.getString(StringDecoder.decode(""));
                if (!StringDecoder.decode("").equals(code)) {
                    aliLoginNetController.uploadAlipayResult(result, notifyUrl);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 阿里登录埋点
     */
    private void aliLoginTrack(int state, String msg, String aliUserId, String alipayOpenId) {
        // The payload holds the state, the message, one constant entry and each id only if it is
        // non-empty. A JSONException drops only the fields not yet put, and the event is still
        // sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), state);
            jsonObject.put(StringDecoder.decode(""), msg);
            jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));

            if (!TextUtils.isEmpty(aliUserId)) {
                jsonObject.put(StringDecoder.decode(""), aliUserId);
            }
            if (!TextUtils.isEmpty(alipayOpenId)) {
                jsonObject.put(StringDecoder.decode(""), alipayOpenId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdCoreManager.trackEventWithData(StringDecoder.decode(""), jsonObject);
    }

    /**
     * 阿里绑定埋点
     */
    private void bindingAliUserIdTrack(boolean result, String msg, String aliUserId, String alipayOpenId) {
        // Same shape as aliLoginTrack, but with a boolean result in place of the state and no
        // constant entry.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), result);
            jsonObject.put(StringDecoder.decode(""), msg);
            if (!TextUtils.isEmpty(aliUserId)) {
                jsonObject.put(StringDecoder.decode(""), aliUserId);
            }
            if (!TextUtils.isEmpty(alipayOpenId)) {
                jsonObject.put(StringDecoder.decode(""), alipayOpenId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdCoreManager.trackEventWithData(StringDecoder.decode(""), jsonObject);
    }

    /**
     * 阿里登录防抖登录
     */
    private void getAiLoginSign(final Activity activity, final boolean isGetAliId, final IAliCallback callback) {
        // A request passes when none has run yet or at least TIME_SHAKE_THRESHOLD ms have passed.
        // With the last at 10000 and now 10400, the gap of 400 is under 1000, so the call is
        // dropped silently. The time is stamped before the request, so this spaces out request
        // starts, not completions.
        if (aiLoginTime == 0 || System.currentTimeMillis() - aiLoginTime >= TIME_SHAKE_THRESHOLD) {
            aiLoginTime = System.currentTimeMillis();
            aliLoginNetController.getAiLoginSign(jsonObject -> {
                try {
                    // A null body, or one without the sign key, counts as a sign failure.
                    if (jsonObject != null && jsonObject.has(StringDecoder.decode(""))) {
                        String aliInfoSign = jsonObject.getString(StringDecoder.decode(""));
                        // The server sends the sign compressed. After decompressing, a sign that
                        // lacks the decoded marker gets one of two suffixes, chosen by isGetAliId.
                        aliInfoSign = CompressorUtils.decompress(aliInfoSign);
                        if (!aliInfoSign.contains(StringDecoder.decode(""))) {
                            if (isGetAliId) {
                                aliInfoSign = aliInfoSign + StringDecoder.decode("");
                            } else {
                                aliInfoSign = aliInfoSign + StringDecoder.decode("");
                            }
                        }
                        aliLogin(activity, aliInfoSign, callback);
                    } else {
                        // 接口返回为没有返回签名
                        loginSignFailure(StringDecoder.decode(""), callback);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // 拿签名接口异常
                    loginSignFailure(StringDecoder.decode(""), callback);
                }
            }, volleyError -> loginSignFailure(StringDecoder.decode(""), callback));
        } else {
            StringDecoder.decode("");
        }
    }

    /**
     * 阿里登录sign失败回调
     */
    private void loginSignFailure(String msg, IAliCallback callback) {
        // Each sign-stage failure goes to the caller and is logged as a state-3 login event with
        // no ids.
        callback.onLoginFailure(msg);
        aliLoginTrack(3, msg, null, null);
    }
}
