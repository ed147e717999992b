/*
 * Turns sign-in dialog network calls into EventBus events. Each public method starts one
 * SignDialogNetController request, parses the JSON reply into a bean with fastjson, and posts an
 * event with a status code and, on success, the bean. Callers never receive results directly, so
 * they must subscribe to SignInDataEvent, SignInJddDataEvent or SignInShowAdEvent on the default
 * bus before calling. One shared instance, created lazily by getIns, owns the net controller.
 */
package com.xm.ark.support.functions.signInDialog.controller;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.beans.sign.SignInDoubleBean;
import com.xm.ark.base.beans.sign.SignInJddAwardBean;
import com.xm.ark.base.beans.sign.SignInShowAdBean;
import com.xm.ark.support.functions.signInDialog.event.SignInDataEvent;
import com.xm.ark.support.functions.signInDialog.event.SignInJddDataEvent;
import com.xm.ark.support.functions.signInDialog.event.SignInShowAdEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SignInDialogController {
    /**
     * The field is volatile so that the double-checked locking in getIns publishes a fully
     * constructed instance to other threads.
     */
    private static volatile SignInDialogController instance;
    private Context context;

    private final SignDialogNetController netController;

    private SignInDialogController(Context context) {
        // It keeps the application context rather than the caller's, so the static singleton does
        // not hold on to an Activity.
        this.context = context.getApplicationContext();
        this.netController = new SignDialogNetController(this.context);
    }

    /**
     * Only the context from the first call builds the instance; contexts passed on later calls are
     * ignored.
     */
    public static SignInDialogController getIns(Context context) {
        if (instance == null) {
            synchronized (SignInDialogController.class) {
                if (instance == null) {
                    instance = new SignInDialogController(context);
                }
            }
        }
        return instance;
    }

    /**
     * Unlike postDouble and hasShowCloseAd, this posts no starting code 0, so subscribers only
     * ever see code 2 or 3 from it.
     */
    public void postJddSignInThreeTimesAward() {

        netController.requestJddAward(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                SignInJddAwardBean jddAward = JSON.parseObject(response.toString(), SignInJddAwardBean.class);
                // A null bean or a coin count of zero is reported the same way as a network error,
                // as code 3 with no bean. Only a non-zero award reaches subscribers, as code 2
                // carrying the bean.
                if (jddAward == null || jddAward.getCoinCount() == 0) {
                    EventBus.getDefault().post(new SignInJddDataEvent(3));
                } else {
                    EventBus.getDefault().post(new SignInJddDataEvent(2, jddAward));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                EventBus.getDefault().post(new SignInJddDataEvent(3));
            }
        });
    }


    /**
     * 签到翻倍请求，结果通过 SignInDataEvent 发出
     */
    public void postDouble() {
        // Code 0 is posted before the request is sent. The reply then posts code 1 with the parsed
        // bean, or code 2 on a Volley error.
        EventBus.getDefault().post(new SignInDataEvent(0));
        netController.requestDouble(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Whatever fastjson returns is forwarded with code 1; its content is not checked
                // here.
                SignInDoubleBean doubleBean = JSON.parseObject(response.toString(), SignInDoubleBean.class);
                EventBus.getDefault().post(new SignInDataEvent(1, doubleBean));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                EventBus.getDefault().post(new SignInDataEvent(2));
            }
        });
    }

    /**
     * 查询是否展示关闭广告，结果通过 SignInShowAdEvent 发出
     */
    public void hasShowCloseAd(int strategy) {
        // Follows the same 0, then 1 or 2, sequence as postDouble, with strategy passed through to
        // the request URL.
        EventBus.getDefault().post(new SignInShowAdEvent(0));
        netController.requestShowCloseAd(strategy, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                SignInShowAdBean showAdBean = JSON.parseObject(response.toString(), SignInShowAdBean.class);
                EventBus.getDefault().post(new SignInShowAdEvent(1, showAdBean));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                EventBus.getDefault().post(new SignInShowAdEvent(2));
            }
        });
    }

}
