/*
 * Returns the WebView default user-agent string, creating a WebView once to read it and caching
 * the result in a static field. Off the main thread, or if creation fails, nothing is cached and
 * the current value, possibly null, is returned; a later main-thread call can fill it.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

public class UserAgentProvider {

    private static String userAgent = null;
    public final static boolean isAtLeastKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

    static String cachedValue = "";

    public static String getUserAgent(Context context) {
        // A WebView may only be created on the main thread
        if (TextUtils.isEmpty(userAgent)) {
            // Comparing the main looper with the current thread's looper tells whether this call
            // runs on the main thread.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                // Any exception is caught, so a failed WebView creation leaves userAgent unset and
                // the next call retries.
                try {
                    WebView webView = new WebView(context);
                    userAgent = webView.getSettings().getUserAgentString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        String tempUserAgent = userAgent;

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return tempUserAgent;
    }

}
