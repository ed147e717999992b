/*
 * Runs a single withdraw call for the current user and reports its progress on the default
 * EventBus. The one shared instance is created lazily and keeps the application context and a
 * WithdrawNetController. withdraw posts WithdrawEvent 1 before the request, 2 with the parsed
 * WithdrawBean on success, and 3 after a network error.
 */
package com.xm.ark.support.functions.withdraw.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.common.events.WithdrawEvent;
import com.xm.ark.base.net.NetErrorHandler;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.support.functions.withdraw.data.WithdrawBean;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class WithdrawController {

    /**
     * volatile so that the double-checked creation in getIns publishes a fully built instance to
     * other threads.
     */
    private static volatile WithdrawController instance;

    /**
     * Holding the application context and not the caller's context keeps this static singleton
     * from pinning an activity.
     */
    @SuppressLint("StaticFieldLeak")
    private Context appContext;

    private WithdrawNetController netController;

    private WithdrawController(Context context) {
        appContext = context.getApplicationContext();
        netController = new WithdrawNetController(context.getApplicationContext());
    }

    /**
     * 获取单例
     *
     * @param context 任意
     * @return 返回单例
     */
    public static WithdrawController getIns(Context context) {
        // Double-checked locking on WithdrawNetController.class. The context is used only on the
        // first call, and later calls ignore it.
        if (WithdrawController.instance == null) {
            synchronized (WithdrawNetController.class) {
                if (WithdrawController.instance == null) {
                    WithdrawController.instance = new WithdrawController(context);
                }
            }
        }
        return WithdrawController.instance;
    }


    public void withdraw() {

        String OneYuan_userIdentify = AdCoreManager.getUserIdentify();
        //发送消息提醒开始提现
        EventBus.getDefault().post(new WithdrawEvent(1));
            netController.withDraw(OneYuan_userIdentify, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // The raw JSON response is mapped onto WithdrawBean with fastjson, and the
                    // bean travels with status 2.
                    WithdrawBean OneYuan_withdrawBean = JSON.parseObject(response.toString(), WithdrawBean.class);
                    //请求成功，发消息
                    EventBus.getDefault().post(new WithdrawEvent(2, OneYuan_withdrawBean));

                    // A toast appears only when the server message is not empty.
                    if (!TextUtils.isEmpty(OneYuan_withdrawBean.getMsg())) {
                        ToastUtils.makeText(appContext, OneYuan_withdrawBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The shared error handler runs first, and then status 3 is posted, with no
                    // bean.
                    NetErrorHandler.handleNetError(appContext, error);
                    EventBus.getDefault().post(new WithdrawEvent(3));
                }
            });
    }
}
