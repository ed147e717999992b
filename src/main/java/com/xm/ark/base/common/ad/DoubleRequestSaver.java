package com.xm.ark.base.common.ad;

/**
 * 暂存打开中奖弹窗时使用的自定义翻倍请求
 */
public class DoubleRequestSaver {

    private static IGeneralDialogDoubleRequest request;

    public static IGeneralDialogDoubleRequest peek() {
        return request;
    }
}
