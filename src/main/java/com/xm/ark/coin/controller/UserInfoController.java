/*
 * Keeps one process-wide copy of the user's profile, refreshes it through UserNetController, and
 * announces progress on EventBus with numeric UserEvent codes. Most request methods post a start
 * event. On success they parse the JSON reply into a UserInfoBean, cache it, and post a success
 * event or call the supplied listener. On failure they post an error event or forward the message.
 * Step upload uses codes 21/22/23, record submission 11/12/13, and a plain refresh 1/2/3.
 * loadUserInfo posts no events and reports through NetRequestNotify instead.
 */
package com.xm.ark.coin.controller;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.xm.ark.base.common.account.CoinBean;
import com.xm.ark.base.common.account.UserEvent;
import com.xm.ark.base.common.account.UserInfoBean;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.net.NetRequestNotify;
import com.xm.ark.base.utils.thread.ThreadUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import com.xm.ark.base.services.IUserService;

public class UserInfoController {

    private static UserInfoController instance;
    private Context context;
    private UserNetController netController;
    private volatile UserInfoBean userInfo;


    /**
     * Only the application context is kept, so the long-lived singleton does not hold on to an
     * Activity.
     */
    private UserInfoController(Context context) {
        this.context = context.getApplicationContext();
        this.netController = new UserNetController(this.context);
    }

    /**
     * The first caller's context builds the instance, and contexts passed later are ignored.
     */
    public static UserInfoController getInstance(Context context) {
        if (UserInfoController.instance == null) {
            synchronized (UserInfoController.class) {
                if (UserInfoController.instance == null) {
                    UserInfoController.instance = new UserInfoController(context);
                }
            }
        }
        return UserInfoController.instance;
    }

    private void saveUserInfo(UserInfoBean userInfoBean) {
        // A null parse result leaves the previously cached profile in place.
        if (userInfoBean == null) {
            return;
        }
        synchronized (CoinBean.class) {
            this.userInfo = userInfoBean;
        }

    }

    private void handleUserInfoResponse(
            ICommonRequestListener<UserInfoBean> listener,
            JSONObject response) {
        UserInfoBean userInfoBean = JSON.parseObject(response.toString(), UserInfoBean.class);
        saveUserInfo(userInfoBean);
        // The listener receives the bean even when parsing produced null, since only the cache
        // skips null.
        NetRequestNotify.success(listener, userInfoBean);
    }

    private void handleUserInfoWithCallback(IUserService.IAddCoinCallback callback, JSONObject response) {
        UserInfoBean userInfoBean = JSON.parseObject(response.toString(), UserInfoBean.class);
        saveUserInfo(userInfoBean);
        EventBus.getDefault().post(new UserEvent(12, userInfoBean));
        if (callback != null) {
            // The callback is posted through ThreadUtils.runInUIThread, while the EventBus post
            // above runs on the response callback's thread.
            ThreadUtils.runInUIThread(() -> {
                callback.onSuccess(userInfoBean);
            });
        }
    }

    private void handleUserInfoRefresh(JSONObject response) {
        UserInfoBean userInfoBean = JSON.parseObject(response.toString(), UserInfoBean.class);
        saveUserInfo(userInfoBean);
        EventBus.getDefault().post(new UserEvent(22, userInfoBean));
    }

    private void handleLoginResponse(JSONObject response) {
        UserInfoBean userInfoBean = JSON.parseObject(response.toString(), UserInfoBean.class);
        saveUserInfo(userInfoBean);
        EventBus.getDefault().post(new UserEvent(2, userInfoBean));
    }

    public void requestUserInfo(int stepCount, int todayTotalStep, String stepHistory) {
        // Posts 21 before the upload. A reply posts 22 with the new bean, and a failure posts 23
        // with no payload.
        EventBus.getDefault().post(new UserEvent(21));
        netController.uploadSteps(stepCount, todayTotalStep, stepHistory,
                this::handleUserInfoRefresh, error -> {
                    EventBus.getDefault().post(new UserEvent(23));
                });
    }

    public void loadUserInfo(ICommonRequestListener<UserInfoBean> listener) {
        netController.getUserInfo(
                response -> handleUserInfoResponse(listener, response),
                error -> {
                    // Only the error's message is passed on, and the cache is left unchanged.
                    NetRequestNotify.error(listener, error.getMessage());
                });
    }

    public void requestUserInfoWithCallback(int stepCount, int todayTotalStep, String stepHistory, IUserService.IAddCoinCallback callback) {
        // Posts 11 at the start. Success posts 12 with the bean and calls onSuccess; failure posts
        // 13 with the message and calls onFail on the UI thread.
        EventBus.getDefault().post(new UserEvent(11));
        netController.submitRecord(stepCount, todayTotalStep, stepHistory, response ->
                        handleUserInfoWithCallback(callback, response),
                error -> {
                    EventBus.getDefault().post(new UserEvent(13, error.getMessage()));
                    if (callback != null) {
                        ThreadUtils.runInUIThread(() -> {
                            callback.onFail(error.getMessage());
                        });
                    }
                });
    }

    public void refreshUserInfo() {
        // Posts 1, then 2 with the bean or 3 on failure, using the same getUserInfo request as
        // loadUserInfo.
        EventBus.getDefault().post(new UserEvent(1));
        netController.getUserInfo(
                response -> handleLoginResponse(response),
                error -> {
                    EventBus.getDefault().post(new UserEvent(3));
                });
    }
}
