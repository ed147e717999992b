/*
 * Relays the result of a WeChat payment started by OrderResponseListener. Failure passes the SDK's
 * code and message to the caller's error listener, while success returns an OrderResult holding
 * the order id.
 */
package com.xm.ark.support.functions.innerbuy;

import com.xm.ark.base.beans.wx.IWXPayCallBack;
import com.xm.ark.base.services.function.FunctionInnerBuy;
import com.xm.ark.base.services.function.common.CommonResp;

class WeChatOrderPayCallBack implements IWXPayCallBack {

    final OrderResponseListener orderListener;

    final String orderId;

    WeChatOrderPayCallBack(OrderResponseListener orderListener, String orderId) {
        this.orderListener = orderListener;
        this.orderId = orderId;
    }

    @Override
    public void payFail(int errCode, String errMsg) {
        orderListener.errorListener.onError(new CommonResp(errCode, errMsg));
        orderListener.presenter.trackOrderEvent(orderId, orderListener.orderType, errCode, errMsg);


    }

    @Override
    public void paySuccess() {
        FunctionInnerBuy.OrderResult orderResult = new FunctionInnerBuy.OrderResult();

        orderResult.setOrderId(orderId);
        orderListener.listener.onSuccess(orderResult);
        // Success is logged with status 200 and an empty message, while failures log the SDK's
        // errCode and errMsg, so both outcomes are tracked.
        orderListener.presenter.trackOrderEvent(orderId, orderListener.orderType, 200, "");


    }
}
