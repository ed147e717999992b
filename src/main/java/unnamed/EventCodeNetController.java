/*
 * Sends one device's event codes to the commerce server as a single JSON POST. One shared instance
 * is bound to the application context from AdCoreManager. Its URL is built from NetSeverUtils'
 * commerce host, getFunName and a per-call path. submitData fills the body and hands it to the
 * BaseNetController request builder without waiting for a result, and neither callback passes
 * anything back to the caller.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.android.volley.Request;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class EventCodeNetController extends BaseNetController {


    /**
     * Holder idiom: the JVM initialises this nested class, and so builds the instance, only when
     * getInstance first reads it, which gives lazy, thread-safe creation without locking.
     */
    private static class SingletonHolder {
        private static final EventCodeNetController instance = new EventCodeNetController();
    }

    public static EventCodeNetController getInstance() {
        EventCodeNetController instance = SingletonHolder.instance;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        if (Build.BRAND.equals("")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT)
                System.out.println("code to eat roast chicken");
        }
        return instance;
    }

    /**
     * The context is taken from AdCoreManager once, when the singleton is first built, not on each
     * request.
     */
    protected EventCodeNetController() {
        super(AdCoreManager.getApplication());
    }

    @Override
    protected String getFunName() {
        String funName = StringDecoder.decode("");
        for (int i = 0; i < 10; i++) {
        }
        return funName;
    }

    @Override
    protected String getUrl(String funUrl) {
        // The full address is the commerce host, then the function name from getFunName, then the
        // path passed in; NetSeverUtils does the joining.
        String secondUrl = NetSeverUtils.getHostCommerceNew();
        String url = NetSeverUtils.getUrl(secondUrl, getFunName(), funUrl);
        for (int i = 0; i < 10; i++) {
        }
        return url;
    }

    /**
     * deviceId and event_codes are always put; uid is added only when it is neither null nor
     * empty. A null deviceId or event_codes leaves that key out, because JSONObject.put with a
     * null value removes the mapping.
     */
    public void submitData(String deviceId, String uid, String event_codes) {
        String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(""), deviceId);
            if (!TextUtils.isEmpty(uid)) {
                jsonObject.put(StringDecoder.decode(""), uid);
            }
            jsonObject.put(StringDecoder.decode(""), event_codes);
            // The request runs asynchronously, so submitData returns before any response arrives
            // and its result is never known here.
            requestBuilder().Url(url).Json(jsonObject).Success(response -> {
                StringDecoder.decode("");
                StringDecoder.decode("");
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT)
                    System.out.println("i am a java");
            }).Fail(error -> {
                String str = StringDecoder.decode("");
                String str2 = StringDecoder.decode("") + error.getMessage();
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT)
                    System.out.println("i am a java");
            }).Method(Request.Method.POST).build().request();

        } catch (Exception e) {
            // A JSONException from put, or any failure while building the request, is printed and
            // swallowed, so callers get no error signal.
            e.printStackTrace();
        }
        if (Build.BRAND.equals(""))
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT)
                System.out.println("code to eat roast chicken");
    }
}
