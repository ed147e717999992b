/*
 * Relays the result of an Alipay payment started by OrderResponseListener to the caller. On
 * failure it passes the SDK's code and message to the error listener, and on success it returns an
 * OrderResult that holds the order id.
 */
package com.xm.ark.support.functions.innerbuy;

import com.xm.ark.base.beans.ali.IAliPayCallBack;
import com.xm.ark.base.services.function.FunctionInnerBuy;
import com.xm.ark.base.services.function.common.CommonResp;

class AliOrderPayCallBack implements IAliPayCallBack {
    final String orderId;

    final OrderResponseListener orderListener;

    AliOrderPayCallBack(OrderResponseListener orderListener, String orderId) {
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
        // Success is logged with status 200 and an empty message, while the failure path logs the
        // SDK's own errCode and errMsg, so both outcomes reach the order event.
        orderListener.presenter.trackOrderEvent(orderId, orderListener.orderType, 200, "");


    }
}
