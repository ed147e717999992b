/*
 * A presenter that builds a login request and reports the result to a LoadCallback view. login
 * fills requestParams and remembers phone and userId, then doLogin either saves them locally in
 * local login modes or sends the request through LoginApi. On success the session is written to
 * SessionStore, a SessionLogoutEvent with code 3 is posted on EventBus, and the view gets
 * onComplete. loginWithCode follows the same success path using the token passed in. destroy sets
 * destroyed and drops the view, and every view call checks destroyed first, so responses that
 * arrive late never reach a released view.
 */
package com.quavafen.stepaward.module.login;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.quavafen.stepaward.business.net.bean.account.LoginResultBean;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.response.IResponse;

import org.greenrobot.eventbus.EventBus;

import unnamed.AppPrefs;
import unnamed.LoadCallback;
import unnamed.LoginApi;
import unnamed.SessionLogoutEvent;
import unnamed.SessionStore;
import unnamed.TabCallback;

public class LoginPresenter implements TabCallback {

    private LoadCallback view;

    private String phone;
    private String userId;
    private JSONObject requestParams;
    private boolean destroyed;

    public LoginPresenter(Context context, LoadCallback view) {
        this.view = view;
    }

    /**
     * Returns 1 or 2 when the string matches one of the two known values. Null, empty or any other
     * string gives 0.
     */
    private int parseLoginType(String loginType) {
        if (TextUtils.isEmpty(loginType)) {
            return 0;
        }

        if (loginType.equals(StringDecoder.decode(""))) {
            return 1;
        } else if (loginType.equals(StringDecoder.decode(""))) {
            return 2;
        } else {
            return 0;
        }
    }

    private void doLogin() {
        // In either local mode no request is sent: userId and phone are saved with a null token,
        // and nothing at all happens once destroyed.
        if (AppPrefs.isLocalLoginMode() || AppPrefs.isLocalLoginForced()) {
            if (!destroyed) {
                SessionStore.saveLoginInfo(null, userId, phone);
                view.onComplete();
            }

            return;
        }

        LoginApi.login(requestParams, new IResponse<LoginResultBean>() {
            @Override
            public void onSuccess(LoginResultBean data) {
                handleLoginResult(data);
            }

            @Override
            public void onFailure(String code, String msg) {
                if (!destroyed) {
                    view.onFailure(StringDecoder.decode("") + msg);
                }

            }

            public void handleLoginResult(LoginResultBean loginResultBean) {
                // The session save and the event happen even after destroy; only the view callback
                // is guarded.
                SessionStore.saveLoginInfo(loginResultBean.getToken(), userId, phone);

                EventBus.getDefault().post(new SessionLogoutEvent(3, loginResultBean));

                if (!destroyed) {
                    view.onComplete();
                }
            }

        });
    }

    @Override
    public void destroy() {
        destroyed = true;
        view = null;
    }

    public void loginWithCode(final String token, final String code) {

        LoginApi.loginWithCode(token, code, new IResponse() {
            @Override
            public void onSuccess(Object data) {
                SessionStore.setToken(token);

                // The response data is not used, so the event carries a LoginResultBean built from
                // 0 and the token passed in.
                EventBus.getDefault().post(new SessionLogoutEvent(3, new LoginResultBean(0, token)));

                if (!destroyed) {
                    view.onComplete();
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                if (!destroyed) {
                    view.onFailure(StringDecoder.decode("") + msg);
                }

            }
        });
    }

    public void login(String token, String code, String openId, String userId, String loginType) {
        try {

            // A new request object is built on every call. It must exist before doLogin, because
            // the network path sends it as is.
            requestParams = new JSONObject();
            requestParams.put(StringDecoder.decode(""), openId);
            requestParams.put(StringDecoder.decode(""), userId);
            requestParams.put(StringDecoder.decode(""), token);
            requestParams.put(StringDecoder.decode(""), code);
            requestParams.put(StringDecoder.decode(""), parseLoginType(loginType));

            // openId is kept as the phone value that doLogin later saves to SessionStore.
            this.phone = openId;
            this.userId = userId;
            doLogin();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



}
