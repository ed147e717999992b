package com.quavafen.stepaward.business.web;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import wendu.dsbridge.CompletionHandler;

/**
 * 视频播放结束后回传 H5 并清除 {@link CallbackHolder} 中的回调
 */
public final class CompletionCallback implements Function0<Unit> {

    public final CompletionHandler handler;

    public CompletionCallback(CompletionHandler handler) {
        this.handler = handler;
    }

    @Override
    public Unit invoke() {
        return AdJsBridge.completeAndClear(handler);
    }
}
