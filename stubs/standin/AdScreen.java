// Stand-in helper shared by the ad SDK stand-ins in stubs/ (no vendor counterpart): the plain views a stand-in ad puts on screen.
package standin;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class AdScreen {

    private AdScreen() {
    }

    /** Runs r on the main thread later, as an SDK answers a load. */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** A plain ad view: a labelled box that runs onClick when tapped. */
    public static TextView view(Context context, String label, Runnable onClick) {
        TextView box = new TextView(context);
        box.setText(label);
        box.setGravity(Gravity.CENTER);
        box.setBackgroundColor(0xFFE0E0E0);
        box.setTextColor(0xFF333333);
        box.setMinimumHeight(160);
        if (onClick != null) {
            box.setOnClickListener(v -> onClick.run());
        }
        return box;
    }

    /** Puts a full-screen ad over the activity: onShow once it is up, onClick on a tap of the box,
     *  onClose after the close button took it away. */
    public static void showFullScreen(Activity activity, String label, Runnable onShow, Runnable onClick, Runnable onClose) {
        final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        final FrameLayout layer = new FrameLayout(activity);
        layer.setClickable(true);
        layer.addView(view(activity, label, onClick), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView close = new TextView(activity);
        close.setText("\u00D7");
        close.setTextSize(24);
        close.setPadding(32, 32, 32, 32);
        close.setOnClickListener(v -> {
            root.removeView(layer);
            if (onClose != null) {
                onClose.run();
            }
        });
        layer.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        root.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (onShow != null) {
            post(onShow);
        }
    }

    /** Puts a splash ad into the container: onShow once it is up, onClick on a tap, onDismiss (after it is taken
     *  away) when the close button is tapped or after the given time, as a splash screen counts down. */
    public static void showInContainer(ViewGroup container, String label, Runnable onShow, Runnable onClick,
                                       Runnable onDismiss, long autoDismissMillis) {
        final View[] splash = new View[1];
        final Runnable dismiss = () -> {
            container.removeView(splash[0]);
            if (onDismiss != null) {
                onDismiss.run();
            }
        };
        splash[0] = splashView(container.getContext(), label, onClick, dismiss, dismiss, autoDismissMillis);
        container.addView(splash[0], new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (onShow != null) {
            post(onShow);
        }
    }

    /** A splash ad view: onClick on a tap, onSkip on its close button, onEnd when the given time is up
     *  (only one of onSkip/onEnd runs). */
    public static View splashView(Context context, String label, Runnable onClick, Runnable onSkip, Runnable onEnd,
                                  long millis) {
        final FrameLayout layer = new FrameLayout(context);
        layer.addView(view(context, label, onClick), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final boolean[] over = {false};
        TextView close = new TextView(context);
        close.setText("\u00D7");
        close.setTextSize(24);
        close.setPadding(32, 32, 32, 32);
        close.setOnClickListener(v -> {
            if (!over[0]) {
                over[0] = true;
                if (onSkip != null) {
                    onSkip.run();
                }
            }
        });
        layer.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (!over[0]) {
                over[0] = true;
                if (onEnd != null) {
                    onEnd.run();
                }
            }
        }, millis);
        return layer;
    }
}
