/*
 * Turns a failed request's exception into a short toast and reports whether the failure was a
 * Volley error. Both shorter overloads delegate to the three-argument form with no custom tip.
 * That method picks a message from the exception type, falls back to a generic network text, and
 * then shows the toast. When the caller is off the main looper, the toast is posted to the UI
 * thread.
 */
package com.xm.ark.base.net;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.xm.ark.base.R;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.base.utils.toast.ToastUtils;

public class NetErrorHandler {

    /**
     * Anything that is not an Exception, including null, becomes a null exception;
     * handleNetError(ctx, "x") therefore shows the generic network text and returns false.
     */
    public static boolean handleNetError(Context context, Object object) {

        boolean handled = handleNetError(context,
                object != null && object instanceof Exception ? (Exception) object : null,
                null);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return handled;

    }

    public static boolean handleNetError(Context context, Exception exception) {

        boolean handled = handleNetError(context, exception, null);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return handled;

    }

    /**
     * A null context returns false at once, and no toast is shown.
     */
    public static boolean handleNetError(final Context context, Exception exception, final String errorTip) {

        int i = 0;

        if (context == null) {

            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return false;

        }

        // The caller's tip is only a starting value: any VolleyError overwrites it, so the tip
        // shows only for null or non-Volley exceptions.
        String message = errorTip;
        boolean isNetworkError = false;

        if (exception != null && exception instanceof VolleyError) {

            // The server error's own message is used as is; if it is null or blank, the check
            // below substitutes the generic text.
            if (exception instanceof QuavafenServerError) {

                QuavafenServerError quavafenServerError = (QuavafenServerError) exception;

                message = quavafenServerError.getMessage();

            } else {

                if (exception instanceof TimeoutError) {

                    message = context.getString(R.string.sceneAdSdk_network_error_timeout_tips);

                } else if (exception instanceof ServerError) {

                    message = context.getString(R.string.sceneAdSdk_network_error_server_error_tips);

                } else if (exception instanceof ParseError) {

                    message = context.getString(R.string.sceneAdSdk_network_error_parse_error_tips);

                } else if (exception instanceof NetworkError) {

                    // NetworkError, AuthFailureError and any other VolleyError subtype not listed
                    // above all share the generic network text.
                    message = context.getString(R.string.sceneAdSdk_net_work_error);

                } else if (exception instanceof AuthFailureError) {

                    message = context.getString(R.string.sceneAdSdk_net_work_error);

                } else {

                    message = context.getString(R.string.sceneAdSdk_net_work_error);

                }

            }

            // True for every VolleyError, including QuavafenServerError, whatever message was
            // chosen.
            isNetworkError = true;

        }

        // This guarantees a non-blank toast: a tip of "  " trims to empty and is replaced with the
        // generic network text.
        if (message == null || TextUtils.isEmpty(message.trim())) {

            message = context.getString(R.string.sceneAdSdk_net_work_error);

        }

        // Toasts must be shown from a thread with a looper, so a call from a background thread
        // posts the toast instead of showing it directly.
        if (Looper.myLooper() == Looper.getMainLooper()) {

            ToastUtils.makeText(context, message, Toast.LENGTH_SHORT).show();

        } else {

            final String finalMessage = message;

            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public void run() {

                    if (context != null) {

                        ToastUtils.makeText(context, finalMessage, Toast.LENGTH_SHORT).show();

                    }

                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }

                }
            });

        }

        for (; i < 10; i++) {}
        // The result means only that the exception was a VolleyError; a toast is shown whenever
        // the context is non-null.
        return isNetworkError;

    }

}
