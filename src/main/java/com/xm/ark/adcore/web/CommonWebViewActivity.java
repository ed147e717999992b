/*
 * Hosts a web page in a pull-to-refresh WebView inside an Activity, configured entirely from
 * Intent extras and from calls the page makes back through its JavaScript bridge. onCreate reads
 * the extras, builds views, the bridge and the WebView clients, then calls loadUrl, which can
 * attach common header JSON and extra parameters and arms a 30 second timeout. The chrome client's
 * progress callback, the error callbacks and the timeout runnable share the flags pageError,
 * loadFinished, pageFinished and loadDone to decide whether the page or the error view is shown.
 * File-chooser callbacks from the chrome client are stored here and answered later from
 * onActivityResult once an image is picked and saved. EventBus subscribers reload the page on
 * login and forward script messages into it, gated by a match on the bridge's unique flag.
 */
package com.xm.ark.adcore.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.R;
import com.xm.ark.adcore.ad.adsources.hudong_ad.data.HdAdData;
import com.xm.ark.adcore.ad.view.CommonErrorView;
import com.xm.ark.adcore.ad.view.CommonPageLoading;
import com.xm.ark.adcore.ad.view.CommonPullToRefreshWebView;
import com.xm.ark.adcore.ad.view.IconImageView;
import com.xm.ark.adcore.ad.view.ObservableWebView;
import com.xm.ark.adcore.ad.view.SceneGifView;
import com.xm.ark.adcore.ad.view.WebTaskView;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.utils.common.ContentResizer;
import com.xm.ark.adcore.utils.common.CountDownHelper;
import com.xm.ark.adcore.utils.common.ViewUtils;
import com.xm.ark.adcore.utils.graphics.PxUtils;
import com.xm.ark.adcore.utils.graphics.UriPathResolver;
import com.xm.ark.adcore.web.actionbarbutton.data.ActionBarButtonList;
import com.xm.ark.adcore.web.actionbarbutton.view.ActionBarButtonController;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.base.common.BaseWebInterface;
import com.xm.ark.base.common.EventBusUtil;
import com.xm.ark.base.common.IBaseWebViewContainer;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.standard.PermissionManager;
import com.xm.ark.utils.StatusBarUtil;
import com.xm.ark.widget.CommonActionBar;
import com.obraren.step_obraren.StringDecoder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.AdDataCallback;
import unnamed.CloseListener;
import unnamed.FeatureFlags;
import unnamed.HdAdLoader;
import unnamed.ModuleRegistry;
import unnamed.OnRefreshListener;
import unnamed.RefreshLayout;
import unnamed.StringPair;
import unnamed.UserIdChangeEvent;
import unnamed.WebMessageEvent;
import unnamed.WebNotifyEvent;

/**
 * Serves as the container the bridge drives (loading page, pull-to-refresh, action buttons, tips,
 * close) and as the receiver of file-chooser callbacks from WebChromeClientBase.
 */
public class CommonWebViewActivity
        extends BaseActivity
        implements IBaseWebViewContainer, WebChromeClientBase.FileChooserCallback {

    /**
     * Single-URI chooser callback; on a successful pick it is answered once and then set to null
     * so it cannot be answered twice.
     */
    private ValueCallback<Uri> filePathCallback;
    /**
     * Array chooser callback; answered with a one-element array on success and then set to null,
     * or with null on failure or cancel.
     */
    private ValueCallback<Uri[]> filePathCallbackArray;
    private CommonPageLoading pageLoading;
    private CommonErrorView errorView;
    private CommonPullToRefreshWebView pullToRefreshWebView;
    private ObservableWebView observableWebView;
    private ProgressBar progressBar;
    private SceneSdkBaseWebInterface webInterface;
    protected CommonActionBar actionBar;
    private ContentResizer contentResizer;
    private ViewGroup bannerContainer;
    private ViewGroup nativeAdGroup;
    private View webviewGuideBar;
    /**
     * Main-looper handler that runs timeoutRunnable and hideProgressRunnable; onDestroy sets it to
     * null, so every use checks it for null first.
     */
    private Handler mainHandler;
    private WebTaskView webTaskView;
    private CloseListener closeListener;
    private ActionBarButtonController actionBarButtonController;
    private TextView outerTitleView;
    private IconImageView menuImageView;
    /**
     * Appended directly to the external storage directory path for request code 10001, so it must
     * carry its own leading separator.
     */
    private String fileChooserPath;
    private long loadStartTime;

    /**
     * A value of 1 hides the fade status view and makes the WebView and its container transparent;
     * any other value leaves both as laid out.
     */
    protected int displayMode;
    protected String url;
    protected String extraParams;
    /**
     * True unless the Intent says otherwise; when true the common header JSON is sent with the
     * first load and with same-host navigations.
     */
    protected boolean withPhead = true;
    /**
     * When true and the page finished loading without error, back presses are handed to the page
     * as a script instead of closing; the page can change it through enableOnBackPressed.
     */
    protected boolean backPressEnabled;
    /**
     * When true, onResume and onPause each run a script in the page; the page can change it
     * through enableOnResumeOnPause.
     */
    protected boolean resumeOnPauseEnabled;
    /**
     * Selects a POST of the JSON body over a GET with headers, both in loadUrl and in
     * shouldOverrideUrlLoading.
     */
    protected boolean postWithJson;
    /**
     * Hides the action bar and shows the guide bar whenever visibility is applied, unless
     * fullScreen overrides both.
     */
    protected boolean immersive;
    /**
     * Set only by the page; read when a UserIdChangeEvent with code 1 arrives.
     */
    protected boolean reloadWhenLogin;
    /**
     * Forced to true in initView when titleText is non-empty, whatever the Intent said.
     */
    protected boolean hasTitle;
    protected boolean fullScreen;
    /**
     * Lets the system back press step through WebView history before leaving the screen.
     */
    protected boolean webBackEnabled;
    protected String subtitleText;
    protected String titleText;
    /**
     * When non-empty, each finished page gets a javascript: URL built from this value and the
     * request header.
     */
    protected String pageUrl;
    protected String extraTitleText;
    private SceneAdPath sceneAdPath;
    /**
     * Read from the Intent; gates inflating the task view and resetting its task on navigation.
     */
    private boolean taskViewEnabled = false;
    /**
     * False until the first overridden navigation; every later navigation resets the task.
     */
    private boolean taskShown = false;
    private boolean showStatusBar = true;
    private boolean darkBackIcon = true;
    protected String jsInterfaceClassName;
    /**
     * Set by main-frame load errors, by the timeout and by progress updates while offline; read
     * when progress reaches 100 to pick the error view over the page.
     */
    private boolean pageError = false;

    /**
     * Assigns the final fields declared further down; the load timeout is 30 * 1000 = 30000 ms.
     */
    public CommonWebViewActivity() {
        defaultValue = 1;
        isDebugMode = AdCoreManager.isDebug();
        simpleName = getClass().getSimpleName();
        timeoutMillis = 30 * 1000L;
        extraHeaders = new HashMap<>();
    }

    /**
     * Called only on a clean load completion, after the error and loading views are hidden.
     */
    private void showWebView() {
        StringDecoder.decode("");
        ViewUtils.show(observableWebView);
    }

    private void checkExtraTitleText() {
        if (extraTitleText != null && !TextUtils.isEmpty(extraTitleText.trim())) {

        }
    }

    /**
     * Each missing boolean extra takes the default passed here (true for withPhead, hasTitle,
     * darkBackIcon and showStatusBar, false for the rest), missing strings become null and
     * displayMode becomes 0.
     */
    protected void readIntentExtras(Intent intent) {
        displayMode = intent.getIntExtra(StringDecoder.decode(""), 0);
        titleText = intent.getStringExtra(StringDecoder.decode(""));
        url = intent.getStringExtra(StringDecoder.decode(""));
        withPhead = intent.getBooleanExtra(StringDecoder.decode(""), true);//默认支持公共头部
        postWithJson = intent.getBooleanExtra(StringDecoder.decode(""), false);
        immersive = intent.getBooleanExtra(StringDecoder.decode(""), false);
        extraTitleText = intent.getStringExtra(StringDecoder.decode(""));
        backPressEnabled = intent.getBooleanExtra(StringDecoder.decode(""), false);
        resumeOnPauseEnabled = intent.getBooleanExtra(StringDecoder.decode(""), false);
        fullScreen = intent.getBooleanExtra(StringDecoder.decode(""), false);
        hasTitle = intent.getBooleanExtra(StringDecoder.decode(""), true);
        extraParams = intent.getStringExtra(StringDecoder.decode(""));
        webBackEnabled = intent.getBooleanExtra(StringDecoder.decode(""), false);
        subtitleText = intent.getStringExtra(StringDecoder.decode(""));
        pageUrl = intent.getStringExtra(StringDecoder.decode(""));
        jsInterfaceClassName = intent.getStringExtra(StringDecoder.decode(""));
        taskViewEnabled = intent.getBooleanExtra(StringDecoder.decode(""), false);
        // Both colour fields are overwritten here, so a missing extra leaves null;
        // Color.parseColor then throws and initStatusBar and initView fall back to their default
        // colour.
        statusBarColor = intent.getStringExtra(StringDecoder.decode(""));
        titleColor = intent.getStringExtra(StringDecoder.decode(""));
        darkBackIcon = intent.getBooleanExtra(StringDecoder.decode(""), true);
        showStatusBar = intent.getBooleanExtra(StringDecoder.decode(""), true);
        // Always created so later code can rely on a non-null path; entrance and source are filled
        // only when the Intent carries an extras bundle.
        sceneAdPath = new SceneAdPath();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            String activityEntrance = extras.getString(StringDecoder.decode(""), StringDecoder.decode(""));
            String activitySource = extras.getString(StringDecoder.decode(""), StringDecoder.decode(""));
            sceneAdPath.setActivityEntrance(activityEntrance);
            sceneAdPath.setActivitySource(activitySource);
        }
    }

    /**
     * Order matters: extras are read before window flags and layout because fullScreen,
     * showStatusBar and displayMode drive them, the runnables exist before loadUrl posts one, and
     * initView runs before initTaskView and loadUrl since both need the WebView and bridge it
     * creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras(getIntent());
        // Enables the three @Subscribe handlers below; unregistered as the last step of onDestroy.
        EventBusUtil.register(this);
        if (fullScreen) {
            // Android requires window features to be requested before setContentView, so this must
            // stay ahead of the layout call.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        StatusBarUtil.setTranslate(this, !showStatusBar);
        setContentView(R.layout.scenesdk_web_activity_common_webview_fix);

        if (displayMode == 1) {
            View viewById = findViewById(R.id.common_webview_fade_status);
            viewById.setVisibility(View.GONE);
        }

        contentResizer = new ContentResizer(this);
        mainHandler = new Handler(Looper.getMainLooper());

        // Must precede loadUrl, which posts timeoutRunnable only when it is non-null.
        initTimeoutRunnable();
        initHideProgressRunnable();
        initView();


        initTaskView();

        // loadUrl silently does nothing if initView failed to set up the WebView or bridge.
        loadUrl();
        loadFeedAd();

        // Notified in finish(), so every exit that goes through finish reaches it.
        closeListener = ModuleRegistry.getInstance().createCloseListener();
    }

    /**
     * Tears down in dependency order and nulls each field so late callbacks see null and skip;
     * handler callbacks are removed so a pending timeout or progress hide cannot touch released
     * views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (observableWebView != null) {
            WebViewUtils.destroyWebView(observableWebView);
            observableWebView = null;
        }
        if (webInterface != null) {
            webInterface.destroy();
            webInterface = null;
        }
        if (pageLoading != null) {
            pageLoading.clearAnimation();
            pageLoading = null;
        }
        if (errorView != null) {
            errorView.setRefrshBtClickListner(null);
            errorView = null;
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacks(timeoutRunnable);
            mainHandler.removeCallbacks(hideProgressRunnable);
            // Passing null clears every other callback and message still queued on this handler as
            // well.
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        // With the runnable gone, any later loadUrl call skips arming the timeout because it
        // checks for null.
        timeoutRunnable = null;
        if (contentResizer != null) {
            contentResizer.unregister();
            contentResizer = null;
        }
        if (actionBarButtonController != null) {
            actionBarButtonController.release();
            actionBarButtonController = null;
        }
        if (closeListener != null) {
            closeListener = null;
        }
        EventBusUtil.unregister(this);
    }

    /**
     * Also destroys the WebView here; whichever of this and onDestroy runs first does the work,
     * and the other sees null and skips it.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (observableWebView != null) {
            WebViewUtils.destroyWebView(observableWebView);
            observableWebView = null;
        }
        if (webTaskView != null) {
            webTaskView.release();
        }
    }

    /**
     * Each return to the foreground posts event code 0 with this bridge's unique flag;
     * onWebNotifyEvent compares incoming flags against the same value to set messageEnabled.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (webInterface != null) {
            WebViewUtils.postEvent(0, webInterface.getUniqueFlag());
        }
        if (resumeOnPauseEnabled) {
            WebViewUtils.evaluateScript(observableWebView, StringDecoder.decode(""));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (resumeOnPauseEnabled) {
            WebViewUtils.evaluateScript(observableWebView, StringDecoder.decode(""));
        }
    }


    private final int defaultValue;

    /**
     * Priority is: hand the press to the page by script (only after a clean load, so no script
     * runs against a half-loaded or error page), then step back in web history if allowed, then
     * the normal Activity back.
     */
    @Override
    public void onBackPressed() {
        if (backPressEnabled && observableWebView != null && pageFinished && !pageError) {
            WebViewUtils.evaluateScript(observableWebView, StringDecoder.decode(""));
        } else if (webBackEnabled && observableWebView.canGoBack()) {
            observableWebView.goBack();
            updateBackButton();
        } else {
            checkExtraTitleText();
            super.onBackPressed();
        }
        int floorDiv = Math.floorDiv(12, 10);
        if (floorDiv < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Request 10000 is the gallery pick from openImagePicker and 10001 reads the file at
     * fileChooserPath; on RESULT_OK the decoding and saving run on a worker thread, and the
     * chooser callbacks are answered from that thread.
     */
    @Override
    public void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == 10000 || requestCode == 10001) && resultCode == Activity.RESULT_OK) {
            ThreadUtils.runInGlobalWorkThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String path = null;
                        if (requestCode == 10000) {
                            if (data.getData() != null) {
                                path = UriPathResolver.getPath(getApplicationContext(), data.getData());
                            }
                        } else {
                            // Example: a fileChooserPath of "/a.jpg" resolves to that file
                            // directly under the external storage root; only an existing regular
                            // file is used.
                            File file = new File(Environment.getExternalStorageDirectory() + fileChooserPath);
                            if (file.exists() && file.isFile()) {
                                path = file.getPath();
                            }
                        }

                        Uri uri = null;
                        if (path != null) {
                            // Decodes a reduced copy aimed at 1280 by 1280 so large camera images
                            // are not loaded at full size.
                            Bitmap bitmap = UriPathResolver.decodeSampledBitmap(path, 1280, 1280);
                            if (bitmap != null) {
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                                // Saves the bitmap into the media store under a timestamped title
                                // and turns the returned content URI string into the Uri handed to
                                // the page.
                                String upImg = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, StringDecoder.decode("") + System.currentTimeMillis(), null);
                                uri = Uri.parse(upImg);
                            }
                        }
                        // On success only one callback is answered, the single-URI one taking
                        // precedence; on failure both receive null so the page's file input gets
                        // an empty result.
                        if (filePathCallback != null || filePathCallbackArray != null) {
                            if (uri != null) {
                                if (filePathCallback != null) {
                                    filePathCallback.onReceiveValue(uri);
                                    filePathCallback = null;
                                } else {
                                    filePathCallbackArray.onReceiveValue(new Uri[]{uri});
                                    filePathCallbackArray = null;
                                }
                            } else {
                                if (filePathCallback != null) {
                                    filePathCallback.onReceiveValue(null);
                                }
                                if (filePathCallbackArray != null) {
                                    filePathCallbackArray.onReceiveValue(null);
                                }
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            });
        } else if (resultCode == Activity.RESULT_CANCELED) {
            try {
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                }
                if (filePathCallbackArray != null) {
                    filePathCallbackArray.onReceiveValue(null);
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * The outer back button steps through history via backClickListener while the close button
     * finishes directly, so the close button is shown only when there is history to step back
     * through.
     */
    private void updateBackButton() {
        if (observableWebView == null) {
            return;
        }
        if (observableWebView.canGoBack()) {
            outerCloseButton.setVisibility(View.VISIBLE);
        } else {
            outerCloseButton.setVisibility(View.GONE);
        }
    }

    /**
     * Needs actionBar already assigned; a null or malformed statusBarColor falls back to the
     * default colour, which is applied to both the action bar and the fade status view, sized to
     * the status bar height.
     */
    private void initStatusBar() {
        View barView =  findViewById(R.id.common_webview_fade_status);
        int color;
        try {
            color = Color.parseColor(statusBarColor);
        } catch (Exception e) {
            color = Color.parseColor(StringDecoder.decode(""));
        }
        actionBar.setBackgroundColor(color);
        barView.setBackgroundColor(color);
        StatusBarUtil.setFadeStatusBarHeight(getApplicationContext(), barView);
    }

    /**
     * Called by the page through the container interface; the new value applies to the next back
     * press or back button click.
     */
    @Override
    public void enableOnBackPressed(boolean enabled) {
        backPressEnabled = enabled;
    }

    @Override
    public void enableOnResumeOnPause(boolean enabled) {
        resumeOnPauseEnabled = enabled;
    }

    /**
     * No-op before initView has found the refresh layout.
     */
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
    public void close() {
        finish();
    }

    /**
     * super.finish runs first, then the close listener, so the listener runs for every exit path
     * that calls finish, including close().
     */
    @Override
    public void finish() {
        super.finish();
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    /**
     * Also called at the start of every loadUrl so a refresh spinner does not outlive the reload
     * it started.
     */
    @Override
    public void onRefreshComplete() {
        if (pullToRefreshWebView != null) {
            pullToRefreshWebView.finishRefresh();
        }
    }

    @Override
    public void showLoadingPage() {
        String temp = StringDecoder.decode("");
        ViewUtils.show(pageLoading);
    }

    @Override
    public void hideLoadingPage() {
        String temp = StringDecoder.decode("");
        ViewUtils.hide(pageLoading);
    }

    // hudongAd top image
    protected void loadFeedAd() {
        // Loads an ad asynchronously; the callback returns if the screen is already destroyed,
        // otherwise adds a 35 by 35 dp animated image bound to the ad data into the action bar's
        // menu container.
        HdAdLoader.getInstance(getApplicationContext()).loadAd(StringDecoder.decode(""), new AdDataCallback() {
            @Override
            public void onAdLoaded(HdAdData data) {
                if (isDestory()) {
                    return;
                }
                if (actionBar != null){
                    SceneGifView hudongImg = new SceneGifView(getActivity());
                    hudongImg.setImageUrl(data.getImage());
                    data.bindView(hudongImg);
                    actionBar.getMenuContainer().addView(hudongImg, PxUtils.dip2px(35), PxUtils.dip2px(35));
                }
            }
        });
    }

    @Override
    public void hideLoadingDialog() {
    }

    @Override
    public void showLoadingDialog() {
    }

    @Override
    public void showExitRewardView(AdModuleExcitationBean bean) {
    }

    @Override
    public void showRewardView(AdModuleExcitationBean bean) {
    }

    private final boolean isDebugMode;


    /**
     * Per-load flags are cleared before the null check so they reset even when nothing loads; then
     * the loading page is shown, the error view hidden and the timeout re-armed before the request
     * is built.
     */
    protected void loadUrl() {
        loadStartTime = System.currentTimeMillis();
        requestPending = false;
        pendingFlag = false;
        loadFinished = false;
        if (observableWebView == null || webInterface == null) {
            return;
        }

        pageFinished = false;
        pageError = false;
        showLoadingPage();

        onRefreshComplete();
        hideErrorView();
        // The action bar is reshown only for non-fullscreen pages with a title.
        if (!fullScreen) {
            if (hasTitle) {
                showActionBar();
            }
        }

        // Removing before posting keeps at most one timeout pending; it fires 30000 ms after this
        // load started unless progress 100 removes it first.
        if (mainHandler != null && timeoutRunnable != null) {
            mainHandler.removeCallbacks(timeoutRunnable);
            mainHandler.postDelayed(timeoutRunnable, timeoutMillis);
        }

        // If anything here throws, for example malformed extraParams JSON, the page is not loaded
        // but the loading page and timeout stay, so the error view appears when the timeout fires.
        try {
            JSONObject json = new JSONObject();
            HashMap<String, String> headers = new HashMap<>();
            // The common header JSON, with the logout style added, goes into both the JSON body
            // and the header map; the request header object is added to both as well.
            if (withPhead) {
                JSONObject phead = NetSeverUtils.getPheadJson(getApplicationContext());
                phead.put(StringDecoder.decode(""), AdCoreManager.getLogoutStyle().toString());
                json.put(StringDecoder.decode(""), phead);
                headers.put(StringDecoder.decode(""), phead.toString());
                json.put(StringDecoder.decode(""), AdCoreManager.buildRequestHeader());
                headers.put(StringDecoder.decode(""), AdCoreManager.buildRequestHeader().toString());
                String r = StringDecoder.decode("") + headers.get(StringDecoder.decode(""));
            }
            // Extra params are merged into the JSON body only, never into the header map, so in
            // the GET branches they affect only which branch is chosen.
            if (extraParams != null && !TextUtils.isEmpty(extraParams)) {
                JSONObject extraparams = new JSONObject(extraParams);

                Iterator<String> iterator = extraparams.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    json.put(key, extraparams.get(key));
                }
            }

            // POST sends the JSON body and ignores the header map; otherwise a GET is made, with
            // the header map only when the body is non-empty.
            if (postWithJson) {
                WebViewUtils.postUrlWithJson(observableWebView, url, json);
            } else if (TextUtils.isEmpty(json.toString()) || json.toString().equals(StringDecoder.decode(""))) {
                observableWebView.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(observableWebView, url);
            } else {
                observableWebView.loadUrl(url, headers);
                SensorsDataAutoTrackHelper.loadUrl2(observableWebView, url, headers);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns once the Activity is destroyed; data is JSON parsed by fastjson into
     * ActionBarButtonList, and the controller is created lazily with the application context,
     * reused for later calls and released in onDestroy.
     */
    @Override
    public void setActionButtons(String data) {
        if (isDestroyed()) {
            return;
        }
        if (actionBarButtonController == null) {
            actionBarButtonController = new ActionBarButtonController(getApplicationContext());
        }
        ActionBarButtonList buttonList = JSON.parseObject(data, ActionBarButtonList.class);
        actionBarButtonController.setButtons(buttonList, actionBar.getMenuContainer(), observableWebView);
    }

    /**
     * At 100 or more the bar is hidden 300 ms later; below 100 any pending hide is cancelled and
     * the bar shown. Example: progress 100 schedules the hide, and a progress of 10 arriving 200
     * ms later cancels it so the bar stays visible for the new load.
     */
    private void setLoadProgress(int progress) {
        progressBar.setProgress(progress);
        if (progress >= 100) {
            if (mainHandler != null && hideProgressRunnable != null) {
                mainHandler.postDelayed(hideProgressRunnable, 300L);
            }
        } else {
            if (mainHandler != null && timeoutRunnable != null) {
                mainHandler.removeCallbacks(hideProgressRunnable);
            }
            ViewUtils.show(progressBar);
        }
    }

    /**
     * The action bar's back button hands the press to the page after a clean load, otherwise it
     * finishes at once without consulting web history.
     */
    @SensorsDataInstrumented
    private void onBackButtonClick(View v) {
        if (backPressEnabled && observableWebView != null && pageFinished && !pageError) {
            WebViewUtils.evaluateScript(observableWebView, StringDecoder.decode(""));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Finds every view, applies colours and listeners, sets the initial visibility of the action
     * bar and guide bar, creates the bridge, then configures the WebView and installs its chrome
     * and view clients.
     */
    @SuppressLint("JavascriptInterface")
    private void initView() {
        actionBar = findViewById(R.id.actionbar);
        // Must come after actionBar is found, because it colours the action bar.
        initStatusBar();
        actionBar.setTitle(titleText);
        int titleTextColor;
        try {
            titleTextColor = Color.parseColor(titleColor);
        } catch (Exception e) {
            titleTextColor = Color.parseColor(StringDecoder.decode(""));
        }
        actionBar.getTitle().setTextColor(titleTextColor);
        actionBar.getMenu().setTextColor(titleTextColor);
        // A true darkBackIcon gives the black back icon, false the white one.
        actionBar.getBackButton().setImageResource(darkBackIcon ? R.mipmap.icon_common_back_black : R.mipmap.icon_common_back_white);
        actionBar.setBackButtonOnClickListener((v) -> {
            onBackButtonClick(v);
        });

        // Must run before the outer buttons get their listeners below, otherwise they would be
        // given null listeners.
        initClickListeners();


        webviewGuideBar = findViewById(R.id.webview_guide_bar);

        outerTitleView = findViewById(R.id.outter_webview_title);
        outerTitleView.setText(titleText);

        outerBackButton = findViewById(R.id.outter_webview_back_bt);
        outerBackButton.setOnClickListener(backClickListener);

        outerCloseButton = findViewById(R.id.outter_webview_close_bt);
        outerCloseButton.setOnClickListener(closeClickListener);

        menuImageView = findViewById(R.id.menu_img);
        menuImageView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });

        if (!TextUtils.isEmpty(titleText)) {
            hasTitle = true;
        }

        // Fullscreen hides the action bar, the guide bar and the fade status view; otherwise the
        // action bar shows only for titled, non-immersive pages and the guide bar only for
        // immersive ones. The same rules are reapplied when a load finishes cleanly.
        if (fullScreen) {
            hideActionBar();
            hideLoadingBar();
            View barView = findViewById(R.id.common_webview_fade_status);
            barView.setVisibility(View.GONE);
        } else {
            if (hasTitle && !immersive) {
                showActionBar();
            } else {
                hideActionBar();
            }

            if (immersive) {
                showGuideBar();
            } else {
                hideLoadingBar();
            }
        }

        errorView = findViewById(R.id.no_data_view);
        // Retry goes through loadUrl, which resets the load flags and re-arms the timeout.
        errorView.setRefrshBtClickListner(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                loadUrl();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
        });

        pageLoading = findViewById(R.id.page_loading);

        pullToRefreshWebView = findViewById(R.id.webView);
        // Pull-to-refresh stays off until the page enables it through enablePullToRefresh.
        enablePullToRefresh(false);

        pullToRefreshWebView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // reloadWebView does a full loadUrl after a recorded error and otherwise only runs
                // a script in the current page.
                reloadWebView();
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
        });

        // The layout's refreshable view must be an ObservableWebView, or this cast throws.
        observableWebView = (ObservableWebView) pullToRefreshWebView.getRefreshableView();
        if (displayMode == 1) {
            pullToRefreshWebView.setBackgroundColor(Color.TRANSPARENT);
            observableWebView.setBackgroundColor(Color.TRANSPARENT);
            observableWebView.getBackground().setAlpha(0);
        }
        observableWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // The bridge is created before setupWebView and the clients; loadUrl returns early while
        // webInterface is null.
        initJsBridge();

        WebViewUtils.setupWebView(getApplicationContext(), observableWebView, isDebugMode);

        // Progress updates act as the load-completion signal: the first update of 100 or more per
        // load decides between showing the page and showing the error view.
        WebChromeClientBase webChromeClientBase = new WebChromeClientBase(this) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (isDebugMode) {
                    String string = StringDecoder.decode("") + newProgress;
                }
                setLoadProgress(newProgress);

                // loadDone is set by the timeout. Example: the timeout fires at 30 s and shows the
                // error view; when the page then reaches 100 at 35 s, that update is swallowed and
                // loadDone cleared, so the error view stays on screen.
                if (!loadFinished && newProgress >= 100) {
                    if (loadDone) {
                        loadDone = false;
                        return;
                    }
                    loadFinished = true;
                    if (!pageError) {
                        pageFinished = true;
                        hideLoadingPage();
                        hideErrorView();
                        if (fullScreen) {
                            hideActionBar();
                            hideLoadingBar();
                            View barView = findViewById(R.id.common_webview_fade_status);
                            barView.setVisibility(View.GONE);
                        } else {
                            if (hasTitle && !immersive) {
                                showActionBar();
                            } else {
                                hideActionBar();
                            }

                            if (immersive) {
                                showGuideBar();
                            } else {
                                hideLoadingBar();
                            }
                        }

                        showWebView();
                        updateBackButton();
                    } else {
                        showErrorView();
                        hideLoadingPage();
                        hideLoadingDialog();
                        hideWebView();
                        pageError = false;
                    }
                    // Once a load has settled either way, the pending timeout is cancelled.
                    if (mainHandler != null && timeoutRunnable != null) {
                        mainHandler.removeCallbacks(timeoutRunnable);
                    }
                } else if (!Machine.isNetworkOK(getApplicationContext())) {
                    pageError = true;
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!TextUtils.isEmpty(titleText)) {
                    return;
                }
                outerTitleView.setText(title != null ? title : "");
                actionBar.setTitle(title != null ? title : "");
            }
        };
        observableWebView.setWebChromeClient(webChromeClientBase);

        WebViewClient webViewClient = new WebViewClient() {

            // Every new navigation, redirects included, starts with the error and completion flags
            // cleared.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                pageError = false;
                pageFinished = false;
                loadFinished = false;
                String tempString = StringDecoder.decode("") + url;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // When pageUrl is set, every finished page, including later navigations, receives
                // the same javascript: URL.
                if (!TextUtils.isEmpty(pageUrl)) {
                    String script =
                            StringDecoder.decode("")
                                    + StringDecoder.decode("")
                                    + AdCoreManager.buildRequestHeader().toString().replace(StringDecoder.decode(""), StringDecoder.decode(""))
                                    + StringDecoder.decode("")
                                    + StringDecoder.decode("")
                                    + StringDecoder.decode("") + pageUrl + StringDecoder.decode("")
                                    + StringDecoder.decode("")
                                    + StringDecoder.decode("");
                    view.loadUrl(script);
                    SensorsDataAutoTrackHelper.loadUrl2(view, script);
                }

                String tempString = StringDecoder.decode("") + url;
            }

            // This older overload marks an error only below Android M; from M on the request-based
            // overload below does it.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                String tempString = StringDecoder.decode("");
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    pageError = true;
                }
            }


            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

                String tempString = StringDecoder.decode("");
                // Only main-frame failures count; errors for images, scripts or other subresources
                // leave the page shown.
                if (request.isForMainFrame()) {
                    pageError = true;
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Invalid certificates are rejected
                handler.cancel();
            }

            // Every navigation is taken over and true is returned: the task view is updated,
            // custom schemes go to WebViewUtils.handleUrlScheme, and anything else is reloaded
            // with the same body and header rules as loadUrl.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String tempString = StringDecoder.decode("") + url;
                handleUrlOverride(view, url);
                if (WebViewUtils.handleUrlScheme(CommonWebViewActivity.this, url)) {
                    return true;
                }

                pageFinished = false;
                pageError = false;
                try {
                    JSONObject json = new JSONObject();

                    HashMap<String, String> headers = new HashMap<>();
                    String host = Uri.parse(url).getHost();
                    // Common headers are sent only when the target host equals the original url's
                    // host, ignoring letter case; links to other hosts load without them.
                    if (withPhead && host != null && CommonWebViewActivity.this.url != null
                            && host.equalsIgnoreCase(Uri.parse(CommonWebViewActivity.this.url).getHost())) {
                        JSONObject phead = NetSeverUtils.getPheadJson(getApplicationContext());
                        phead.put(StringDecoder.decode(""), AdCoreManager.getLogoutStyle().toString());
                        json.put(StringDecoder.decode(""), phead);
                        headers.put(StringDecoder.decode(""), phead.toString());
                        json.put(StringDecoder.decode(""), AdCoreManager.buildRequestHeader());
                        headers.put(StringDecoder.decode(""), AdCoreManager.buildRequestHeader().toString());
                        String r = StringDecoder.decode("") + headers.get(StringDecoder.decode(""));
                    }
                    if (extraParams != null && !TextUtils.isEmpty(extraParams)) {
                        JSONObject extraparams = new JSONObject(extraParams);

                        Iterator<String> iterator = extraparams.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            json.put(key, extraparams.get(key));
                        }
                    }

                    if (postWithJson) {
                        WebViewUtils.postUrlWithJson(view, url, json);
                    } else if (TextUtils.isEmpty(json.toString()) || json.toString().equals(StringDecoder.decode(""))) {
                        view.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(view, url);
                    } else {
                        view.loadUrl(url, headers);
                        SensorsDataAutoTrackHelper.loadUrl2(view, url, headers);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The load flags are cleared and the start time refreshed after the new load has
                // been issued.
                requestPending = false;
                pendingFlag = false;
                loadFinished = false;
                loadStartTime = System.currentTimeMillis();
                return true;
            }

        };
        observableWebView.setWebViewClient(webViewClient);


        progressBar = findViewById(R.id.common_webview_progressBar);

        bannerContainer = findViewById(R.id.fl_ad_container);
        nativeAdGroup = findViewById(R.id.native_ad_group);

    }

    private void hideActionBar() {
        String temp = StringDecoder.decode("");
        ViewUtils.hide(actionBar);
    }

    /**
     * Used by the timeout and by the error path of the progress handler, which both show the error
     * view in its place.
     */
    private void hideWebView() {
        String temp = StringDecoder.decode("");
        ViewUtils.hide(observableWebView);
    }

    private void showErrorView() {
        String temp = StringDecoder.decode("");
        ViewUtils.show(errorView);
    }

    private void hideErrorView() {
        String temp = StringDecoder.decode("");
        ViewUtils.hide(errorView);
    }

    /**
     * No-op unless the task view is enabled and inflated; the first overridden navigation only
     * marks the task shown, and each later one resets it.
     */
    private void handleUrlOverride(WebView view, String url) {
        if (taskViewEnabled && webTaskView != null) {
            if (taskShown) {
                webTaskView.resetTask();
            }
            taskShown = true;
            return;
        }
    }

    private Runnable hideProgressRunnable;

    /**
     * Posted by setLoadProgress 300 ms after progress reaches 100; cancelled if a lower progress
     * arrives first.
     */
    private void initHideProgressRunnable() {
        hideProgressRunnable = new Runnable() {
            @Override
            public void run() {
                ViewUtils.hide(progressBar);
                int floorDiv = Math.floorDiv(12, 10);
                if (floorDiv < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }
        };
    }

    private View.OnClickListener backClickListener;
    private View.OnClickListener closeClickListener;

    /**
     * The outer back button steps back in web history and finishes only when there is none; the
     * close button always finishes.
     */
    private void initClickListeners() {
        backClickListener = new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if (observableWebView == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (observableWebView.canGoBack()) {
                    observableWebView.goBack();
                    updateBackButton();
                } else {
                    finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
        closeClickListener = new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
    }

    private ImageView outerBackButton;
    private ImageView outerCloseButton;


    private HashMap<String, String> extraHeaders;
    private final long timeoutMillis;
    private String titleColor = StringDecoder.decode("");
    private String statusBarColor = StringDecoder.decode("");
    private final String simpleName;
    private boolean messageEnabled = true;


    /**
     * No-op before the WebView exists or after it has been destroyed.
     */
    private void reloadWebView() {
        if (observableWebView != null) {
            if (pageError) {
                loadUrl();
            } else {
                WebViewUtils.evaluateScript(observableWebView, StringDecoder.decode(""));
            }
        }
    }

    private Runnable timeoutRunnable;

    /**
     * Fires only if no progress of 100 cancelled it within the timeout; it marks the load failed
     * and shows the error view, and sets loadDone so the next completion is ignored once.
     */
    private void initTimeoutRunnable() {
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                if (isDebugMode) {
                    String string = StringDecoder.decode("");
                }
                loadDone = true;
                pageError = true;
                hideWebView();
                hideLoadingPage();
                hideLoadingDialog();
                showErrorView();
            }
        };
    }

    /**
     * Hides the guide bar, the counterpart of showGuideBar.
     */
    public void hideLoadingBar() {
        String temp = StringDecoder.decode("");
        ViewUtils.hide(webviewGuideBar);
    }

    private void showGuideBar() {
        String temp = StringDecoder.decode("");
        ViewUtils.show(webviewGuideBar);
    }

    private void showActionBar() {
        String temp = StringDecoder.decode("");
        ViewUtils.show(actionBar);
    }

    /**
     * Runs only when the task view is enabled and FeatureFlags.testMode is false; the stub is
     * inflated once, since a ViewStub cannot be inflated twice, and needs the WebView from
     * initView for its scroll listener.
     */
    public void initTaskView() {
        if (taskViewEnabled && !FeatureFlags.testMode) {
            if (webTaskView == null) {
                ViewStub viewStub = findViewById(R.id.scenesdk_web_activity_webview_task_view_viewstub);
                webTaskView = (WebTaskView) viewStub.inflate();

                initScrollListener();
            }
            webTaskView.setVisibility(View.VISIBLE);
            // Each countdown tick sets the task view delay to 500 ms; the tick number is not used.
            CountDownHelper.start(countDownNumber -> delayTaskView(countDownNumber));
        }
    }

    private void delayTaskView(int step) {
        webTaskView.setDelayMillis(500);
    }

    private void initScrollListener() {
        observableWebView.setOnScrollChangedCallback((l, t, oldl, oldt) -> {
            onScrollChanged(l, t, oldl, oldt);
        });
        observableWebView.setCustomOncliclListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // A tap on the page sets the task view delay to 1000 ms.
                webTaskView.setDelayMillis(1000L);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Set only by the timeout and cleared by the progress handler when it swallows the next
     * completion.
     */
    private boolean loadDone = false;
    /**
     * True only after a clean completion; gates handing back presses to the page.
     */
    private boolean pageFinished = false;

    private long lastScrollTime = 0L;
    /**
     * When two scroll events arrive within 100 ms the delay becomes five times the gap, e.g. a 40
     * ms gap gives 200 ms; longer pauses, including the first event with lastScrollTime at 0,
     * leave the delay unchanged.
     */
    private void onScrollChanged(int l, int t, int oldl, int oldt) {
        long now = SystemClock.elapsedRealtime();
        long pauseTime = now - lastScrollTime;
        if (pauseTime <= 100L) {
            webTaskView.setDelayMillis(pauseTime * 5L);
        }
        lastScrollTime = now;
    }

    /**
     * Used when the storage permission is refused, so the page's file input receives an empty
     * result; exceptions from the callbacks are ignored.
     */
    private void clearFileCallbacks() {
        try {
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
            }
            if (filePathCallbackArray != null) {
                filePathCallbackArray.onReceiveValue(null);
            }
        } catch (Exception e) {

        }
    }



    private boolean pendingReset = false;
    private boolean reloadFlag = false;
    private boolean requestPending = false;
    private boolean pendingFlag = false;
    /**
     * True once the current load's progress reached 100; reset by loadUrl, onPageStarted and
     * shouldOverrideUrlLoading.
     */
    private boolean loadFinished = false;

    /**
     * Registers the base bridge, then an optional class named by the Intent and one from the
     * module registry; each optional one is built by reflection and any failure is caught, leaving
     * the bridges registered so far in place.
     */
    @SuppressLint("JavascriptInterface")
    private void initJsBridge() {
        if (observableWebView == null) {
            return;
        }
        webInterface = new SceneSdkBaseWebInterface(this, observableWebView, this);
        observableWebView.setJavascriptInterface(webInterface);
        if (!TextUtils.isEmpty(jsInterfaceClassName)) {
            try {
                // The named class must be on the classpath and declare a public (Context, WebView)
                // constructor, as getConstructor finds only public ones.
                Class<?> jsInterfaceClass = Class.forName(jsInterfaceClassName);
                Object jsInterfaceObject = jsInterfaceClass.getConstructor(Context.class, WebView.class).newInstance(this, observableWebView);
                observableWebView.addJavascriptInterface(jsInterfaceObject);
            } catch (Exception e) {
                StringDecoder.decode("");
            }
        }

        // register custom Web interface
        Pair webInterfaceEntry = ModuleRegistry.getInstance().getWebInterfaceEntry();
        if (webInterfaceEntry != null && webInterfaceEntry.second != null && webInterfaceEntry.first != null) {
            try {
                Class<?> clazz = (Class<?>) webInterfaceEntry.second;
                // The registry class needs a (Context, WebView, IBaseWebViewContainer) constructor
                // and is registered under the registry entry's first value as its JavaScript name.
                Constructor<?> constructor = clazz.getDeclaredConstructor(Context.class, WebView.class, IBaseWebViewContainer.class);
                BaseWebInterface webInterface = (BaseWebInterface) constructor.newInstance(this, observableWebView, this);
                observableWebView.addJavascriptInterface(webInterface, (String) webInterfaceEntry.first);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Codes 1 and 3 add a tip view, codes 2 and 4 hide the matching one, and any other code hides
     * both. Repeated code 1 or 3 adds another view each time, and the field keeps only the newest,
     * which is the one later hidden.
     */
    @Override
    public void updateTipStatus(int errorResource) {
        switch (errorResource){
            case 1: {
                try {
                    View view = AdCoreManager.getCurrentActivity().findViewById(android.R.id.content);
                    if (view instanceof ViewGroup) {
                        // Inflated with this Activity but attached to the content root of the
                        // activity AdCoreManager reports as current.
                        energyTipView = View.inflate(this, R.layout.scenesdk_common_energy_tip_layout, null);
                        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        ((ViewGroup) view).addView(energyTipView, layoutParams);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 2: {
                View energyTipView1 = energyTipView;
                if (energyTipView1 != null) {
                    energyTipView1.setVisibility(View.GONE);
                }
                break;
            }
            case 3: {
                try {
                    // The close tip fills the top activity's content area; tapping it hides it.
                    View contentView = ActivityUtils.getTopActivity().findViewById(android.R.id.content);
                    if (contentView instanceof ViewGroup) {
                        tipView = View.inflate(this, R.layout.scenesdk_common_energy_close_tip_layout, null);
                        tipView.setOnClickListener(new View.OnClickListener() {
                            @SensorsDataInstrumented
                            @Override
                            public void onClick(View v) {
                                if (tipView != null) {
                                    tipView.setVisibility(View.GONE);
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        ((ViewGroup) contentView).addView(tipView, layoutParams);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 4: {
                if (tipView != null) {
                    tipView.setVisibility(View.GONE);
                }
                break;
            }
            default: {
                if (energyTipView != null) {
                    energyTipView.setVisibility(View.GONE);
                }
                if (tipView != null) {
                    tipView.setVisibility(View.GONE);
                }
                break;
            }
        }
    }

    private View energyTipView;

    private View tipView;

    /**
     * Starts a refresh from code, as if the user had pulled; no-op before initView.
     */
    @Override
    public void pullToRefresh() {
        if (pullToRefreshWebView != null) {
            pullToRefreshWebView.autoRefresh();
        }
    }

    @Override
    public void reload() {
        loadUrl();
    }

    /**
     * Only stores the callback; this path starts no picker.
     */
    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadFile, String acceptType) {
        filePathCallback = uploadFile;
    }

    /**
     * Stores the callback and starts the permission request and picker only when url contains the
     * decoded marker; otherwise the callback stays pending.
     */
    @Override
    public void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallbacks) {
        filePathCallbackArray = filePathCallbacks;
        if (url.contains(StringDecoder.decode(""))) {
            requestPermissionThenPick();
        }
    }

    /**
     * Permission granted opens the picker; refused answers the stored callbacks with null.
     */
    protected void requestPermissionThenPick() {
        PermissionManager
                .getInstance()
                .requestPermission(this, StringDecoder.decode(""), new Runnable() {
                    @Override
                    public void run() {
                        openImagePicker();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        clearFileCallbacks();
                    }
                });
    }

    /**
     * Request code 10000 is matched in onActivityResult, which resolves the picked URI to a file
     * path.
     */
    protected void openImagePicker() {
        Intent intent = new Intent();
        intent.setAction(StringDecoder.decode(""));
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, StringDecoder.decode(""));
        startActivityForResult(intent, 10000);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    @Override
    public ViewGroup getNativeAdGroup() {
        return nativeAdGroup;
    }

    /**
     * Delivered on the main thread; code 1 reloads the page only if the page enabled
     * reloadWhenLogin.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleUserIdChangeEvent(UserIdChangeEvent event) {
        if (event != null && observableWebView != null) {
            if (event.getWhat() == 1 && reloadWhenLogin) {
                loadUrl();
            }
        }
    }

    /**
     * For code 0, messageEnabled becomes true only when the event data equals this bridge's flag;
     * with no data or no bridge it is true. Example: with two screens flagged X and Y, an event
     * carrying Y turns messages off for X until an event carrying X arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebNotifyEvent(WebNotifyEvent event) {
        if (event != null && observableWebView != null) {

            if (event.getWhat() == 0) {
                String observableUniqueFlag = "";
                if (webInterface != null && event.getData() != null) {
                    observableUniqueFlag = webInterface.getUniqueFlag();
                    messageEnabled = observableUniqueFlag.equals(event.getData());
                } else {
                    messageEnabled = true;
                }
                String temp1 = StringDecoder.decode("") + observableUniqueFlag
                        + StringDecoder.decode("") + messageEnabled;
            }
        }
    }

    /**
     * Messages are dropped while messageEnabled is false; for code 0 the pair's two values fill
     * the script template's placeholders and the result runs in the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebMessageEvent(WebMessageEvent event) {
        if (messageEnabled && event != null && observableWebView != null) {

            if (event.getWhat() == 0) {
                StringPair pair = event.getData();
                String temp2 = StringDecoder.decode("") + pair.getSecond();

                String script = WebViewUtils.fillPlaceholders(StringDecoder.decode(""), pair.getFirst(), pair.getSecond());
                WebViewUtils.evaluateScript(observableWebView, script);
            }
        }
    }
}
