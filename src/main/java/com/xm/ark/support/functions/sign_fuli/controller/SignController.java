/*
 * Fetches the sign-in info and delivers it to an ICommonRequestListener on the UI thread.
 * getSignInfo asks SignNetController for the data and parses the JSON reply into a SignInfoBean
 * with fastjson. It then calls onSuccess or onFail through ThreadUtils.runInUIThread. A lazily
 * created shared instance from getsIns holds the application context and one net controller.
 */
package com.xm.ark.support.functions.sign_fuli.controller;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.support.functions.sign_fuli.data.SignInfoBean;

import org.json.JSONObject;

public class SignController {
    /**
     * The field is volatile so that the double-checked locking in getsIns publishes a fully built
     * instance to other threads.
     */
    private static volatile SignController instance;
    private Context context;

    private final SignNetController netController;

    public SignController(Context context) {
        this.context = context.getApplicationContext();
        this.netController = new SignNetController(this.context);
    }

    /**
     * Only the first caller's context builds the instance; later calls return the existing one
     * unchanged.
     */
    public static SignController getsIns(Context context) {
        if (instance == null) {
            synchronized (SignController.class) {
                if (instance == null) {
                    instance = new SignController(context);
                }
            }
        }
        return instance;
    }

    /**
     * 获取签到信息
     */
    public void getSignInfo(final ICommonRequestListener<SignInfoBean> listener) {
        netController.requestSignInfo(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Parsing runs before the listener check, so the reply is parsed even when no
                // listener was given.
                final SignInfoBean signInfoBean = JSON.parseObject(response.toString(), SignInfoBean.class);
                // A null listener is accepted, and the result is then dropped.
                if (listener != null) {
                    ThreadUtils.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(signInfoBean);
                        }
                    });
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                if (listener != null) {
                    ThreadUtils.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only the error's message is passed on, and Throwable.getMessage
                            // returns null when the VolleyError was built without one.
                            listener.onFail(error.getMessage());
                        }
                    });
                }
            }
        });
    }

}
