/*
 * Base for a one-shot asynchronous job on a camera picture stub. Subclasses implement execute,
 * report progress through notifyCallback and finish with release, which hands the source and any
 * stored error to the callback.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

public abstract class AsyncAction {

    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    com.otaliastudios.cameraview.PictureResult.Stub source;
    @VisibleForTesting
    Callback2 callback;
    protected Exception error;

    public AsyncAction(@NonNull com.otaliastudios.cameraview.PictureResult.Stub source, @Nullable Callback2 callback) {
        this.source = source;
        this.callback = callback;
    }

    protected void notifyCallback(boolean started) {
        if (callback != null) callback.onStateChanged(started);
    }

    public abstract void execute();

    /**
     * Callback and source are cleared after onFinished, so a second release does nothing and the
     * finish callback fires at most once. With a null callback it never fires. Subclasses must set
     * error before calling release for it to be reported.
     */
    protected void release() {
        if (callback != null) {
            callback.onFinished(source, error);
            callback = null;
            source = null;
        }
    }

    public interface Callback2 {
        void onStateChanged(boolean started);
        void onFinished(@Nullable com.otaliastudios.cameraview.PictureResult.Stub source, @Nullable Exception error);
    }

}
