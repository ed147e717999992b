// Stand-in for DSBridge's DWebView (not served): a small working JS bridge on android.webkit.WebView.
// The page calls  _dsbridge.call("namespace.method", JSON.stringify({data: arg, _dscbstub: "callbackName"}))
// and gets {"code":0,"data":...} back; asynchronous methods answer later through window[callbackName](value).
// A call is looked up by name and argument count (data as an array passes several arguments).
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DWebView extends WebView {

    private static final String BRIDGE_NAME = "_dsbridge";

    private final Map<String, List<Object>> javaScriptNamespaceInterfaces = new HashMap<>();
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

    /** Makes the public @JavascriptInterface methods of object callable from the page as "namespace.method";
     *  several objects may share a namespace, the one added last answers first. */
    public void addJavascriptObject(Object object, String namespace) {
        if (namespace == null) {
            namespace = "";
        }
        List<Object> objects = javaScriptNamespaceInterfaces.get(namespace);
        if (objects == null) {
            objects = new ArrayList<>();
            javaScriptNamespaceInterfaces.put(namespace, objects);
        }
        if (object != null && !objects.contains(object)) {
            objects.add(object);
        }
    }

    /** Whether the page may call this method ("namespace.method" or "method"). */
    public boolean checkMethod(String methodName) {
        return !candidates(methodName).isEmpty();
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

    private List<Object> targets(String methodName) {
        int dot = methodName.lastIndexOf('.');
        List<Object> targets = javaScriptNamespaceInterfaces.get(dot < 0 ? "" : methodName.substring(0, dot));
        return targets == null ? new ArrayList<>() : targets;
    }

    /** Every bridged method of that name across the objects of its namespace, as {target, method}. */
    private List<Object[]> candidates(String methodName) {
        List<Object[]> found = new ArrayList<>();
        if (methodName == null) {
            return found;
        }
        String name = methodName.substring(methodName.lastIndexOf('.') + 1);
        List<Object> targets = targets(methodName);
        for (int i = targets.size() - 1; i >= 0; i--) {
            Object target = targets.get(i);
            for (Method m : target.getClass().getMethods()) {
                if (m.getName().equals(name) && m.isAnnotationPresent(JavascriptInterface.class)) {
                    found.add(new Object[]{target, m});
                }
            }
        }
        return found;
    }

    private static boolean isAsync(Method m) {
        Class<?>[] types = m.getParameterTypes();
        return types.length > 0 && CompletionHandler.class.isAssignableFrom(types[types.length - 1]);
    }

    /** The method that takes argCount values, an asynchronous one first when the page waits for an answer. */
    private Object[] findMethod(String methodName, int argCount, boolean async) {
        Object[] match = null;
        for (Object[] candidate : candidates(methodName)) {
            Method m = (Method) candidate[1];
            boolean mAsync = isAsync(m);
            if (m.getParameterTypes().length - (mAsync ? 1 : 0) != argCount) {
                continue;
            }
            if (mAsync == async) {
                return candidate;
            }
            if (match == null) {
                match = candidate;
            }
        }
        return match;
    }

    private String callJava(String methodName, String argStr) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("code", -1);
            JSONObject args = argStr == null || argStr.isEmpty() ? new JSONObject() : new JSONObject(argStr);
            Object data = args.opt("data");
            final String callback = args.optString("_dscbstub", null);
            Object[] values = data instanceof JSONArray ? toArray((JSONArray) data) : new Object[]{data};
            Object[] found = findMethod(methodName, values.length, callback != null);
            if (found == null && data == null) {
                values = new Object[0];
                found = findMethod(methodName, 0, callback != null);
            }
            if (found == null) {
                return ret.toString();
            }
            Method method = (Method) found[1];
            Class<?>[] types = method.getParameterTypes();
            Object[] params = new Object[types.length];
            for (int i = 0; i < values.length; i++) {
                params[i] = convert(values[i], types[i]);
            }
            if (isAsync(method)) {
                params[types.length - 1] = new CompletionHandler<Object>() {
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
                };
            }
            Object result = method.invoke(found[0], params);
            ret.put("code", 0);
            ret.put("data", result == null ? JSONObject.NULL : result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret.toString();
    }

    private static Object[] toArray(JSONArray array) {
        Object[] values = new Object[array.length()];
        for (int i = 0; i < values.length; i++) {
            values[i] = array.opt(i);
        }
        return values;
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
