/*
 * Wraps another action, returned by getRequestQueue, so that this action reports that inner
 * action's progress as its own. Each capture callback and the abort are first handled by the base
 * class and then forwarded to the inner action. On start, a listener that copies the inner
 * action's state is attached before the inner action itself starts.
 */
package com.otaliastudios.cameraview.engine.action;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

/**
 * 实现的父类（放在库的包里：它调用另一个 action 的 protected 成员）
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public abstract class CameraCaptureCallback extends BaseAction {

    /**
     * Called again by every forwarding method, so it should return the same action each time or
     * the callbacks end up spread across different actions.
     */
    @NonNull
    public abstract BaseAction getRequestQueue();

    @Override
    public void onCaptureCompleted(@NonNull final ActionHolder holder, @NonNull CaptureRequest request,
                                   @NonNull TotalCaptureResult result) {
        super.onCaptureCompleted(holder, request, result);
        getRequestQueue().onCaptureCompleted(holder, request, result);
    }

    @Override
    protected void onStart(@NonNull final ActionHolder holder) {
        super.onStart(holder);
        // The listener is registered before the inner action's onStart so that a state set during
        // that start is copied here too.
        getRequestQueue().addCallback(new ActionCallback() {
            @Override
            public void onActionStateChanged(@NonNull Action queue, int progress) {
                setState(progress);
                // Once the copied state reaches Integer.MAX_VALUE the listener removes itself, so
                // later state changes of the inner action are no longer mirrored.
                if (progress == Integer.MAX_VALUE) {
                    queue.removeCallback(this);
                }
            }
        });
        getRequestQueue().onStart(holder);
    }

    @Override
    public void onCaptureProgressed(@NonNull ActionHolder holder, @NonNull CaptureRequest request,
                                    @NonNull CaptureResult partialResult) {
        super.onCaptureProgressed(holder, request, partialResult);
        getRequestQueue().onCaptureProgressed(holder, request, partialResult);
    }

    @Override
    protected void onAbort(@NonNull ActionHolder holder) {
        super.onAbort(holder);
        getRequestQueue().onAbort(holder);
    }

    @Override
    public void onCaptureStarted(@NonNull ActionHolder holder, @NonNull CaptureRequest request) {
        super.onCaptureStarted(holder, request);
        getRequestQueue().onCaptureStarted(holder, request);
    }
}
