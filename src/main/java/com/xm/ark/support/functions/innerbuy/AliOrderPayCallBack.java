package com.xm.ark.support.functions.innerbuy;

import com.xm.ark.base.beans.ali.IAliPayCallBack;
import com.xm.ark.base.services.function.FunctionInnerBuy;
import com.xm.ark.base.services.function.common.CommonResp;

class AliOrderPayCallBack implements IAliPayCallBack {
    final String orderId;

    final OrderResponseListener outer;

    AliOrderPayCallBack(OrderResponseListener outer, String orderId) {
        this.outer = outer;
        this.orderId = orderId;
    }

    @Override
    public void payFail(int errCode, String errMsg) {
        outer.errorListener.onError(new CommonResp(errCode, errMsg));
        outer.presenter.trackOrderEvent(orderId, outer.orderType, errCode, errMsg);

    }

    @Override
    public void paySuccess() {
        FunctionInnerBuy.OrderResult orderResult = new FunctionInnerBuy.OrderResult();

        orderResult.setOrderId(orderId);
        outer.listener.onSuccess(orderResult);
        outer.presenter.trackOrderEvent(orderId, outer.orderType, 200, "");


    }
}
