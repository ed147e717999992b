package unnamed;

import com.xm.ark.adcore.core.ResultCallback;

import java.util.concurrent.atomic.AtomicBoolean;

// Passes on only the first result.
public class ResultOnceCallback<T> implements ResultCallback<T> {

    private final ResultCallback<T> callback;
    private final AtomicBoolean delivered = new AtomicBoolean(false);

    public ResultOnceCallback(ResultCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(T result) {
        if (delivered.compareAndSet(false, true) && callback != null) {
            callback.onResult(result);
        }
    }
}
