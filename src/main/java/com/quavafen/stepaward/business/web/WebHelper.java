package com.quavafen.stepaward.business.web;

/**
 * H5 通知执行保存在 {@link CallbackHolder} 中的回调
 */
public class WebHelper {

    public static void execute() {
        CallbackHolder.INSTANCE.invokeCallback();
    }
}
