/*
 * Uploads sign-in statistics and reports progress as WheelEvent posts on the default EventBus.
 * Code 1 is posted before the request is handed off, code 3 on a response and code 2 on a Volley
 * error. One lazily created instance from getIns owns the application context and the
 * QzxSignInNetController.
 */
package com.xm.ark.support.functions.qzxSignInDialog.controller;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.common.events.WheelEvent;
import com.obraren.step_obraren.StringDecoder;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class QzxSignInDialogController {
    /**
     * Volatile for the double-checked locking in getIns.
     */
    private static volatile QzxSignInDialogController instance;
    private QzxSignInNetController netController;
    private static          String                   tag =StringDecoder.decode("");
    private Context appContext;

    /**
     * Private, so getIns is the only way to get an instance; both fields use the application
     * context, so the first caller's Activity is not retained.
     */
    private QzxSignInDialogController(Context context) {
        appContext = context.getApplicationContext();
        netController = new QzxSignInNetController(context.getApplicationContext());
    }

    public static QzxSignInDialogController getIns(Context context) {
        if (instance == null) {
            synchronized (QzxSignInDialogController.class) {
                if (instance == null) {
                    instance = new QzxSignInDialogController(context);
                }
            }
        }
        return instance;
    }

    /**
     * 签到统计上传接口
     *
     * @param type
     * @param params
     */
    public void requestQzxStatistics(String type, JSONObject params) {
        EventBus.getDefault().post(new WheelEvent(1));
        netController.sendStatistics(type, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // The response body is ignored; subscribers receive code 3 with a null second
                // argument.
                EventBus.getDefault().post(new WheelEvent(3, null));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                EventBus.getDefault().post(new WheelEvent(2));
            }
        });
    }
}
