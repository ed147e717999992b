package wendu.dsbridge;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.json.JSONObject;

import java.lang.reflect.Method;

/** Test side of a page: calls the bridge as the page's script does, and reads what the bridge answered. */
public final class JsPage {

    private JsPage() {
    }

    /** _dsbridge.call(method, {data, _dscbstub}) as the page would call it; data may be null. */
    public static String call(WebView webView, String method, Object data, String callback) throws Exception {
        JSONObject args = new JSONObject();
        if (data != null) {
            args.put("data", data);
        }
        if (callback != null) {
            args.put("_dscbstub", callback);
        }
        Object bridge = shadowOf(webView).getJavascriptInterface("_dsbridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        return (String) call.invoke(bridge, method, args.toString());
    }

    /** The last script the bridge ran in the page (an answer to a callback). */
    public static String lastScript(WebView webView) {
        return shadowOf(webView).getLastEvaluatedJavascript();
    }
}
