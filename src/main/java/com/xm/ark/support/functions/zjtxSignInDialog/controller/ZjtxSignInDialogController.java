/*
 * Application-wide singleton that runs the sign-in dialog's two network calls and reports their
 * progress on the default EventBus. Each call first posts a loading event with status 0. After the
 * reply it posts status 1 with the parsed bean, or status 2 on error, so subscribers always see
 * loading before the result. Replies are parsed with fastjson into ZjtxSignInDoubleBean or
 * ZjtxSignInShowAdBean.
 */
package com.xm.ark.support.functions.zjtxSignInDialog.controller;

import android.content.Context;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.support.functions.zjtxSignInDialog.data.ZjtxSignInDoubleBean;
import com.xm.ark.support.functions.zjtxSignInDialog.data.ZjtxSignInShowAdBean;
import com.xm.ark.support.functions.zjtxSignInDialog.event.ZjtxSignInDataEvent;
import com.xm.ark.support.functions.zjtxSignInDialog.event.ZjtxSignInShowAdEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 自己提现-签到弹窗-controller
 */
public class ZjtxSignInDialogController {
    /**
     * volatile makes the double-checked locking in getIns publish a fully built instance to other
     * threads.
     */
    private volatile static ZjtxSignInDialogController instance = null;
    private Context appContext;
    private final ZjtxSignDialogNetController netController;

    private ZjtxSignInDialogController(Context context) {
        // The singleton keeps the application context, not the caller's, so it does not hold on to
        // an activity.
        appContext = context.getApplicationContext();
        netController = new ZjtxSignDialogNetController(appContext);
    }

    /**
     * The first null check avoids locking once the instance exists; the second, inside the lock,
     * stops two threads from both constructing one. The context argument is used only on the first
     * call.
     */
    public static ZjtxSignInDialogController getIns(Context context) {
        if (instance == null) {
            synchronized (ZjtxSignInDialogController.class) {
                if (instance == null) {
                    instance = new ZjtxSignInDialogController(context);
                }
            }
        }
        final ZjtxSignInDialogController controller = instance;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return controller;
    }

    /**
     * 翻倍领取
     */
    public void postDouble() {
        final EventBus eventBus = EventBus.getDefault();
        // Status 0 is posted before the request starts, so subscribers can show a loading state.
        ZjtxSignInDataEvent loadingEvent = new ZjtxSignInDataEvent(0);
        eventBus.post(loadingEvent);
        netController.requestDouble(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The org.json reply is turned back into text so fastjson can map it onto the
                // bean.
                ZjtxSignInDoubleBean doubleBean = JSON.parseObject(response.toString(), ZjtxSignInDoubleBean.class);
                // Status 1 carries the parsed bean to subscribers.
                ZjtxSignInDataEvent successEvent = new ZjtxSignInDataEvent(1, doubleBean);
                EventBus.getDefault().post(successEvent);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                final EventBus eventBus = EventBus.getDefault();
                // Status 2 carries no data; the VolleyError detail is not passed on.
                ZjtxSignInDataEvent errorEvent = new ZjtxSignInDataEvent(2);
                eventBus.post(errorEvent);
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
        });
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }


    /**
     * 是否展示关闭广告
     */
    public void hasShowCloseAd(int signInId) {
        //开始请求
        final EventBus eventBus = EventBus.getDefault();
        // This uses the same loading, success and error sequence as postDouble, but with
        // ZjtxSignInShowAdEvent.
        ZjtxSignInShowAdEvent loadingEvent = new ZjtxSignInShowAdEvent(0);
        eventBus.post(loadingEvent);
        // signInId only becomes part of the request URL inside the net controller.
        netController.requestShowCloseAd(signInId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                ZjtxSignInShowAdBean showAdBean = JSON.parseObject(response.toString(), ZjtxSignInShowAdBean.class);
                // Status 1 with the parsed show-ad bean.
                EventBus.getDefault().post(new ZjtxSignInShowAdEvent(1, showAdBean));
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Status 2 without data signals that the show-ad query failed.
                EventBus.getDefault().post(new ZjtxSignInShowAdEvent(2));
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }
        });
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }


}
