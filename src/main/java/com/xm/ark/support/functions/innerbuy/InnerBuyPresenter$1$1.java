package com.xm.ark.support.functions.innerbuy;

import com.xm.ark.base.beans.wx.IWXPayCallBack;
import com.xm.ark.base.services.function.FunctionInnerBuy;
import com.xm.ark.base.services.function.common.CommonResp;

class InnerBuyPresenter$1$1 implements IWXPayCallBack {

    final InnerBuyPresenter$1 outer;

    final String orderId;

    InnerBuyPresenter$1$1(InnerBuyPresenter$1 this$1, String orderId) {
        outer = this$1;
        this.orderId = orderId;
    }

    @Override
    public void payFail(int errCode, String errMsg) {
        outer.errorListener.onError(new CommonResp(errCode, errMsg));
        outer.this$0.trackOrderEvent(orderId, outer.orderType, errCode, errMsg);


    }

    @Override
    public void paySuccess() {
        FunctionInnerBuy.OrderResult orderResult = new FunctionInnerBuy.OrderResult();

        orderResult.setOrderId(orderId);
        outer.listener.onSuccess(orderResult);
        outer.this$0.trackOrderEvent(orderId, outer.orderType, 200, "");


    }
}
