/*
 * Receives onResult first; onDone comes only after cancellation handling finishes.
 */
package com.xm.ark.deviceActivate.operation;

/**
 * 停运、停留提示回调
 * onResult：请求结果。 onDone：提示消息已处理完。
 */
public interface OperationCallback {

    void onResult(boolean isOperation);

    void onDone();
}
