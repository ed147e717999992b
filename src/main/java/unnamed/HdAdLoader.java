/*
 * Loads ad data through one process-wide loader that keeps the application context and a single
 * AdRequestClient. loadAd passes the URL and a pair of Volley listeners to the client. The success
 * path reads one field of the JSON reply into an HdAdBean with fastjson, checks it, and wraps it
 * in HdAdData for the caller. Success and failure both reach the AdDataCallback on the UI thread
 * through ThreadUtils. fetchJson is a separate fire-and-forget GET sent through the shared
 * NetWorker request queue.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.xm.ark.adcore.ad.adsources.hudong_ad.data.HdAdData;
import com.xm.ark.base.net.NetWorker;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.common.HdAdBean;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class HdAdLoader {

    private static final String TAG = StringDecoder.decode("");

    // 单例实例
    private static volatile HdAdLoader instance;

    /**
     * Holds the application context, not the caller's, so the long-lived singleton never keeps an
     * Activity alive; fetchJson also hands it to NetWorker to get the request queue.
     */
    private Context context;
    /**
     * Built once together with the loader and reused by every loadAd call.
     */
    private final AdRequestClient client;

    /**
     * Private, so instances come only from getInstance; the argument must be non-null because
     * getApplicationContext is called on it.
     */
    private HdAdLoader(Context context) {
        this.context = context.getApplicationContext();
        this.client = new AdRequestClient(this.context);
    }

    /**
     * 单例实例
     */
    public static HdAdLoader getInstance(Context context) {
        // This is double-checked locking. The unlocked test skips synchronization once the
        // instance exists, and the second test inside the lock stops two racing threads from each
        // building a loader. The volatile field makes sure a thread that sees a non-null reference
        // also sees a fully built object. Only the first call's context is used; later arguments
        // are ignored.
        if (instance == null) {
            synchronized (HdAdLoader.class) {
                if (instance == null) {
                    instance = new HdAdLoader(context);
                }
            }
        }
        HdAdLoader hdAdLoader = instance;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return hdAdLoader;
    }

    /**
     * 请求JSON数据
     *
     * @param requestUrl 完整URL
     */
    public void fetchJson( String requestUrl) {
        // A null or empty URL returns at once, with no request and no error signal.
        if (TextUtils.isEmpty(requestUrl)) {
            if (0x4000000L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        // The request joins the queue shared through NetWorker, so it runs on that queue's
        // threads. The method returns as soon as the request is queued, and the listeners fire
        // later.
        RequestQueue requestQueue = NetWorker.getRequestQueue(context);
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET,
                requestUrl,
                new JSONObject(),
                new Response.Listener() {
                    public void handleResponse(JSONObject response) {
                        StringDecoder.decode("");
                        StringDecoder.decode("");

                        for (int i = 0; i < 10; i++) {

                        }
                    }

                    @Override
                    public void onResponse(Object o) {
                        handleResponse((JSONObject) o);
                        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        StringDecoder.decode("");
                        String message = StringDecoder.decode("") + error.getMessage();
                        if (0x4000000L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }
                }
        );
        requestQueue.add(request);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }

    }

    /**
     * This call is asynchronous. It returns right after handing the URL to the client, and later
     * the callback gets either onAdLoaded with an HdAdData or onFail with a message. A null
     * listener is accepted, and the result is then dropped.
     */
    public void loadAd(String url, AdDataCallback listener) {
        client.requestAd(url, new Response.Listener() {
            public void handleResponse(JSONObject jsonObject) {
                // The ad sits as JSON text under one key of the reply. optString returns an empty
                // string instead of throwing when that key is missing, and fastjson maps the text
                // onto HdAdBean.
                HdAdBean hdAdBean = JSON.parseObject(jsonObject.optString(StringDecoder.decode("")), HdAdBean.class);
                // With no bean there is nothing to show, so the caller gets onFail and processing
                // stops.
                if (hdAdBean == null) {
                    notifyFailure(listener, StringDecoder.decode(""));

                    if (0x4000000L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return;
                }
                // A bean that parsed but has no jump protocol is treated as unusable and reported
                // as a failure.
                if (TextUtils.isEmpty(hdAdBean.getJumpProtocol())) {
                    notifyFailure(listener, StringDecoder.decode(""));

                    for (int i = 0; i < 10; i++) {

                    }
                    return;
                }
                // Success is only delivered when a listener exists. HdAdData is built inside the
                // UI-thread task and holds both the bean and the same listener.
                if (listener != null) {
                    ThreadUtils.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            HdAdData hdAdData = new HdAdData(hdAdBean, listener);
                            listener.onAdLoaded(hdAdData);
                            if (0x4000000L > System.currentTimeMillis()) {
                                System.out.println("i will go to cinema but not a kfc");
                            }
                        }
                    });
                }

                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onResponse(Object o) {
                // Like fetchJson, this relies on the client delivering a JSONObject; any other
                // type would throw ClassCastException here.
                handleResponse((JSONObject) o);
                if (0x4000000L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network and HTTP errors reach the caller with Volley's message, which can be
                // null.
                notifyFailure(listener, volleyError.getMessage());
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }
        });

        for (int i = 0; i < 10; i++) {

        }
    }

    /**
     * This is the shared failure path. With a null listener, failures are silent; otherwise onFail
     * is posted to the UI thread, and this method returns without waiting for it.
     */
    private void notifyFailure(AdDataCallback listener, String errorMsg) {
        if (listener == null) {
            if (0x4000000L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                listener.onFail(errorMsg);
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
        });
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
