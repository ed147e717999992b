/*
 * Bridges a web page to native ad workers so the page can preload an ad by id and show it later.
 * preloadAd creates or reuses one PreLoadAdWorker per id and records the page's CompletionHandler
 * and a loaded flag under that id in parallel maps before starting the load. The worker's listener
 * turns each ad event into a numeric status and sends it to that handler and into the WebView.
 * showAd shows the cached worker on the UI thread only when its flag is true, and otherwise hands
 * the request to the SDK web interface. release marks the bridge finished, destroys the cached
 * workers and drops the worker and flag maps.
 */
package com.xm.wifi.web.adView;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.blankj.utilcode.util.ActivityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.web.SceneSdkBaseWebInterface;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.utils.ThreadHelper;

import java.util.Collection;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

public class AdPreloadBridge {

    /**
     * Cached workers keyed by ad id; a worker is built once per id and reused by later preloads of
     * the same id.
     */
    HashMap<String, PreLoadAdWorker> workers = new HashMap<>();
    /**
     * True only after the current load for that id has reported onAdLoaded; every preloadAd call
     * resets it to false.
     */
    HashMap<String, Boolean> loadedFlags = new HashMap<>();
    /**
     * Latest completion handler per id; listener callbacks look it up when each event fires, so a
     * repeated preload sends later events to the newest page callback.
     */
    HashMap<String, CompletionHandler> handlers = new HashMap<>();

    /**
     * Set by release and checked in showWorker, because a show posted to the UI thread may run
     * after release.
     */
    private boolean released = false;

    private final WebView webView;
    private final SceneSdkBaseWebInterface sdkInterface;

    public AdPreloadBridge(WebView webView, SceneSdkBaseWebInterface sdkInterface) {
        this.webView = webView;
        this.sdkInterface = sdkInterface;
    }


    /**
     * Runs on the UI thread. Passes two scene values read from the request JSON to the worker,
     * then shows it over whatever activity is currently on top.
     */
    private void showWorker(PreLoadAdWorker worker, JSONObject jsonObject) {
        // If release happened between posting and running, the worker is destroyed instead of
        // shown.
        if (released) {
            worker.destroy();
            return;
        }

        worker.setSceneParams((jsonObject.optString(StringDecoder.decode(""))), (jsonObject.optString(StringDecoder.decode(""))));
        worker.show(ActivityUtils.getTopActivity());
    }

    /**
     * Destroys each non-null cached worker and drops both the worker and flag maps; the handler
     * map is left as it is.
     */
    public void release() {
        this.released = true;

        this.loadedFlags.clear();
        this.loadedFlags = null;

        if (this.workers != null) {
            Collection<PreLoadAdWorker> collection = this.workers.values();
            for (AdWorker worker : collection) {
                if (worker != null) {
                    worker.destroy();
                }
            }
            this.workers.clear();
            this.workers = null;
        }
    }

    /**
     * The page calls this through the JavaScript bridge. An id that was preloaded and has fired
     * onAdLoaded is shown natively; any other id, including one still loading, goes to the SDK's
     * own showAd path.
     */
    @JavascriptInterface
    public void showAd(JSONObject jsonObject) throws JSONException {
        final String id = jsonObject.optString(StringDecoder.decode(""));
        final PreLoadAdWorker worker = this.workers.get(id);
        if (worker != null && loadedFlags.get(id)) {
            // JavaScript interface calls arrive off the main thread, so the show is posted to the
            // UI thread.
            ThreadHelper.runOnUiThread(() -> showWorker(worker, jsonObject));
        } else {
            sdkInterface.showAd(jsonObject);
        }
    }

    /**
     * Bridge variant that reports events to the WebView this object was built with.
     */
    @JavascriptInterface
    public void preloadAd(JSONObject jsonObject, CompletionHandler completionHandler) throws JSONException {
        preloadAd(jsonObject, completionHandler, webView);
    }

    /**
     * Starts or restarts loading the ad whose id is in the JSON. The passed WebView receives each
     * event alongside the completion handler; when it is null only the handler is told.
     */
    public void preloadAd(JSONObject jsonObject, CompletionHandler completionHandler, WebView webView) throws JSONException {
        JSONObject result;
        StringDecoder.decode("");
        final String id = jsonObject.optString(StringDecoder.decode(""));

        final String activityName = jsonObject.optString(StringDecoder.decode(""));
        final String activityRule = jsonObject.optString(StringDecoder.decode(""));

        // The status object carries the ad id, and each listener callback adds or overwrites a
        // status number in it before sending it. The listener keeps the object built on the call
        // that created the worker.
        result = new JSONObject();
        result.put(StringDecoder.decode(""), id);

        PreLoadAdWorker worker = this.workers.get(id);
        // Reset before loading so showAd falls back to the SDK until this load reports onAdLoaded.
        loadedFlags.put(id, false);
        handlers.put(id, completionHandler);


        if (worker == null) {
            // The request carries the ad id plus the entrance and source values taken from the
            // JSON.
            SceneAdRequest simpleAdRequest = new SceneAdRequest(id);

            simpleAdRequest.setActivityEntrance(activityName);
            simpleAdRequest.setActivitySource(activityRule);
            // Built with the top activity and no extra worker params. Its listener maps events to
            // statuses: 1 loaded, 2 failed, 3 clicked, 4 showed, 5 show failed, 6 closed, 7 video
            // finished, 8 stimulate success, 9 reward finished.
            worker = new PreLoadAdWorker(ActivityUtils.getTopActivity(),
                    simpleAdRequest,
                    null,
                    new IAdListener() {
                        @Override
                        public void onAdClicked() {
                            StringDecoder.decode("");
                            try {
                                // A click is a progress event, so the page callback stays open for
                                // later statuses.
                                result.put(StringDecoder.decode(""), 3);
                                //setProgressData 表示进度回调
                                handlers.get(id).setProgressData(result.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The same JSON is also pushed into the page by loading a URL built
                            // around it, and that URL is handed to the Sensors Data helper as
                            // well; every callback below repeats this step.
                            if (webView != null) {
                                String loadString = StringDecoder.decode("") + result.toString() + StringDecoder.decode("");
                                webView.loadUrl((loadString));
                                SensorsDataAutoTrackHelper.loadUrl2(webView, loadString);
                            }
                        }

                        @Override
                        public void onAdClosed() {
                            StringDecoder.decode("");
                            try {
                                // Closing is terminal: after status 6 the page callback is
                                // finished.
                                result.put(StringDecoder.decode(""), 6);
                                //complete 表示最终状态回调，并且结束
                                handlers.get(id).complete(result.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (webView != null) {
                                String loadString = StringDecoder.decode("") + result.toString() + StringDecoder.decode("");
                                webView.loadUrl((loadString));
                                SensorsDataAutoTrackHelper.loadUrl2(webView, loadString);
                            }
                        }

                        @Override
                        public void onAdFailed(String s) {
                            String failMessage = StringDecoder.decode("") + s;
                            try {
                                // Failure sends status 2 and finishes the page callback.
                                result.put(StringDecoder.decode(""), 2);
                                //complete 表示最终状态回调，并且结束
                                handlers.get(id).complete(result.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (webView != null) {
                                String loadString = StringDecoder.decode("") + result.toString() + StringDecoder.decode("");
                                webView.loadUrl((loadString));
                                SensorsDataAutoTrackHelper.loadUrl2(webView, loadString);
                            }
                        }

                        @Override
                        public void onAdLoaded() {
                            // Set before reporting, so a showAd call made in response to status 1
                            // finds the worker ready.
                            loadedFlags.put(id, true);
                            StringDecoder.decode("");
                            StringDecoder.decode("");

                            try {
                                // For example, a load of one id leaves the status object holding
                                // that id with status 1 until the next event overwrites it.
                                result.put(StringDecoder.decode(""), 1);
                                //setProgressData 表示进度回调
                                handlers.get(id).setProgressData(result.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (webView != null) {
                                String loadString = StringDecoder.decode("") + result.toString() + StringDecoder.decode("");
                                webView.loadUrl((loadString));
                                SensorsDataAutoTrackHelper.loadUrl2(webView, loadString);
                            }
                        }

                        @Override
                        public void onAdShowFailed() {
                            StringDecoder.decode("");
                            try {
                                // A failed show is terminal and is reported as status 5.
                                result.put(StringDecoder.decode(""), 5);
                                //complete 表示最终状态回调，并且结束
                                handlers.get(id).complete(result.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (webView != null) {
                                String loadString = StringDecoder.decode("") + result.toString() + StringDecoder.decode("");
                                webView.loadUrl((loadString));
                                SensorsDataAutoTrackHelper.loadUrl2(webView, loadString);
                            }
                        }

                        @Override
                        public void onAdShowed() {
                            StringDecoder.decode("");
                            try {
                                result.put(StringDecoder.decode(""), 4);
                                //setProgressData 表示进度回调
                                handlers.get(id).setProgressData(result.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (webView != null) {
                                String loadString = StringDecoder.decode("") + result.toString() + StringDecoder.decode("");
                                webView.loadUrl((loadString));
                                SensorsDataAutoTrackHelper.loadUrl2(webView, loadString);
                            }
                        }

                        @Override
                        public void onRewardFinish() {
                            StringDecoder.decode("");
                            try {
                                result.put(StringDecoder.decode(""), 9);
                                //setProgressData 表示进度回调
                                handlers.get(id).setProgressData(result.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (webView != null) {
                                String loadString = StringDecoder.decode("") + result.toString() + StringDecoder.decode("");
                                webView.loadUrl((loadString));
                                SensorsDataAutoTrackHelper.loadUrl2(webView, loadString);
                            }
                        }

                        // A skipped video is reported neither to the handler nor to the page.
                        @Override
                        public void onSkippedVideo() {

                        }

                        @Override
                        public void onStimulateSuccess() {
                            StringDecoder.decode("");
                            try {
                                result.put(StringDecoder.decode(""), 8);
                                //setProgressData 表示进度回调
                                handlers.get(id).setProgressData(result.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (webView != null) {
                                String loadString = StringDecoder.decode("") + result.toString() + StringDecoder.decode("");
                                webView.loadUrl((loadString));
                                SensorsDataAutoTrackHelper.loadUrl2(webView, loadString);
                            }
                        }

                        @Override
                        public void onVideoFinish() {
                            StringDecoder.decode("");
                            try {
                                result.put(StringDecoder.decode(""), 7);
                                //setProgressData 表示进度回调
                                handlers.get(id).setProgressData(result.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (webView != null) {
                                String loadString = StringDecoder.decode("") + result.toString() + StringDecoder.decode("");
                                webView.loadUrl((loadString));
                                SensorsDataAutoTrackHelper.loadUrl2(webView, loadString);
                            }
                        }
                    });

            workers.put(id, worker);
        }

        // Runs for both new and reused workers; the loaded flag was already reset above.
        worker.load();
    }
}
