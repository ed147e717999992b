/*
 * An ARouter interceptor with priority 11 that checks each navigation's URI for a decoded marker.
 * If the marker is present and SessionStore holds a non-empty token, it URL-encodes the URL and
 * navigates to a decoded route with the encoded URL appended. It then interrupts the original
 * navigation; otherwise, the original navigation continues unchanged.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.step_obraren.StringDecoder;

import java.net.URLDecoder;
import java.net.URLEncoder;

@Interceptor(name = "", priority = 11)
public class RouteInterceptor implements IInterceptor {
    private Context context;
    private String tag = RouteInterceptor.class.getSimpleName();

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        Uri targetUrl = postcard.getUri();
        String url;
        Boolean isMatch = false;
        if (targetUrl != null && targetUrl.toString().contains(StringDecoder.decode(""))) {
            url = targetUrl.toString();
            if (url.contains(StringDecoder.decode(""))) {
                // When a second decoded marker is present, the URL is split at the position 9
                // characters past that marker's start. The head is kept as it is, the tail is
                // URL-decoded, and the two are joined and encoded once.
                String urlTail = url.substring(url.indexOf(StringDecoder.decode("")) + 9);
                url = url.substring(0, url.indexOf(StringDecoder.decode("")) + 9);
                url = URLEncoder.encode(url + URLDecoder.decode(urlTail));
            } else {
                url = URLEncoder.encode(url);
            }

            isMatch = true;
        } else {
            url = null;
        }

        if (isMatch) {
            // Without a stored token, even a matching URL passes through untouched.
            if (!TextUtils.isEmpty(SessionStore.getToken())) {
                try {
                    if (url != null)
                        ARouter.getInstance().build(Uri.parse(StringDecoder.decode("") + url)).navigation();
                    else
                        ARouter.getInstance().build(StringDecoder.decode("")).navigation();
                } catch (Exception e) {
                }
                // Navigation failures are swallowed above, so the original navigation is
                // interrupted even when the replacement did not start.
                callback.onInterrupt(null);
            } else {
                callback.onContinue(postcard);
            }
        } else {
            callback.onContinue(postcard);
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

    }
}
