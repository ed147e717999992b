package com.xm.ark.base.common.ad;

/**
 * 中奖弹窗的自定义翻倍请求
 */
public interface IGeneralDialogDoubleRequest {
    void doRequest(IDoubleListener listener);
}
