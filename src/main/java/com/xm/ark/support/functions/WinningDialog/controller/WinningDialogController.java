/*
 * Connects the reward-doubling dialogs to the network layer and reports progress through the
 * default EventBus. Each public method first posts a start event, then passes the request to the
 * one WinningDialogNetController it owns. The Volley success or error callback then posts a
 * follow-up event. The controller is a lazily created process-wide singleton that stores only the
 * application context.
 */
package com.xm.ark.support.functions.WinningDialog.controller;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.common.events.ThirdPartyDataEvent;
import com.xm.ark.base.common.events.WheelEvent;
import com.xm.ark.base.net.NetErrorHandler;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class WinningDialogController {
    private Context appContext;
    /**
     * Volatile is required by the double-checked locking in getIns, so other threads see a fully
     * constructed instance and not a partly initialised one.
     */
    private static volatile WinningDialogController instance;

    private final WinningDialogNetController netController;

    private WinningDialogController(Context appContext) {
        this.appContext = appContext.getApplicationContext();
        this.netController = new WinningDialogNetController(this.appContext);

    }

    /**
     * The context is only used on the first call that creates the instance; later calls ignore the
     * argument and return the existing controller.
     */
    public static WinningDialogController getIns(Context context) {
        if (instance == null) {
            synchronized (WinningDialogController.class) {
                if (instance == null) {
                    instance = new WinningDialogController(context);
                }
            }
        }
        return instance;
    }

    /**
     * 请求轮盘双倍
     */
    public void requestWheelCoinDouble(long coinNum, int double1000, int multiple) {
        // Subscribers receive WheelEvent(10) before the request is built, then either 12 from the
        // success callback or 11 from handleError.
        EventBus.getDefault().post(new WheelEvent(10));
        netController.requestWheelDouble(
                coinNum, double1000, multiple,
                object -> {
                    EventBus.getDefault().post(new WheelEvent(12));
            },
                e -> {
                    handleError(e);
                });

    }

    /**
     * Shows the network error through NetErrorHandler first, then posts WheelEvent(11).
     */
    private void handleError(VolleyError e) {
        NetErrorHandler.handleNetError(appContext, e);
        EventBus.getDefault().post(new WheelEvent(11));

    }

    public void thirdPartyDouble(String params) {
        EventBus.getDefault().post(new ThirdPartyDataEvent(0));
        netController.requestThirdPartyDouble(params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Only a success marker is posted; the response body is not forwarded to
                // subscribers.
                EventBus.getDefault().post(new ThirdPartyDataEvent(1, null));

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Unlike the wheel path, this error branch posts code 2 without calling
                // NetErrorHandler.
                EventBus.getDefault().post(new ThirdPartyDataEvent(2));
            }
        });

    }
}
