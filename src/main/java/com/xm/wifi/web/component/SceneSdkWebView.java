/*
 * Hosts a pull-to-refresh WebView with loading and error overlays and loads a start URL with JSON
 * parameters built from the ad path, device info and extra JSON. After inflation it registers on
 * the event bus, binds its child views and creates a main-thread handler with a 30-second timeout
 * runnable. loadPage resets the per-load flags and starts the timeout. The chrome client's
 * onProgressChanged at 100 ends the load and shows either the web view or the error view,
 * depending on loadError. The WebViewClient callbacks set loadError and send a load-result
 * statistic. setupJsInterface must run before loadPage can load anything, and destroy releases the
 * views, bridges, handler and bus registration.
 */
package com.xm.wifi.web.component;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.adcore.ad.view.CommonErrorView;
import com.xm.ark.adcore.ad.view.CommonPageLoading;
import com.xm.ark.adcore.ad.view.CommonPullToRefreshWebView;
import com.xm.ark.adcore.ad.view.ObservableWebView;
import com.xm.ark.adcore.base.views.DayRewardExitTipDialog;
import com.xm.ark.adcore.base.views.DayRewardFloatView;
import com.xm.wifi.web.adView.AdPreloadBridge;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.utils.common.ViewUtils;
import com.xm.ark.adcore.web.SceneSdkBaseWebInterface;
import com.xm.ark.adcore.web.WebChromeClientBase;
import com.xm.ark.adcore.web.WebViewCallback;
import com.xm.ark.adcore.web.WebViewUtils;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.base.common.EventBusUtil;
import com.xm.ark.base.common.IBaseWebViewContainer;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.statistics.StatisticsManager;
import com.xm.wifi.R;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.OnRefreshListener;
import unnamed.RefreshLayout;
import unnamed.ReportParamsUtils;
import unnamed.StringPair;
import unnamed.UserIdChangeEvent;
import unnamed.WebMessageEvent;
import unnamed.WebNotifyEvent;

/**
 * Implements the container interface so the JS interface can call back into this view, and
 * implements the file chooser callback so the chrome client built in setupWebView can route
 * chooser requests here.
 */
public class SceneSdkWebView extends RelativeLayout implements IBaseWebViewContainer, WebChromeClientBase.FileChooserCallback {
    /**
     * Delay in milliseconds (30 s) before timeoutRunnable marks the current load as failed;
     * loadPage schedules it.
     */
    protected final long timeoutMillis = 30000L;
    /**
     * Read as a tag in the WebViewClient callbacks.
     */
    protected final String className = getClass().getSimpleName();

    /**
     * Resolved lazily by getNativeAdGroup and cached afterwards.
     */
    ViewGroup nativeAdGroup;
    protected Handler handler;
    protected Runnable timeoutRunnable;
    /**
     * Set by network errors, by offline progress updates and by the timeout. It is read at
     * progress 100 and by refreshOnResume to choose between a full reload and a script call.
     */
    protected boolean loadError = false;
    /**
     * Gates only the scripts run by resumeWebView and onPauseWebView; the pause event is posted
     * either way.
     */
    protected boolean resumeOnPauseEnabled = true;
    protected CommonErrorView errorView;
    protected CommonPullToRefreshWebView pullToRefreshWebView;
    protected ObservableWebView webView;
    protected CommonPageLoading loadingPage;
    protected SceneSdkBaseWebInterface jsInterface;
    private AdPreloadBridge adPreloadBridge;
    /**
     * Read once, when setupWebView passes it to WebViewUtils.setupWebView during inflation.
     */
    protected boolean cacheEnabled = AdCoreManager.isDebugMode();
    protected String firstUrl;
    protected boolean loadCompleted = false;
    protected boolean reloadWhenLogin;
    /**
     * Overwritten by the isAppendParams argument of loadUrl; when false, device info and request
     * headers are left out of the load parameters.
     */
    protected boolean withDeviceInfo = true;
    /**
     * Set by the timeout so that the first late progress-100 callback is swallowed and the error
     * view stays visible.
     */
    protected boolean timedOut = false;
    /**
     * True means loadPage posts the parameters through WebViewUtils.postUrlWithJson; loadUrl
     * switches it to the headers-based path.
     */
    private boolean useBridgeLoad = true;
    private long loadStartTime;
    /**
     * When non-empty, its top-level keys are copied into the load parameters and replace any
     * earlier key with the same name.
     */
    private String extraJson;
    /**
     * Marks that progress 100 has already been handled for the current load, so repeated 100
     * callbacks only run the network check.
     */
    private boolean progressDone = false;
    /**
     * Guards the progress-time statistic so it is sent once per load.
     */
    private boolean statsReported = false;
    /**
     * Guards reportLoadResult so only the first of the finish or error callbacks reports each
     * load.
     */
    private boolean statsSent = false;
    private WebViewCallback cusWebLoadListener;
    private DayRewardFloatView rewardFloatView;
    private boolean backPressEnabled;
    private ViewGroup bannerContainer;
    private OnCompleteListener refreshProxyListener;
    private OnLoadedListener loadListener;
    private ObservableWebView.OnScrollChangedCallback scrollChangedCallback;
    private WebChromeClientBase.FileChooserCallback fileChooserCallback;
    private SceneAdPath adPath = null;

    public SceneSdkWebView(Context context) {
        super(context);
    }

    public SceneSdkWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Subscriptions become live as soon as the layout is inflated; destroy is the only place
        // that unregisters. bindViews runs before initComponents, so the handler does not yet
        // exist while the web view is configured, and the callbacks null-check it.
        EventBusUtil.register(this);
        bindViews();
        initComponents();
    }

    /**
     * Retry from the error view performs a full loadPage, with a fresh timeout and fresh flags.
     */
    @SensorsDataInstrumented
    private void onRetryClick(View v) {
        loadPage();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    private void initComponents() {
        createHandler();
        createTimeoutRunnable();

    }

    private void createHandler() {
        handler = new Handler(Looper.getMainLooper());
    }

    //上报加载结果
    private void reportLoadResult(WebView view, boolean success) {
        // Only the first call per load reports, because loadPage and shouldOverrideUrlLoading
        // clear statsSent. The newer onReceivedError reports for any request, so a failing
        // subresource seen before onPageFinished makes the load report as failed.
        if (statsSent) {
            return;
        }
        statsSent = true;
        Map<String, Object> params = new HashMap<>();
        // Elapsed time since the load began; for example, a start at 1000 ms and a callback at
        // 3500 ms gives 2500.
        params.put(StringDecoder.decode(""), System.currentTimeMillis() - loadStartTime);
        params.put(StringDecoder.decode(""), view.getUrl());
        params.put(StringDecoder.decode(""), success);
        StatisticsManager.getInstance(getContext()).sendMapEvent(StringDecoder.decode(""), params);

    }

    /**
     * The pull-to-refresh view must be found before setupWebView, which takes its refreshable view
     * as webView. Pull-to-refresh and load-more both start disabled.
     */
    protected void bindViews() {
        errorView = findViewById(R.id.no_data_view);
        errorView.setRefrshBtClickListner(view -> onRetryClick(view));
        loadingPage = findViewById(R.id.page_loading);
        pullToRefreshWebView = findViewById(R.id.share_order_webView);
        pullToRefreshWebView.setEnableLoadMore(false);
        enablePullToRefresh(false);
        bannerContainer = findViewById(R.id.fl_ad_container);
        setupWebView();
    }

    @Override
    public void close() {
        // Finishes the host only when the view's context is an Activity itself; otherwise nothing
        // happens.
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void enableOnBackPressed(boolean enabled) {
        backPressEnabled = enabled;
    }

    @Override
    public void enableOnResumeOnPause(boolean enabled) {
        resumeOnPauseEnabled = enabled;
    }

    @Override
    public void enablePullToRefresh(boolean enabled) {
        if (pullToRefreshWebView != null) {
            pullToRefreshWebView.setEnableRefresh(enabled);
        }
    }

    @Override
    public void enableReloadWhenLogin(boolean enabled) {
        reloadWhenLogin = enabled;
    }

    @Override
    public Activity getActivity() {
        // A context that merely wraps an Activity is not an Activity instance, so this returns
        // null in that case.
        Context context = getContext();
        if (context instanceof Activity) {
            return (Activity) context;
        } else {
            return null;
        }
    }

    @Override
    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    public String getFirstUrl() {
        return firstUrl;
    }

    @Override
    public ViewGroup getNativeAdGroup() {
        // If the layout has no such child, the field stays null and the lookup is repeated on
        // every call.
        if (nativeAdGroup == null) {
            nativeAdGroup = findViewById(R.id.native_ad_group);
        }
        return nativeAdGroup;
    }

    public WebView getWebView() {
        return webView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleUserIdChangeEvent(UserIdChangeEvent event) {
        if (event == null || webView == null) {
            return;
        }
        // Only event code 1, together with reloadWhenLogin, triggers a full reload; all other
        // codes are ignored.
        if (event.getWhat() == 1 && reloadWhenLogin) {
            loadPage();
        }

    }

    @Override
    public void hideLoadingDialog() {
    }

    @Override
    public void hideLoadingPage() {
        ViewUtils.hide(loadingPage);
    }

    public void resumeWebView() {
        if (!resumeOnPauseEnabled) {
            return;
        }
        // Runs a fixed decoded script in the page when lifecycle forwarding is enabled.
        WebViewUtils.evaluateScript(webView, StringDecoder.decode(""));
    }

    protected void hideErrorView() {
        ViewUtils.hide(errorView);
    }

    protected void loadPage() {
        // The per-load flags and the start time are reset before the null check below, so they are
        // cleared even when no load can start.
        statsReported = false;
        statsSent = false;
        progressDone = false;
        timedOut = false;
        loadStartTime = System.currentTimeMillis();
        // Nothing is loaded until setupJsInterface has created jsInterface and the web view still
        // exists (destroy clears it).
        if (webView != null && jsInterface != null) {
            loadCompleted = false;
            loadError = false;
            showLoadingPage();
            // Ends any running pull-to-refresh animation and notifies the proxy listener before
            // the new load begins.
            onRefreshComplete();
            hideErrorView();
            hideWebView();
            if (handler != null && timeoutRunnable != null) {
                // Removing the previous callback first keeps only one timeout pending when reloads
                // follow each other.
                handler.removeCallbacks(timeoutRunnable);
                handler.postDelayed(timeoutRunnable, timeoutMillis);
            }
            try {
                JSONObject parameter = new JSONObject();
                HashMap<String, String> headers = new HashMap<>();
                // The ad path values go into the JSON parameters as an object and into the headers
                // as that object's JSON string.
                if (adPath != null) {
                    JSONObject sourceParams = new JSONObject();
                    sourceParams.put(StringDecoder.decode(""), adPath.getActivityEntrance());
                    sourceParams.put(StringDecoder.decode(""), adPath.getActivitySource());
                    parameter.put(StringDecoder.decode(""), sourceParams);
                    headers.put(StringDecoder.decode(""), sourceParams.toString());
                }
                if (withDeviceInfo) {
                    JSONObject deviceInfo = ReportParamsUtils.buildReportParams(getContext());
                    parameter.put(StringDecoder.decode(""), deviceInfo);
                    headers.put(StringDecoder.decode(""), deviceInfo.toString());
                    parameter.put(StringDecoder.decode(""), AdCoreManager.buildRequestHeader());
                    headers.put(StringDecoder.decode(""), AdCoreManager.buildRequestHeader().toString());
                }
                // Extra keys are merged last, so they override the ad path and device entries that
                // have the same key.
                if (extraJson != null && !TextUtils.isEmpty(extraJson)) {
                    JSONObject data = new JSONObject(extraJson);
                    Iterator<String> keys = data.keys();
                    while (keys.hasNext()) {
                        String next = keys.next();
                        parameter.put(next, data.get(next));
                    }
                }

                // The bridge path hands the whole parameter object to WebViewUtils. The other path
                // sends only the headers map.
                if (useBridgeLoad) {
                    WebViewUtils.postUrlWithJson(webView, firstUrl, parameter);
                } else {
                    String post = parameter.toString();
                    // When the serialized parameters are non-empty and differ from a decoded
                    // constant, the URL is loaded with the headers map; otherwise it is loaded
                    // without headers.
                    if (!TextUtils.isEmpty(post) && !post.equals(StringDecoder.decode(""))) {
                        webView.loadUrl(firstUrl, headers);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, firstUrl, headers);

                    } else {
                        webView.loadUrl(firstUrl);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, firstUrl);

                    }

                }
            } catch (Exception ignored) {
            }
        }
        // The URL statistic is sent on every call that has a firstUrl, even when the guard above
        // skipped loading.
        if (firstUrl != null) {
            Map<String, Object> params = new HashMap<>();
            params.put(StringDecoder.decode(""), firstUrl);
            StatisticsManager.getInstance(getContext()).sendMapEvent(StringDecoder.decode(""), params);
        }

    }

    /**
     * 启用返回键处理时通知页面JS
     *
     * @return boolean 是否启用了返回键处理
     */
    public boolean onBackPressed() {
        // When enabled, a decoded script is sent to the page and true is returned, so the caller
        // can leave back handling to the page.
        if (backPressEnabled) {
            WebViewUtils.evaluateScript(webView, StringDecoder.decode(""));
        }
        return backPressEnabled;
    }

    public void addJsInterface(Object object) {
        webView.addJavascriptInterface(object);
    }

    /**
     * 设置JS接口，容器为空时使用当前View
     */
    public void setupJsInterface(IBaseWebViewContainer iBaseWebViewContainer) {
        // Does nothing before the web view exists or after destroy. A null container makes this
        // view the callback target of the JS interface.
        if (webView == null) {
            return;
        }
        if (iBaseWebViewContainer == null) {
            jsInterface = new SceneSdkBaseWebInterface(getContext(), webView, this);
        } else {
            jsInterface = new SceneSdkBaseWebInterface(getContext(), webView, iBaseWebViewContainer);
        }
        webView.setJavascriptInterface(jsInterface);
        // The preload bridge shares the same web view and JS interface and is registered as a
        // second JavaScript interface; destroy releases it.
        adPreloadBridge = new AdPreloadBridge(webView, jsInterface);
        webView.addJavascriptInterface(adPreloadBridge);
    }

    /**
     * 设置默认的JS接口
     */
    public void setupDefaultJsInterface() {

        this.setupJsInterface(null);
    }

    protected void showWebView() {
        ViewUtils.show(webView);
    }

    protected void showPullToRefresh() {
        ViewUtils.show(pullToRefreshWebView);
    }

    @Override
    public void showLoadingDialog() {
    }

    public void onPauseWebView() {
        if (jsInterface != null) {
            // The pause event carrying this page's unique flag is posted even when lifecycle
            // forwarding is disabled.
            WebViewUtils.postEvent(0, jsInterface.getUniqueFlag());
        }
        if (!resumeOnPauseEnabled) {
            return;
        }
        WebViewUtils.evaluateScript(webView, StringDecoder.decode(""));
    }

    public void refreshOnResume() {
        if (webView == null) {
            return;
        }
        // After a failed load the page is reloaded from scratch; otherwise a decoded script is
        // evaluated in the current page. Pull-to-refresh also comes through here.
        if (loadError) {
            loadPage();
        } else {
            WebViewUtils.evaluateScript(webView, StringDecoder.decode(""));
        }
    }

    protected void hidePullToRefresh() {
        ViewUtils.hide(pullToRefreshWebView);
    }

    protected JSONObject getPostData() {
        return null;
    }

    @Override
    public void onRefreshComplete() {
        if (pullToRefreshWebView != null) {
            pullToRefreshWebView.finishRefresh();
        }
        if (refreshProxyListener != null) {
            refreshProxyListener.onComplete();
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebMessageEvent(WebMessageEvent event) {
        // notifyMatched is maintained by onWebNotifyEvent, so messages are dropped after a notify
        // event for a different page.
        if (!notifyMatched || event == null || webView == null) {
            return;
        }
        if (event.getWhat() == 0) {
            StringPair pair = event.getData();
            String callCode = StringDecoder.decode("") + pair.getSecond();
            // Fills a decoded script template with the pair's first and second values and
            // evaluates it in the page.
            String js = WebViewUtils.fillPlaceholders(StringDecoder.decode(""), pair.getFirst(), pair.getSecond());
            WebViewUtils.evaluateScript(webView, js);
        }
    }

    /**
     * Starts true so messages pass before any notify event arrives.
     */
    private boolean notifyMatched = true;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebNotifyEvent(WebNotifyEvent event) {
        if (event == null || webView == null) {
            return;
        }
        if (event.getWhat() == 0) {
            String uniqueFlag = "";
            // Compares this page's unique flag with the event data; for example, flag "a" and data
            // "b" set it to false until a matching notify arrives. Without a JS interface or data,
            // messages are allowed again.
            if (jsInterface != null && event.getData() != null) {
                uniqueFlag = jsInterface.getUniqueFlag();
                notifyMatched = uniqueFlag.equals(event.getData());
            } else {
                notifyMatched = true;
            }

            String message = StringDecoder.decode("") + uniqueFlag + StringDecoder.decode("") + notifyMatched;
        }
    }

    protected void hideWebView() {
        ViewUtils.hide(webView);
    }

    protected void showErrorView() {
        ViewUtils.show(errorView);
    }

    protected void createTimeoutRunnable() {
        // Runs on the main looper 30 s after loadPage unless progress 100 removed it first. It
        // leaves loadError true, so refreshOnResume will perform a full reload.
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                timedOut = true;
                loadError = true;
                if (pullToRefreshWebView != null) {
                    pullToRefreshWebView.finishRefresh();
                }
                hideWebView();
                hideLoadingPage();
                showErrorView();
            }
        };
    }

    protected void setupWebView() {
        // The web view is the child of the pull-to-refresh layout, so showing or hiding either one
        // affects what the user sees of the page.
        webView = pullToRefreshWebView.getRefreshableView();
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        WebViewUtils.setupWebView(getContext(), webView, cacheEnabled);
        webView.setWebChromeClient(new WebChromeClientBase(this) {
            @Override
            public void onProgressChanged(final WebView view, int newProgress) {
                // Below 100, or after completion was already handled, only connectivity is
                // checked. Being offline sets loadError, so the eventual 100 shows the error view.
                if (progressDone || newProgress < 100) {
                    if (!Machine.isNetworkOK(getContext())) {
                        loadError = true;
                    }
                } else {
                    // The loaded listener and the refresh completion fire before the timeout
                    // check, so they also run for a load that already timed out.
                    if (loadListener != null) {
                        loadListener.onLoaded();
                    }
                    onRefreshComplete();
                    // The late 100 after a timeout clears the flag and returns, leaving the
                    // timeout's error view in place. progressDone stays false, so a further 100 is
                    // processed normally.
                    if (timedOut) {
                        timedOut = false;
                        return;
                    }
                    progressDone = true;
                    // On failure loadError is reset after the error view is shown. A later
                    // refreshOnResume therefore runs the script instead of reloading; only a
                    // timeout leaves loadError set.
                    if (!loadError) {
                        loadCompleted = true;
                        hideLoadingPage();
                        hideErrorView();
                        showWebView();
                        showPullToRefresh();
                    } else {
                        showErrorView();
                        hideLoadingPage();
                        hideWebView();
                        hidePullToRefresh();
                        loadError = false;
                    }
                    // Completion cancels the pending timeout, so it cannot override the result
                    // shown above.
                    if (handler != null && timeoutRunnable != null) {
                        handler.removeCallbacks(timeoutRunnable);
                    }
                    if (cusWebLoadListener != null) {
                        cusWebLoadListener.onComplete();
                    }
                    if (!statsReported) {
                        Map<String, Object> params = new HashMap<>();
                        params.put(StringDecoder.decode(""), System.currentTimeMillis() - loadStartTime);
                        params.put(StringDecoder.decode(""), view.getUrl());
                        StatisticsManager.getInstance(getContext()).sendMapEvent(StringDecoder.decode(""), params);
                        statsReported = true;
                    }
                }
                // The custom listener receives every progress value, including the repeated ones
                // filtered above.
                if (cusWebLoadListener != null) {
                    cusWebLoadListener.onProgressChanged(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Reports success unless an error callback already reported this load.
                reportLoadResult(view, true);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each page start clears the error and completion flags, so an error recorded
                // before a redirect or a new navigation does not carry over.
                loadError = false;
                loadCompleted = false;
                progressDone = false;
                String tag = className;
                StringDecoder.decode("");
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                // Below Android M this callback alone sets loadError; on newer versions the
                // request-based overload below sets it for main-frame errors.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    loadError = true;
                    String tag = className;
                    StringDecoder.decode("");
                }
                reportLoadResult(view, false);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling rejects the certificate, so a page with an SSL error does not load.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // URLs whose scheme WebViewUtils handles are consumed and never loaded in this
                // view.
                if (WebViewUtils.handleUrlScheme(getContext(), url)) {
                    return true;
                }
                loadCompleted = false;
                loadError = false;
                Map<String, String> headers = new HashMap<>();
                // Navigation stays in this view. The current URL is sent under a decoded header
                // name, and the per-load state is reset so that the statistics measure the new
                // page. The timeout and the loading page are not restarted here.
                headers.put(StringDecoder.decode(""), view.getUrl());
                view.loadUrl(url, headers);
                SensorsDataAutoTrackHelper.loadUrl2(view, url, headers);

                statsReported = false;
                statsSent = false;
                progressDone = false;
                loadStartTime = System.currentTimeMillis();
                if (cusWebLoadListener != null) {
                    cusWebLoadListener.onUrlLoaded(url);
                }
                return true;
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only main-frame failures mark the load as failed, but every error is passed to
                // reportLoadResult.
                if (request.isForMainFrame()) {
                    loadError = true;
                    String tag = className;
                    StringDecoder.decode("");
                }
                reportLoadResult(view, false);
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

            }
        });
        // During inflation this field is still null; setOnScrollChangedCallback applies a later
        // callback to the view directly.
        webView.setOnScrollChangedCallback(scrollChangedCallback);
        pullToRefreshWebView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pulling down goes through refreshOnResume: a full reload after an error,
                // otherwise the in-page script.
                if (SceneSdkWebView.this.webView != null) {
                    SceneSdkWebView.this.refreshOnResume();
                }
            }
        });
    }

    public void loadUrl(String url, boolean isAppendParams) {
        // Switches this view to the headers-based load; nothing shown sets useBridgeLoad back, so
        // later reloads and retries also use headers.
        useBridgeLoad = false;
        firstUrl = url;
        withDeviceInfo = isAppendParams;
        loadPage();
    }

    public void destroy() {
        // Every reference is nulled after it is released. Later calls such as loadPage then skip
        // loading, and the null-checked helpers do nothing.
        if (pullToRefreshWebView != null) {
            pullToRefreshWebView.finishRefresh();
            pullToRefreshWebView.clearAnimation();
            pullToRefreshWebView = null;
        }
        if (webView != null) {
            WebViewUtils.destroyWebView(webView);
            webView = null;
        }
        if (jsInterface != null) {
            jsInterface.destroy();
            jsInterface = null;
        }
        if (adPreloadBridge != null) {
            adPreloadBridge.release();
            adPreloadBridge = null;
        }
        if (loadingPage != null) {
            loadingPage.clearAnimation();
            loadingPage = null;
        }
        if (errorView != null) {
            errorView.setRefrshBtClickListner(null);
            errorView = null;
        }
        if (cusWebLoadListener != null) {
            cusWebLoadListener = null;
        }
        setLoadListener(null);
        setFileChooserCallBack(null);
        if (handler != null) {
            // Drops the pending timeout together with any other queued callbacks before the
            // handler is discarded.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        timeoutRunnable = null;
        EventBusUtil.unregister(this);
    }

    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> filePathCallbacks, String acceptType) {
        // Without a delegate, the chooser is completed with null so that the WebView does not wait
        // for a result.
        if (fileChooserCallback != null) {
            fileChooserCallback.openFileChooserCallBack(filePathCallbacks, acceptType);
        } else {
            filePathCallbacks.onReceiveValue(null);
        }
    }

    @Override
    public void pullToRefresh() {
        if (pullToRefreshWebView != null) {
            // Starts a refresh from code, as if the user had pulled down.
            pullToRefreshWebView.autoRefresh();
        }
    }

    @Override
    public void reload() {
        loadPage();
    }

    public void setAdPath(SceneAdPath adPath) {
        this.adPath = adPath;
    }

    public void setCusWebLoadListener(WebViewCallback webLoadListener) {
        cusWebLoadListener = webLoadListener;
    }

    public void setFileChooserCallBack(WebChromeClientBase.FileChooserCallback fileChooserCallBack) {
        fileChooserCallback = fileChooserCallBack;
    }

    public void setLoadListener(OnLoadedListener loadListener) {
        this.loadListener = loadListener;
    }

    public void setOnRefreshProxyListener(OnCompleteListener listener) {
        this.refreshProxyListener = listener;
    }

    public void setOnScrollChangedCallback(ObservableWebView.OnScrollChangedCallback callback) {
        this.scrollChangedCallback = callback;
        if (webView != null) {
            webView.setOnScrollChangedCallback(callback);
        }
    }

    @Override
    public void showExitRewardView(AdModuleExcitationBean bean) {
        if (bean != null) {
            // Only shown when there is data; the dialog is built with whatever getActivity
            // returns.
            new DayRewardExitTipDialog(getActivity()).show(bean);
        }
    }

    @Override
    public void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallbacks) {
        if (fileChooserCallback != null) {
            fileChooserCallback.showFileChooserCallBack(filePathCallbacks);
        } else {
            filePathCallbacks.onReceiveValue(null);
        }
    }

    @Override
    public void setActionButtons(String actions) {

    }

    @Override
    public void updateTipStatus(int data) {

    }

    @Override
    public void showLoadingPage() {
        ViewUtils.show(loadingPage);
    }

    @Override
    public void showRewardView(AdModuleExcitationBean bean) {
        if (rewardFloatView == null) {
            // The stub is inflated on the first call only and the inflated view is cached; later
            // calls just update its data.
            ViewStub stub = findViewById(R.id.day_reward_container);
            rewardFloatView = (DayRewardFloatView) stub.inflate();
        }
        rewardFloatView.setAuto(false);
        rewardFloatView.setData(bean);
    }

    /**
     * Notified whenever onRefreshComplete runs, both at the start of a load and when it reaches
     * progress 100.
     */
    public interface OnCompleteListener {
        void onComplete();
    }

    /**
     * Called when progress first reaches 100 for a load, including a load that already timed out.
     */
    public interface OnLoadedListener {
        void onLoaded();
    }

}
