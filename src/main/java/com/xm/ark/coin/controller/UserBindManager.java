/*
 * Tracks the current user's login and binding state and sends the related requests through
 * BindNetController. The state is a cached login result, WeChat and Alipay bound flags, and two
 * timestamps persisted in MMKV. requestLogin answers from the cache when it can. Otherwise the
 * first caller starts one query and later callers join shared listener lists, which
 * handleLoginResult or handleErrorResponse notify once and then clear. A login reply sets both
 * flags, updates TimeCompat's clock and saves ctime. The two query methods refuse to run until a
 * result is cached, and WeChat binding is skipped once bindWeixin is true.
 */
package com.xm.ark.coin.controller;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tencent.mmkv.MMKV;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.utils.MMKVUtils;
import com.xm.ark.base.utils.TimeCompat;
import com.xm.ark.deviceActivate.DeviceActivateManager;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

import unnamed.ShumengManager;

public class UserBindManager {

    private final BindNetController apiClient;
    /**
     * Callbacks waiting for the one in-flight login query. Copy-on-write lists allow adding while
     * a handler iterates. Both lists are emptied after every reply, so an empty pair means no
     * query is running.
     */
    private final List<Response.Listener<WxUserLoginResult>> successListeners;
    private final List<Response.ErrorListener> errorListeners;
    /**
     * Holds the reply of the last login or bind call and stays null until one is parsed. While it
     * is null, requestLogin goes to the network and both query methods fail at once.
     */
    private WxUserLoginResult loginResult;
    private boolean bindWeixin;
    private boolean bindAli;
    /**
     * Creation time restored from MMKV; it is 0 when nothing was ever stored, since saveCtime
     * never writes 0.
     */
    private long ctime;
    /**
     * Bind time, loaded and stored like ctime; getBindTime prefers it once it is positive.
     */
    private long bindTime;

    /**
     * MMKV store ID and keys shared by saveCtime and saveBindTime.
     */
    private static final String mmkvId = StringDecoder.decode("");
    private static final String ctimeKey = StringDecoder.decode("");
    private static final String bindTimeKey = StringDecoder.decode("");

    public UserBindManager(Context context) {
            this.apiClient = new BindNetController(context);
            this.successListeners = new CopyOnWriteArrayList<>();
            this.errorListeners = new CopyOnWriteArrayList<>();

            // 初始化本地保存的时间
            MMKV mmkv = MMKVUtils.mmkvWithID(StringDecoder.decode(""));
            // Restores the persisted timestamps so getCtime and getBindTime have values before any
            // network reply; a missing entry reads as 0.
            this.ctime = mmkv.decodeLong(StringDecoder.decode(""));
            this.bindTime = mmkv.decodeLong(StringDecoder.decode(""));
        }

        /**
         * 处理错误响应
         */
        private void handleErrorResponse (VolleyError error){
            // The failed login is reported to DeviceActivateManager before the waiting callers are
            // notified.
            DeviceActivateManager.getInstance().onLoginResult(false);
            for (Response.ErrorListener listener : errorListeners) {
                if (listener != null) {
                    listener.onErrorResponse(error);
                }
            }
            // Clearing ends the current round, so the next requestLogin sends a fresh query
            // instead of joining a finished one.
            successListeners.clear();
            errorListeners.clear();
        }

        /**
         * 解析微信绑定结果
         */
        private void handleBindWxResponse (Response.Listener listener, JSONObject response){
            StringDecoder.decode("");
            String requestId = StringDecoder.decode("") + response;
            // The bind reply replaces the cached login result, so later requestLogin calls return
            // this object.
            loginResult = JSON.parseObject(response.toString(), WxUserLoginResult.class);
            saveCtime(loginResult.getCtime());

            // This path only ever sets the flag to true, so a reply without it keeps an earlier
            // true. handleLoginResult, by contrast, copies the flag either way.
            if (loginResult != null && loginResult.isBindWeixinFlag()) {
                bindWeixin = true;
            }

            // The listener receives the parsed result after the cache and flag are updated.
            if (listener != null) {
                listener.onResponse(loginResult);
            }
        }

        /**
         * 处理微信绑定成功
         */
        private void handleBindWxSuccess (JSONObject response){
            StringDecoder.decode("");
            String requestId = StringDecoder.decode("") + response;
            // Same parsing and flag handling as handleBindWxResponse, but with no caller to
            // notify; bindWeixinAccount uses this.
            loginResult = JSON.parseObject(response.toString(), WxUserLoginResult.class);
            saveCtime(loginResult.getCtime());

            if (loginResult != null && loginResult.isBindWeixinFlag()) {
                bindWeixin = true;
            }
        }

        /**
         * 保存创建时间
         */
        private void saveCtime ( long ctimeValue){
            // A zero value counts as no value, so a reply lacking ctime never overwrites the
            // stored one.
            if (ctimeValue == 0) {
                return;
            }
            ctime = ctimeValue;
            MMKVUtils.mmkvWithID(mmkvId).encode(ctimeKey, ctime);
        }

        /**
         * 处理登录结果
         */
        private void handleLoginResult (JSONObject response){
            loginResult = JSON.parseObject(response.toString(), WxUserLoginResult.class);

            // The side effects run only when parsing produced an object. The listeners are
            // notified either way, and may receive null.
            if (loginResult != null) {
                DeviceActivateManager.getInstance().onLoginResult(true);
                // Both flags are copied as given, so a login reply can also reset them to false.
                bindWeixin = loginResult.isBindWeixinFlag();
                bindAli = loginResult.isBindAliFlag();
                // Passes the server's current timestamp to TimeCompat so that app-side time
                // follows the server.
                TimeCompat.updateCurrentTime(loginResult.getCurrentTimeStamp());
                saveCtime(loginResult.getCtime());
                ShumengManager.getInstance().flushPendingCdid();
            }

            // 通知所有监听器
            for (Response.Listener<WxUserLoginResult> listener : successListeners) {
                if (listener != null) {
                    listener.onResponse(loginResult);
                }
            }
            successListeners.clear();
            errorListeners.clear();
        }

        /**
         * 设置支付宝用户ID
         */
        public void setAliUserId (String aliUserId){
            // This does nothing before login or with an empty ID, because there is no cached
            // result to update.
            if (!TextUtils.isEmpty(aliUserId) && loginResult != null) {
                loginResult.setAliUserId(aliUserId);
                loginResult.setBindAliFlag(true);
                bindAli = true;
            }
        }

        /**
         * 是否绑定了支付宝
         */
        public boolean isAliBound () {
            return bindAli;
        }

        /**
         * 获取绑定时间
         */
        public long getBindTime () {
            // Falls back to ctime while no positive bind time is held. For example, bindTime 0 and
            // ctime 1700 gives 1700, while bindTime 1800 gives 1800.
            return bindTime > 0 ? bindTime : ctime;
        }

        /**
         * 查询绑定关系
         */
        public void queryBindStatus (String userId,
                Response.Listener<JSONObject> success, Response.ErrorListener error){
            // 验证登录状态
            if (loginResult == null) {
                // Fails synchronously on the caller's thread, with no network call, until
                // requestLogin or a bind has cached a result; error must be non-null here.
                error.onErrorResponse(new VolleyError(StringDecoder.decode("")));
                return;
            }

            // 构建请求参数
            Map<String, String> params = new HashMap<>();
            // The given user ID is the only parameter sent.
            params.put(StringDecoder.decode(""), userId);

            // 发送请求
            apiClient.postInfoMap(params, success, error);
        }

        public boolean isBindWeixin () {
            return bindWeixin;
        }

        public void bindWeixinAccount (String headImgUrl, String nickname,
                String openId, String unionId){
            // 防止重复绑定
            if (bindWeixin) {
                // When the account is already bound, this returns without a request and without
                // calling any listener.
                String warning = StringDecoder.decode("");
                String message = StringDecoder.decode("");
                return;
            }

            // 执行绑定操作
            apiClient.bindWx(
                    headImgUrl,
                    nickname,
                    openId,
                    unionId,
                    // 成功处理
                    (JSONObject response) -> handleBindWxSuccess(response),
                    // 错误处理
                    (VolleyError error) -> {
                        // The failure is not passed to any caller, and bindWeixin stays unchanged.
                        String errorInfo = StringDecoder.decode("");
                        String errMsg = StringDecoder.decode("") + error.getMessage();
                    }
            );
        }

        public void queryAliBindStatus (String aliUserId,
                Response.Listener<JSONObject> success, Response.ErrorListener error){
            // 验证登录状态
            if (loginResult == null) {
                // Same login precondition as queryBindStatus, and likewise needs a non-null error
                // listener.
                error.onErrorResponse(new VolleyError(StringDecoder.decode("")));
                return;
            }

            // 构建请求参数
            Map<String, String> params = new HashMap<>();
            // The Alipay user ID is the only parameter, posted through the same postInfoMap call
            // as queryBindStatus.
            params.put(StringDecoder.decode(""), aliUserId);

            // 发送请求
            apiClient.postInfoMap(params, success, error);
        }

        public void saveBindTime ( long bindTimeValue){
            // A zero value is ignored, so the stored bind time is kept.
            if (bindTimeValue == 0) {
                return;
            }
            bindTime = bindTimeValue;
            MMKVUtils.mmkvWithID(mmkvId).encode(bindTimeKey, bindTime);
        }

        public WxUserLoginResult getLoginResult () {
            return loginResult;
        }

        public void fetchUserInfo (Response.Listener<WxUserLoginResult> success,
                Response.ErrorListener error){
            // Issues the client's unbindWx request and parses its reply as a WxUserLoginResult.
            // The result goes only to success and never replaces the cached result or flags.
            apiClient.unbindWx(
                    (JSONObject response) -> {
                        if (success != null) {
                            success.onResponse(JSON.parseObject(response.toString(), WxUserLoginResult.class));
                        }
                    },
                    (VolleyError err) -> {
                        // Errors are forwarded only when a listener was supplied.
                        if (error != null) {
                            String errorInfo = StringDecoder.decode("");
                            String errMsg = StringDecoder.decode("") + err.getMessage();
                            error.onErrorResponse(err);
                        }
                    }
            );
        }

        public long getCtime () {
            return ctime;
        }

        public void requestLogin (Response.Listener<WxUserLoginResult> success,
                Response.ErrorListener error){
            // 直接返回缓存的登录结果
            if (loginResult != null) {
                // A cached result answers at once on the caller's thread, and no request is sent.
                if (success != null) {
                    success.onResponse(loginResult);
                }
                return;
            }


            // 如果没有待处理的请求，发起新的登录请求
            if (successListeners.isEmpty() && errorListeners.isEmpty()) {
                // Empty lists mean no query is in flight, so this caller starts one. If both
                // callbacks are null, the request still goes out with nobody queued.
                if (success != null) {
                    successListeners.add(success);
                }
                if (error != null) {
                    errorListeners.add(error);
                }

                apiClient.queryBindStatus(
                        (JSONObject response) -> handleLoginResult(response),
                        (VolleyError err) -> handleErrorResponse(err));
            } else {
                // 添加到等待队列
                if (success != null) {
                    // A query is already running, so these callbacks wait for its reply. For
                    // example, three calls before the reply cause one request and three success
                    // calls.
                    successListeners.add(success);
                }
                if (error != null) {
                    errorListeners.add(error);
                }
                String logMessage = StringDecoder.decode("");
            }
        }

        public void bindWxLogin (WxLoginResult wxResult,
                Response.Listener<WxUserLoginResult> success, Response.ErrorListener failure){
            // 输入验证
            if (wxResult == null) {
                // A null input fails at once, and only when a failure listener was given.
                if (failure != null) {
                    failure.onErrorResponse(new VolleyError(StringDecoder.decode("")));
                }
                return;
            }

            // 获取用户信息
            WxLoginResult.UserInfo userInfo = wxResult.getUserInfo();
            // Missing user info sends empty strings for nickname and avatar instead of null.
            String nickname = userInfo != null ? userInfo.getNickName() : "";
            String headImgUrl = userInfo != null ? userInfo.getIconUrl() : "";

            // 获取 OpenID 和 UnionID
            String openId = wxResult.getOpenId();
            String unionId = wxResult.getUnionId();


            // 执行绑定操作
            apiClient.bindWx(
                    headImgUrl,
                    nickname,
                    openId,
                    unionId,
                    // 成功处理
                    (JSONObject response) -> handleBindWxResponse(success, response),
                    // 错误处理
                    (VolleyError error) -> {
                        // Errors go only to failure; the bind flag and cached result stay as they
                        // were.
                        String errorInfo = StringDecoder.decode("");
                        String errMsg = StringDecoder.decode("") + error.getMessage();
                        if (failure != null) {
                            failure.onErrorResponse(error);
                        }
                    }
            );
        }
    }
