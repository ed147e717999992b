/*
 * Handles a successful order response: it saves the returned global user id on the presenter,
 * decrypts the sign and starts payment with it. orderType 1 pays through the WeChat service using
 * the application, and 2 pays through the Alipay service using the activity. The matching callback
 * then reads this listener's fields to report and track the result.
 */
package com.xm.ark.support.functions.innerbuy;

import android.app.Activity;

import com.android.volley.Response;
import com.xm.ark.base.services.IAliSdkService;
import com.xm.ark.base.services.IWeChatService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.services.function.common.CallBackErrorListener;
import com.xm.ark.base.services.function.common.CallBackListener;
import com.xm.ark.base.services.function.common.CommonResp;
import com.xm.ark.encode.AESUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

class OrderResponseListener implements Response.Listener<JSONObject> {
    final InnerBuyPresenter presenter;
    final CallBackErrorListener errorListener;
    final int orderType;
    final CallBackListener listener;
    final Activity activity;

    OrderResponseListener(InnerBuyPresenter presenter, CallBackErrorListener errorListener, int orderType, CallBackListener listener, Activity activity) {
        this.presenter = presenter;
        this.errorListener = errorListener;
        this.orderType = orderType;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject res) {
        // A null body fails with -1 before anything is saved.
        if (res == null) {
            errorListener.onError(new CommonResp(-1, StringDecoder.decode("")));
            return;
        }
        String orderId = res.optString(StringDecoder.decode(""));
        String sign = res.optString(StringDecoder.decode(""));

        long globalUserId = res.optLong(StringDecoder.decode(""));

        // The id is saved before decryption, so a failed decrypt still leaves the new id cached.
        presenter.saveUserId(globalUserId);


        try {

            String decodeSign = AESUtils.decrypt(sign);

            // No other orderType starts a payment.
            if (orderType == 1) {
                ModuleService.getService(IWeChatService.class).pay(
                        presenter.application,
                        decodeSign,
                        new WeChatOrderPayCallBack(this, orderId));
            } else if (orderType == 2) {
                ModuleService.getService(IAliSdkService.class).pay(
                        activity,
                        decodeSign,
                        orderId, new AliOrderPayCallBack(this, orderId));
            }


        } catch (Exception e) {
            // A decrypt or pay-start exception is reported as -1; no order event is tracked on
            // this path.
            errorListener.onError(new CommonResp(-1, StringDecoder.decode("")));
        }

    }
}
