package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.xm.ark.adcore.core.ResultCallback;

import java.util.concurrent.atomic.AtomicBoolean;

// Passes on the first result, or the timeout value (and runs the timeout action) when none came within the timeout.
public class TimeoutTask<T> implements ResultCallback<T> {

    private final ResultCallback<T> callback;
    private final T timeoutValue;
    private final AtomicBoolean done = new AtomicBoolean(false);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeoutRunnable = this::onTimeout;
    private Runnable timeoutAction;

    public TimeoutTask(ResultCallback<T> callback, int timeoutSeconds, T timeoutValue) {
        this.callback = callback;
        this.timeoutValue = timeoutValue;
        handler.postDelayed(timeoutRunnable, timeoutSeconds * 1000L);
    }

    public void setTimeoutAction(Runnable timeoutAction) {
        this.timeoutAction = timeoutAction;
    }

    @Override
    public void onResult(T result) {
        if (done.compareAndSet(false, true)) {
            handler.removeCallbacks(timeoutRunnable);
            callback.onResult(result);
        }
    }

    private void onTimeout() {
        if (done.compareAndSet(false, true)) {
            if (timeoutAction != null) {
                timeoutAction.run();
            }
            callback.onResult(timeoutValue);
        }
    }
}
