/*
 * Configures Android WebViews and classifies URLs for navigation. setupWebView applies a fixed set
 * of WebSettings and registers the view in a static list of weak references through addWebView. It
 * then strips named JavaScript interfaces on old platform levels and passes the view to
 * SensorsStatistics. shouldOverrideUrl, containsAppLink and isSpecialScheme test URLs against
 * decoded prefixes or substrings, and evaluateJs runs script in a DWebView. The static list is
 * read and written only under a lock on the class.
 */
package com.quavafen.stepaward.business.web;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import wendu.dsbridge.DWebView;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.statistics.SensorsStatistics;

public class WebViewUtils {

    /**
     * Weak references let a listed view still be garbage collected, and cleared entries are pruned
     * on the next addWebView. The list stays null until the first registration.
     */
    private static ArrayList<WeakReference<WebView>> webViews;

    /**
     * A null webView changes nothing. If getSettings returns null, the debugging flag and chrome
     * client are already set but the view is not registered.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setupWebView(Context context, WebView webView, boolean canDebug) {
        if (webView == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(canDebug);
        }

        webView.setWebChromeClient(new WebChromeClient());
        WebSettings settings = webView.getSettings();
        if (settings == null) {
            return;
        }

        settings.setJavaScriptEnabled(true); // 启用JS脚本
        settings.setJavaScriptCanOpenWindowsAutomatically(true); // 允许通过JS打开窗口
        settings.setAppCacheEnabled(true); // 启用使用应用缓存
        settings.setDomStorageEnabled(true); // 启用使用dom缓存
        settings.setUseWideViewPort(true); // 设置可以访问内容到屏幕的宽度
        settings.setLoadWithOverviewMode(true); // 设置可以宽比例缩放
        settings.setSupportZoom(true); // 启用支持缩放
        settings.setBuiltInZoomControls(true); // 启用内置变焦
        settings.setDisplayZoomControls(false); // 禁用显示变焦控制
        settings.setAllowFileAccess(true); // 启用访问文件
        settings.setLoadsImagesAutomatically(true); // 设置自动图片加载
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setSupportMultipleWindows(false); // 禁用多窗口
        settings.setDatabaseEnabled(true); // 启用数据库存储
        // Database files go in a private app directory (mode 0) named by a decoded string; context
        // is dereferenced here without a null check.
        settings.setDatabasePath(context.getDir(StringDecoder.decode(""), 0).getPath());
        settings.setGeolocationEnabled(true); // 启动地理定位

        addWebView(webView);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        removeJsInterfaces(webView);
        SensorsStatistics.showWebView(webView);
    }

    /**
     * 跳转链接
     */
    public static boolean shouldOverrideUrl(Context context, String url) {
        // False tells the caller to let the WebView load URLs with either decoded prefix; every
        // other path through this method returns true.
        if (url.startsWith(StringDecoder.decode("")) || url.startsWith(StringDecoder.decode(""))) {
            return false;
        }
        if (WebViewUtils.isSpecialScheme(url)) {
            return true;
        }

        // Remaining URLs go to an activity through a decoded intent action; if none can handle it,
        // the exception is dropped and true is still returned.
        try {
            context.startActivity(new Intent(StringDecoder.decode(""), Uri.parse(url)));
        } catch (Exception ignored) {

        }
        return true;
    }

    public static void addWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        synchronized (WebViewUtils.class) {
            if (webViews == null) {
                webViews = new ArrayList<>();
            }
            // Dead entries are gathered and removed after the loop, since removing inside a
            // for-each over an ArrayList throws ConcurrentModificationException.
            ArrayList<WeakReference<WebView>> valueTemps = new ArrayList<>();
            for (WeakReference<WebView> webViewReference : webViews) {
                if (webViewReference == null) {
                    valueTemps.add(webViewReference);
                } else {
                    if (webViewReference.get() == null) {
                        valueTemps.add(webViewReference);
                    } else {
                        // This is an identity check: an already registered view returns at once,
                        // so no duplicate is added and pruning is skipped for that call.
                        if (webViewReference.get() == webView) {
                            return;
                        }
                    }
                }
            }
            webViews.removeAll(valueTemps);
            webViews.add(new WeakReference<>(webView));
        }
    }

    public static void evaluateJs(DWebView webView, String js) {
        try {
            // Null, empty or whitespace-only scripts are skipped; evaluation errors are printed,
            // not rethrown.
            if (webView != null && js != null && !TextUtils.isEmpty(js.trim())) {
                webView.evaluateJavascript(js);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void removeJsInterfaces(WebView webView) {
        // The removal runs only below API 17; on newer levels this method does nothing.
        if (webView != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.removeJavascriptInterface(StringDecoder.decode(""));
            webView.removeJavascriptInterface(StringDecoder.decode(""));
            webView.removeJavascriptInterface(StringDecoder.decode(""));
        }
    }

    public static boolean containsAppLink(String url) {
        return url != null && (url.contains(StringDecoder.decode("")) || url.contains(StringDecoder.decode("")));
    }

    private static boolean isSpecialScheme(String url) {
        // A null url counts as special, so this check never throws on null.
        return url == null
                || url.startsWith(StringDecoder.decode(""))
                || url.startsWith(StringDecoder.decode(""))
                || url.startsWith(StringDecoder.decode(""));
    }
}
