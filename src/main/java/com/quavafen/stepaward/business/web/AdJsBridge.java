/*
 * Exposes ad loading, ad showing and video-page navigation to JavaScript running in a WebView.
 * loadAdSdkMonitor creates or reuses one AdWorkerExt per position id and starts a load. Its
 * listener reports each ad event as a numeric status in a JSON object, both to the JS
 * CompletionHandler and by loading a URL built around that JSON into the page. showAdMonitor shows
 * a worker only after its load has been reported, and does so on the UI thread. destroy releases
 * the WebView reference, the context and the workers, after which the JS entry points return
 * early.
 */
package com.quavafen.stepaward.business.web;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.ext.AdWorkerExt;
import com.xm.ark.ext.SimpleAdListenerExt;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.utils.ToolConstants;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import kotlin.Unit;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdWorkerFactory;

import wendu.dsbridge.CompletionHandler;

/**
 * All apis are public and can be called in js
 */
public class AdJsBridge {
    private final String tag = ToolConstants.TAG;
    protected Context context;
    /**
     * Held weakly so the bridge does not keep the WebView alive; getWebView returns null once it
     * is collected or after destroy.
     */
    protected WeakReference<WebView> webViewRef;

    /**
     * Set by destroy and checked in showAd, so a show already queued on the UI thread does nothing
     * after teardown.
     */
    private boolean destroyed = false;


    public AdJsBridge(Context context, WebView webView) {
        this.context = context;
        this.webViewRef = new WeakReference<WebView>(webView);
    }

    /**
     * One worker per position id, created on the first load and reused after that; destroy sets it
     * to null, which the JS methods test to return early.
     */
    HashMap<String, AdWorkerExt> adWorkers = new HashMap<>();
    /**
     * Load flag per position id: false when a load starts, true on onAdLoaded; showAdMonitor reads
     * it to decide whether to show.
     */
    HashMap<String, Boolean> adLoaded = new HashMap<>();

    /**
     * Loads an ad for the position id in args and reports statuses: loaded 1, failed 2, clicked 3,
     * showed 4, show failed 5, closed 6, video finished 7, stimulate success 8, reward finished 9.
     * Failed, closed and show failed call complete; the others send progress data through
     * setProgressData.
     */
    @JavascriptInterface
    public void loadAdSdkMonitor(JSONObject args, final CompletionHandler handler) throws JSONException {
        if (args == null || adWorkers == null) {
            return;
        }
        // optString returns an empty string instead of throwing when a key is missing.
        final String POS_ID = args.optString(StringDecoder.decode(""));
        String activityEntrance = args.optString(StringDecoder.decode(""));
        String activitySource = args.optString(StringDecoder.decode(""));

        // Built once per call and mutated by each callback, so it holds the position id plus the
        // latest status, which overwrites the previous one.
        final JSONObject progress = new JSONObject();
        progress.put(StringDecoder.decode(""), POS_ID);
        AdWorkerExt adWorker = adWorkers.get(POS_ID);
        // Reset before loading, so a show request that arrives while a reload is running is
        // ignored until onAdLoaded fires again.
        adLoaded.put(POS_ID, false);
        // Only the first load for an id builds the worker and listener; later loads reuse them, so
        // events keep going to the handler and progress object captured by that first call.
        if (adWorker == null) {
            SceneAdRequest request = new SceneAdRequest(POS_ID);
            request.setActivityEntrance(activityEntrance);
            request.setActivitySource(activitySource);
            // The context must be an Activity here, otherwise this cast throws ClassCastException.
            adWorker = new AdWorkerExt((Activity) context, request, null);
            adWorker.setAdListener(new SimpleAdListenerExt() {

                @Override
                public void onAdLoaded() {
                    // Makes this id showable through showAdMonitor.
                    adLoaded.put(POS_ID, true);
                    StringDecoder.decode("");

                    // A JSONException from put is only logged; the push to the page below still
                    // runs with whatever the object holds.
                    try {
                        progress.put(StringDecoder.decode(""), 1);
                        handler.setProgressData(progress.toString());

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The same JSON is also pushed into the page by loading a URL wrapped around
                    // it, and that load is passed to SensorsDataAutoTrackHelper; this is skipped
                    // once the WebView is gone.
                    WebView webView = getWebView();
                    if (webView != null) {
                        String transUrl = StringDecoder.decode("") + progress.toString() + StringDecoder.decode("");
                        webView.loadUrl(transUrl);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, transUrl);
                    }
                }

                @Override
                public void onAdFailed(String code) {
                    String message = StringDecoder.decode("") + code;

                    try {
                        // A load failure reports status 2 through complete rather than
                        // setProgressData.
                        progress.put(StringDecoder.decode(""), 2);
                        handler.complete(progress.toString());

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    WebView webView = getWebView();
                    if (webView != null) {
                        String transUrl = StringDecoder.decode("") + progress.toString() + StringDecoder.decode("");
                        webView.loadUrl(transUrl);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, transUrl);
                    }

                }

                @Override
                public void onAdShowed() {
                    StringDecoder.decode("");

                    try {
                        progress.put(StringDecoder.decode(""), 4);
                        handler.setProgressData(progress.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    WebView webView = getWebView();
                    if (webView != null) {
                        String transUrl = StringDecoder.decode("") + progress.toString() + StringDecoder.decode("");
                        webView.loadUrl(transUrl);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, transUrl);
                    }

                }

                @Override
                public void onAdClosed() {
                    StringDecoder.decode("");

                    try {
                        // Closing completes the handler, as the two failure cases do.
                        progress.put(StringDecoder.decode(""), 6);
                        handler.complete(progress.toString());

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    WebView webView = getWebView();
                    if (webView != null) {
                        String transUrl = StringDecoder.decode("") + progress.toString() + StringDecoder.decode("");
                        webView.loadUrl(transUrl);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, transUrl);
                    }
                }

                @Override
                public void onAdShowFailed() {
                    StringDecoder.decode("");

                    try {
                        // Status 5 means the show failed; it completes the call like a load
                        // failure does.
                        progress.put(StringDecoder.decode(""), 5);
                        handler.complete(progress.toString());

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    WebView webView = getWebView();
                    if (webView != null) {
                        String transUrl = StringDecoder.decode("") + progress.toString() + StringDecoder.decode("");
                        webView.loadUrl(transUrl);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, transUrl);
                    }

                }

                @Override
                public void onAdClicked() {
                    StringDecoder.decode("");

                    try {
                        progress.put(StringDecoder.decode(""), 3);
                        handler.setProgressData(progress.toString());

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    WebView webView = getWebView();
                    if (webView != null) {
                        String transUrl = StringDecoder.decode("") + progress.toString() + StringDecoder.decode("");
                        webView.loadUrl(transUrl);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, transUrl);
                    }

                }

                @Override
                public void onRewardFinish() {
                    StringDecoder.decode("");

                    try {
                        progress.put(StringDecoder.decode(""), 9);
                        handler.setProgressData(progress.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    WebView webView = getWebView();
                    if (webView != null) {
                        String transUrl = StringDecoder.decode("") + progress.toString() + StringDecoder.decode("");
                        webView.loadUrl(transUrl);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, transUrl);
                    }


                }

                @Override
                public void onStimulateSuccess() {
                    StringDecoder.decode("");

                    try {
                        progress.put(StringDecoder.decode(""), 8);
                        handler.setProgressData(progress.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    WebView webView = getWebView();
                    if (webView != null) {
                        String transUrl = StringDecoder.decode("") + progress.toString() + StringDecoder.decode("");
                        webView.loadUrl(transUrl);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, transUrl);
                    }

                }

                @Override
                public void onVideoFinish() {
                    StringDecoder.decode("");

                    try {
                        progress.put(StringDecoder.decode(""), 7);
                        handler.setProgressData(progress.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    WebView webView = getWebView();
                    if (webView != null) {
                        String transUrl = StringDecoder.decode("") + progress.toString() + StringDecoder.decode("");
                        webView.loadUrl(transUrl);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, transUrl);
                    }

                }

                // A skipped video reports no status.
                @Override
                public void onSkippedVideo() {

                }
            });

            // Cached so that later loads and showAdMonitor find the same worker.
            adWorkers.put(POS_ID, adWorker);

        }
        // Runs for both new and reused workers; results come back only through the listener.
        adWorker.load();


    }

    /**
     * Shows on the Activity from getActivity, which subclasses may override, and falls back to the
     * constructor's context when that returns null.
     */
    private void showAd(AdWorkerExt adWorker) {
        if(destroyed) {
            return;
        }

        Activity activity = getActivity();

        adWorker.show((activity == null) ? ((Activity) context) : activity);
    }

    /**
     * Shows the ad for the position id in args only if a worker exists and its last load
     * succeeded. Otherwise nothing happens and nothing is reported.
     */
    @JavascriptInterface
    public void showAdMonitor(JSONObject args) throws JSONException {
        if (adWorkers == null) return;
        String POS_ID = args.optString(StringDecoder.decode(""));
        AdWorkerExt adWorker = adWorkers.get(POS_ID);
        if (adWorker != null) {
            // The entry always exists here, because loadAdSdkMonitor writes it before it stores
            // the worker.
            boolean adIsLoaded = adLoaded.get(POS_ID);
            if (adIsLoaded) {
                ThreadUtils.runInUIThread(() -> {
                    showAd(adWorker);
                }, false);
            }
        }
    }

    /**
     * Reads the video URL and opens a routed page with it, then keeps the handler in
     * CallbackHolder so the JS call can be completed later. getString throws when the key is
     * absent, and the catch only logs that.
     */
    @JavascriptInterface
    public void adVideo(JSONObject jsonObj, final CompletionHandler handler) {
        try {

            String videoUrl = jsonObj.getString(StringDecoder.decode(""));

            ARouter.getInstance().build(StringDecoder.decode("")).withString(StringDecoder.decode(""), StringDecoder.decode("")).withString(StringDecoder.decode(""), videoUrl).navigation();

            // Stored only after navigation is requested, so an exception earlier leaves the
            // handler neither stored nor completed.
            CallbackHolder.INSTANCE.setCallback(new CompletionCallback(handler));

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Completes the handler and clears the callback kept in {@link CallbackHolder}.
     */
    static Unit completeAndClear(CompletionHandler handler) {
        // Completes with no result value; the method returns null typed as Unit.
        handler.complete();
        CallbackHolder.INSTANCE.clearCallback();
        return null;
    }


    /**
     * Null after destroy or once the WebView has been garbage-collected.
     */
    protected WebView getWebView() {
        return (webViewRef != null) ? webViewRef.get() : null;
    }

    /**
     * The flag is set first so queued shows abort. Then the WebView and context are dropped, and
     * each worker is destroyed. Nulling the map makes every JS entry point return early.
     */
    public void destroy() {
        destroyed=true;

        if(webViewRef != null) {
            webViewRef.clear();
        }
        webViewRef = null;

        context = null;

        if(adWorkers != null) {
            for(AdWorkerExt adWorker : adWorkers.values()) {
                if(adWorker != null) {
                    adWorker.destroy();
                }
            }

            adWorkers.clear();
            adWorkers = null;
        }

    }

    /**
     * Casts the stored context, so this returns null after destroy.
     */
    protected Activity getActivity() {
        return (Activity) context;
    }

}
