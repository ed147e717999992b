/*
 * Shows a long toast built from a custom layout and keeps the latest one in a static field, so
 * each new toast cancels the previous one. show only displays in debug builds, while showToast
 * always displays. Both skip empty messages, because show goes through showToast.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.base.utils.toast.Api25Toast;
import com.xm.wifi.R;
import com.obraren.tool.utils.AppContextHolder;

/**
 * Toast 工具类
 */
public class CustomToastUtils {

    /**
     * Latest toast created; cancel acts on it, and each showToast replaces it.
     */
    private static Toast currentToast;

    public static void show(Context context, String string) {
        if (!AppContextHolder.isDebug()) {
            return;
        }
        showToast(context, string);
    }

    public static void cancel() {
        if (currentToast != null) {
            currentToast.cancel();
        }
    }

    private static View createToastView(Context ctx, CharSequence msg) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.common_toast_image_view, null);
        TextView textView = view.findViewById(R.id.text);
        textView.setText(msg);
        return view;
    }

    public static void showToast(Context context, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
            // Creating and showing the toast is posted to the UI thread, so showToast can be
            // called from any thread.
            ThreadUtils.runInUIThread(() -> {
                cancel();
                // The application context keeps the toast from holding the caller's context. The
                // empty text is never seen, because the custom view set below replaces it.
                currentToast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_LONG);
                // Only on API 25 is the toast passed to Api25Toast.hook before it is shown.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                    Api25Toast.hook(currentToast);
                }
                currentToast.setView(createToastView(context, msg));
                currentToast.show();
            }, false);
    }


}
