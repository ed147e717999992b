// Stand-in helper shared by the ad SDK stand-ins in stubs/ (no vendor counterpart): a full-screen ad that tells its
// listener what happens; the listener may be set later or be missing, then nothing is told.
package standin;

import android.app.Activity;

import java.util.function.Consumer;

public abstract class FullScreenAd<L> {

    private final String label;
    protected L listener;

    protected FullScreenAd(String label, L listener) {
        this.label = label;
        this.listener = listener;
    }

    /** Tells the listener on the main thread later, as an SDK answers a load. */
    protected void post(Consumer<L> tell) {
        AdScreen.post(toListener(tell));
    }

    /** Puts the ad over the activity (see AdScreen.showFullScreen); each step is told to the listener. */
    protected void showFullScreen(Activity activity, Consumer<L> onShow, Consumer<L> onClick, Consumer<L> onClose) {
        AdScreen.showFullScreen(activity, label, toListener(onShow), toListener(onClick), toListener(onClose));
    }

    private Runnable toListener(Consumer<L> tell) {
        return () -> {
            if (listener != null) {
                tell.accept(listener);
            }
        };
    }
}
