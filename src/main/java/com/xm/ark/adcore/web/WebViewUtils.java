/*
 * Static helpers that prepare, drive and tear down Android WebViews. setupWebView applies a fixed
 * set of WebSettings, adds the view to a process-wide list of weak references through
 * registerWebView, and then calls removeJavascriptInterfaces. The other helpers are independent of
 * one another: they post a JSON envelope to a URL, run a script on a DWebView, insert parameters
 * into a URL at a marker, route a URL to an external activity, broadcast a WebNotifyEvent on
 * EventBus, and detach and destroy a view. The only shared state is the weak reference list, which
 * is read and written only under the WebViewUtils class lock.
 */
package com.xm.ark.adcore.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.step_obraren.StringDecoder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import unnamed.WebNotifyEvent;

import wendu.dsbridge.DWebView;

/**
 * WebView 工具类
 */
public class WebViewUtils {

    /**
     * Created lazily by registerWebView and changed only inside its class lock; weak references
     * mean registration never keeps a WebView from being garbage collected.
     */
    private static ArrayList<WeakReference<WebView>> webViews;

    /**
     * Puts two zero values and the caller's data into a new envelope, POSTs its JSON text to url,
     * then passes the same url and bytes to the SensorsData tracking helper; if a put throws, the
     * trace is printed and the partly filled envelope is still sent.
     */
    public static void postUrlWithJson(final WebView webView, final String url, final JSONObject data) {
        JSONObject reqData = new JSONObject();
        try {
            reqData.put(StringDecoder.decode(""), 0);
            reqData.put(StringDecoder.decode(""), 0);
            reqData.put(StringDecoder.decode(""), data);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // getBytes without arguments encodes with the platform default charset.
        byte[] postData = reqData.toString().getBytes();
        webView.postUrl(url, postData);
        SensorsDataAutoTrackHelper.postUrl2(webView, url, postData);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * 调用JS代码
     */
    public static void evaluateScript(DWebView webView, String script) {
        try {
            if (webView == null || script == null || TextUtils.isEmpty(script.trim())) {
                return;
            }
            webView.evaluateJavascript(script);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * 在url的标记位置之后插入参数
     * @param url 待处理url
     * @param params 参数
     * @return 插入参数后的url
     */
    public static String fillPlaceholders(String url, Object... params) {
        // A null or blank url, or a null params array, is returned unchanged.
        if (url == null || TextUtils.isEmpty(url.trim()) || params == null) {
            return url;
        }
        //查找参数插入位置
        int startIndex = url.indexOf(StringDecoder.decode(""));
        // Without the marker there is nowhere to insert, so the url is returned as is.
        if (startIndex == -1) {
            return url;
        }
        StringBuffer sb = new StringBuffer();
        // Keeps everything up to and including the character at startIndex; for a marker found at
        // index 4, the first five characters are copied before the parameters.
        sb.append(url.substring(0, startIndex + 1));
        int i = 0;
        for (Object param : params) {
            // Nulls are skipped before the counter moves, so parameters (null, 3, 7) produce 3,
            // the separator, then 7, with no stray leading separator.
            if (param == null) {
                continue;
            }

            // Only String parameters get the decoded prefix and suffix around them; other types
            // are appended through their toString.
            if (param instanceof String) {
                param = StringDecoder.decode("") + (String) param + StringDecoder.decode("");
            }

            // The separator goes only before the second and later appended parameters.
            if (i == 0) {
                sb.append(param);
            } else {
                sb.append(StringDecoder.decode(""));
                sb.append(param);
            }
            i++;
        }
        // Resumes right after the one character at startIndex, so any further marker characters
        // stay after the parameters; with an empty params array the result equals the input url.
        sb.append(url.substring(startIndex + 1, url.length()));
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return sb.toString();
    }

    public static void removeJavascriptInterfaces(WebView webView) {
        // The three named interfaces are removed only below API 17; on newer versions this method
        // changes nothing.
        if (webView != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.removeJavascriptInterface(StringDecoder.decode(""));
            webView.removeJavascriptInterface(StringDecoder.decode(""));
            webView.removeJavascriptInterface(StringDecoder.decode(""));
        }
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * Adds the view to the weak list at most once; a null view is ignored.
     */
    public static void registerWebView(WebView webView) {
        if (webView == null) {
            for (int i = 0; i < 10; i++) {}
            return;
        }
        synchronized (WebViewUtils.class) {
            if (webViews == null) {
                webViews = new ArrayList<>();
            }
            boolean flag = false;
            // 移除已被回收的WebView
            ArrayList<WeakReference<WebView>> webViewElementsToRemove = new ArrayList<>();
            // A single pass collects null and cleared entries and stops at the first entry holding
            // this same view.
            for (WeakReference<WebView> webViewWeakReference : webViews) {
                if (webViewWeakReference == null) {
                    webViewElementsToRemove.add(webViewWeakReference);
                } else {
                    if (webViewWeakReference.get() == null) {
                        webViewElementsToRemove.add(webViewWeakReference);
                    } else if (webViewWeakReference.get() == webView) {
                        flag = true;
                        // On a match no pruning happens, so stale entries stay until a different
                        // view is registered.
                        break;
                    }
                }
            }
            if (!flag) {
                // Cleared entries are dropped before the new view is appended, which keeps the
                // list from growing with dead references.
                webViews.removeAll(webViewElementsToRemove);
                webViews.add(new WeakReference<>(webView));
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            } else if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }

    }

    /**
     * 处理Android URL scheme
     */
    public static boolean handleUrlScheme(Context context, String url) {
        // url must not be null: startsWith runs here before isSpecialUrl's null check. URLs with
        // either of these two prefixes return false without any activity being started.
        if (url.startsWith(StringDecoder.decode("")) || url.startsWith(StringDecoder.decode(""))) {
            for (int i = 0; i < 10; i++) {}
            return false;
        }
        if (isSpecialUrl(url)) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            // Special URLs, and a null url inside isSpecialUrl, return true without starting an
            // activity.
            return true;
        }
        try {
            // Any failure to start the activity, such as ActivityNotFoundException, is swallowed,
            // and true is still returned.
            Intent intent = new Intent(StringDecoder.decode(""), Uri.parse(url));
            context.startActivity(intent);
        } catch (Exception e) {
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return true;
    }

    /**
     * 判断是否为特定URL
     *
     * @return True if specified
     */
    private static boolean isSpecialUrl(String url) {
        if (url == null) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return true;
        }
        if (url.startsWith(StringDecoder.decode(""))) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return true;
        }
        if (url.startsWith(StringDecoder.decode(""))) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return true;
        }
        if (url.startsWith(StringDecoder.decode(""))) {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return true;
        }
        boolean startsWith = url.startsWith(StringDecoder.decode(""));
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return startsWith;
    }

    public static void postEvent(int eventWhat, String tag) {
        // A null tag posts nothing.
        if (tag == null) {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }
        // Subscribers registered for WebNotifyEvent on the default EventBus receive eventWhat and
        // tag.
        WebNotifyEvent event = new WebNotifyEvent(eventWhat, tag);
        EventBus.getDefault().post(event);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * setupWebView
     */
    @SuppressLint("SetJavaScriptEnabled")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setupWebView(Context context, WebView webView, boolean isDebug) {
        // A null context or view leaves the view unconfigured and unregistered.
        if (webView == null || context == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        // The application context is used for the database directory below, so no Activity is
        // referenced.
        final Context appContext = context.getApplicationContext();

        // 设置Web调试功能开关
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // This switch is static, so it applies to every WebView in the process, not only this
            // one.
            WebView.setWebContentsDebuggingEnabled(isDebug);
        }

        // Replaces any chrome client set earlier, so a custom client must be set after this call.
        webView.setWebChromeClient(new WebChromeClient());

        WebSettings webSettings = webView.getSettings();
        // If settings are null, the method ends here and the view is neither registered nor
        // stripped of interfaces.
        if (webSettings == null) {
            for (int i = 0; i < 10; i++) {}
            return;
        }

        //启用JavaScript
        webSettings.setJavaScriptEnabled(true);
        //支持通过JS打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //启用或禁用缓存功能
        webSettings.setAppCacheEnabled(true);
        //启用DOM Storage API
        webSettings.setDomStorageEnabled(true);

        //设置是否支持viewport属性，默认值 false
        //页面通过`<meta name="viewport" ... />`自适应手机屏幕
        webSettings.setUseWideViewPort(true);
        //缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);
        //设置是否支持缩放
        webSettings.setSupportZoom(true);
        //设置是否使用内置的缩放机制
        webSettings.setBuiltInZoomControls(true);
        //是否显示缩放按钮，默认false
        webSettings.setDisplayZoomControls(false);

        //启用或禁用WebView访问文件数据
        webSettings.setAllowFileAccess(true);
        //支持自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        //设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //不支持多窗口
        webSettings.setSupportMultipleWindows(false);
        //启用数据库
        webSettings.setDatabaseEnabled(true);
        //设置数据库路径
        webSettings.setDatabasePath(appContext.getDir(StringDecoder.decode(""), Context.MODE_PRIVATE).getPath());
        //启用或禁用WebView地理位置定位
        webSettings.setGeolocationEnabled(true);
        //设置文本缩放百分比
        webSettings.setTextZoom(100);
        //不允许file协议的页面访问任意来源
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // Together with the line above, scripts in file pages cannot read other file URLs or other
        // origins.
        webSettings.setAllowFileAccessFromFileURLs(false);

        // Registration comes only after all settings above have been applied.
        registerWebView(webView);

        // 允许加载混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Applies on API 21 and up only; older versions keep their default mixed content
            // behaviour.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Runs last and only has an effect below API 17.
        removeJavascriptInterfaces(webView);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


    /**
     * 销毁WebView
     */
    public static void destroyWebView(WebView webView) {
        // A null view is skipped. The view is not removed from the weak registration list; that
        // entry clears once the view is collected.
        if (webView != null) {
            // The view is taken out of its parent first because WebView.destroy expects the view
            // to be out of the view hierarchy; below API 15 it stays attached.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                ViewGroup parent = (ViewGroup) webView.getParent();
                if (parent != null) {
                    parent.removeView(webView);
                }
            }
            // Child views are removed before destroy so none are left attached to the destroyed
            // view.
            webView.removeAllViews();
            webView.destroy();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

}
