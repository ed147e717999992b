// Stand-in for DSBridge's DWebView (not served): a small working JS bridge on android.webkit.WebView.
// The page calls  _dsbridge.call("namespace.method", JSON.stringify({data: arg, _dscbstub: "callbackName"}))
// and gets {"code":0,"data":...} back; asynchronous methods answer later through window[callbackName](value).
package wendu.dsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class DWebView extends WebView {

    private static final String BRIDGE_NAME = "_dsbridge";

    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String call(String methodName, String argStr) {
                return callJava(methodName, argStr);
            }
        }, BRIDGE_NAME);
    }

    /** Makes the public @JavascriptInterface methods of object callable from the page as "namespace.method". */
    public void addJavascriptObject(Object object, String namespace) {
        if (namespace == null) {
            namespace = "";
        }
        if (object != null) {
            javaScriptNamespaceInterfaces.put(namespace, object);
        }
    }

    /** Whether the page may call this method ("namespace.method" or "method"). */
    public boolean checkMethod(String methodName) {
        return findMethod(methodName) != null;
    }

    /** Runs the script in the page, on the main thread. */
    public void evaluateJavascript(final String script) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.evaluateJavascript(script, null);
        } else {
            mainHandler.post(() -> DWebView.super.evaluateJavascript(script, null));
        }
    }

    /** Calls the page's function window[method] with the arguments. */
    public void callHandler(String method, Object[] args) {
        JSONArray array = new JSONArray();
        if (args != null) {
            for (Object arg : args) {
                array.put(arg);
            }
        }
        evaluateJavascript("window['" + method + "'] && window['" + method + "'].apply(window, " + array + ");");
    }

    private Method findMethod(String methodName) {
        if (methodName == null) {
            return null;
        }
        int dot = methodName.lastIndexOf('.');
        Object target = javaScriptNamespaceInterfaces.get(dot < 0 ? "" : methodName.substring(0, dot));
        String name = methodName.substring(dot + 1);
        if (target == null) {
            return null;
        }
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(name) && m.isAnnotationPresent(JavascriptInterface.class)
                    && m.getParameterTypes().length <= 2) {
                return m;
            }
        }
        return null;
    }

    private String callJava(String methodName, String argStr) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("code", -1);
            Method method = findMethod(methodName);
            if (method == null) {
                return ret.toString();
            }
            int dot = methodName.lastIndexOf('.');
            Object target = javaScriptNamespaceInterfaces.get(dot < 0 ? "" : methodName.substring(0, dot));
            JSONObject args = argStr == null || argStr.isEmpty() ? new JSONObject() : new JSONObject(argStr);
            Object data = args.opt("data");
            final String callback = args.optString("_dscbstub", null);
            Class<?>[] types = method.getParameterTypes();
            Object arg = types.length == 0 ? null : convert(data, types[0]);
            Object result;
            if (types.length == 2) {
                result = null;
                method.invoke(target, arg, new CompletionHandler<Object>() {
                    @Override
                    public void complete(Object retValue) {
                        answer(callback, retValue, true);
                    }

                    @Override
                    public void complete() {
                        answer(callback, null, true);
                    }

                    @Override
                    public void setProgressData(Object value) {
                        answer(callback, value, false);
                    }
                });
            } else if (types.length == 1) {
                result = method.invoke(target, arg);
            } else {
                result = method.invoke(target);
            }
            ret.put("code", 0);
            ret.put("data", result == null ? JSONObject.NULL : result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret.toString();
    }

    private static Object convert(Object data, Class<?> type) throws Exception {
        if (data == null || data == JSONObject.NULL) {
            return type == JSONObject.class ? new JSONObject() : null;
        }
        if (type == JSONObject.class && !(data instanceof JSONObject)) {
            return new JSONObject(String.valueOf(data));
        }
        if (type == String.class && !(data instanceof String)) {
            return String.valueOf(data);
        }
        return data;
    }

    private void answer(String callback, Object value, boolean done) {
        if (callback == null) {
            return;
        }
        JSONArray array = new JSONArray();
        array.put(value == null ? JSONObject.NULL : value);
        String call = "window['" + callback + "'] && window['" + callback + "'](" + array.toString().substring(1, array.toString().length() - 1) + ");";
        if (done) {
            call += "delete window['" + callback + "'];";
        }
        evaluateJavascript(call);
    }
}
