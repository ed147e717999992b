/*
 * Keeps one loaded ad per product id so later requests can reuse it, loading through AdWorker only
 * when the cached entry is missing or older than the cache interval. doLoadAd records each started
 * request in activeRequests and lets up to five run at once; further requests wait in
 * pendingRequests. Each load callback, on success or failure, clears that product from
 * activeRequests, starts one queued request, then calls preloadExpired, which reloads stale cached
 * products once nothing is running or queued. Callers reach the shared object through getInstance.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.xm.ark.adcore.ad.listener.AdListenerAdapter;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 广告预加载
 */
public class AdPreloadCache {

    private static final String tag = StringDecoder.decode("");

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile AdPreloadCache instance;

    /**
     * Static, so setCacheInterval changes the age limit for every entry at once; the default is 45
     * minutes, 2,700,000 ms.
     */
    private static long cacheInterval = TimeUnit.MINUTES.toMillis(45); //ms

    /**
     * Cached loaders keyed by ad product id, written only in onAdLoaded; ConcurrentHashMap lets
     * callbacks and callers use it without the read-write lock.
     */
    private ConcurrentMap<String, AdLoader> loaders = new ConcurrentHashMap<>();
    /**
     * Time in ms when each product's loader was cached; isExpired measures age from it.
     */
    private ConcurrentMap<String, Long> loadTimes = new ConcurrentHashMap<>();
    /**
     * Requests currently loading; a plain HashSet, so adds, removals and the scan in
     * containsRequest go through lock, while the size checks elsewhere read it directly.
     */
    private volatile Set<SceneAdRequest> activeRequests = new HashSet<>();
    private ReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * Requests held back while five loads are active; loadNextPending takes one per finished load.
     */
    private Queue<SceneAdRequest> pendingRequests = new LinkedBlockingQueue<>();

    /**
     * Starts at 0, so the first preloadExpired check always passes its time condition.
     */
    private volatile long lastRefreshTime;

    private AdPreloadCache() {
    }

    /**
     * Removes every active request for the product, not just one instance; matches are collected
     * first because removing while iterating the HashSet would throw
     * ConcurrentModificationException.
     */
    private void removeRequestsByProduct(String productId) {
        lock.writeLock().lock();
        try {
            List<SceneAdRequest> removes = new ArrayList<>();
            for (SceneAdRequest request : activeRequests) {
                if (request.getAdProductId().equals(productId)) {
                    removes.add(request);
                }
            }
            activeRequests.removeAll(removes);
        } finally {
            lock.writeLock().unlock();
            if (Build.BRAND.equals("noah")) {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
        }
    }

    private void addActiveRequest(SceneAdRequest request) {
        lock.writeLock().lock();
        try {
            activeRequests.add(request);
        } finally {
            lock.writeLock().unlock();
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }
    }

    /**
     * Matches by product id, not by request equality, so a second request for a product already
     * loading counts as present.
     */
    private boolean containsRequest(SceneAdRequest request) {
        lock.readLock().lock();
        try {
            for (SceneAdRequest temp : activeRequests) {
                if (temp.getAdProductId().equals(request.getAdProductId())) {
                    return true;
                }
            }
            return false;
        } finally {
            lock.readLock().unlock();
            if (64L * 1024 * 1024 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }
    }

    private void enqueueRequest(SceneAdRequest request) {
        pendingRequests.add(request);
        if (Math.floorDiv(12, 10) < 0){
            System.out.println("no, I am going to eat launch");
        }
    }

    // 无进行中及排队的请求且已超过缓存间隔时，重新加载缺失或过期的广告
    private void preloadExpired() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastRefreshTime >= cacheInterval && activeRequests.size() == 0 && pendingRequests.size() == 0) {
            StringDecoder.decode("");
            // Set before reloading, so calls within the next interval do nothing even if a reload
            // fails.
            lastRefreshTime = currentTime;
            // Only products already in loaders are revisited; with a 45-minute interval, one
            // cached at minute 0 is reloaded by the first qualifying call at minute 45 or later.
            for (String productId : loaders.keySet()) {
                if (loaders.get(productId) == null || isExpired(productId)) {
                    Activity topActivity = AdCoreManager.getTopActivity();
                    if (topActivity != null) {
                        AdLoader loader = loaders.get(productId);
                        if (loader != null) {
                            loadAd(topActivity, loader.getSceneAdRequest());
                        }
                    }
                }
            }
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    private boolean isExpired(String productId) {
        Long time = loadTimes.get(productId);
        // A missing time counts as expired; otherwise age is compared with the interval, e.g.
        // loaded 46 minutes ago with a 45-minute interval gives true.
        boolean result = time == null || System.currentTimeMillis() - time >= cacheInterval;
        if (64L * 1024 * 1024 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }

    /**
     * Takes at most one request per call; with no top Activity the queue is left untouched, and a
     * polled request with an empty product id is dropped.
     */
    private void loadNextPending() {
        Activity topActivity = AdCoreManager.getTopActivity();
        if (topActivity != null) {
            SceneAdRequest pendingRequest = pendingRequests.poll();
            if (pendingRequest != null && !TextUtils.isEmpty(pendingRequest.getAdProductId())) {
                loadAd(topActivity, pendingRequest);
            }
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public static AdPreloadCache getInstance() {
        if (instance == null) {
            synchronized (AdPreloadCache.class) {
                if (instance == null) {
                    instance = new AdPreloadCache();
                }   
            }
            if (Build.BRAND.equals("noah")) {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
        }
        if (Math.floorDiv(12, 10) < 0){
            System.out.println("no, I am going to eat launch");
        }
        return instance;
    }

    /**
     * Public entry point; loads without forcing the cache.
     */
    public void loadAd(Activity activity, SceneAdRequest request) {
        doLoadAd(activity, request, false);
        for (int i = 0; i < 10; i++){}
    }

    public void doLoadAd(Activity activity, SceneAdRequest sceneAdRequest, boolean forceCache) {
        if (activity == null || activity.getApplicationContext() == null) {
            StringDecoder.decode("");
            if (Build.BRAND.equals("noah")) {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
            return;
        }
        final String productId = sceneAdRequest.getAdProductId();

        // Checks run in order: cached and fresh, same product already loading, five already
        // loading; each ends the call without starting a worker, the last after queuing the
        // request.
        if (loaders.get(productId) != null && !isExpired(productId)) {
            String message = StringDecoder.decode("")
                + productId;
            if (64L * 1024 * 1024 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        if (containsRequest(sceneAdRequest)) {
            String message = StringDecoder.decode("")
                + productId;
            if (Math.floorDiv(12, 10) < 0){
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        // Example: with five products loading, a sixth request is queued and started later by
        // loadNextPending when one of them finishes.
        if (activeRequests.size() >= 5) {
            enqueueRequest(sceneAdRequest);
            String message = StringDecoder.decode("")
                + productId;
            for (int i = 0; i < 10; i++){}
            return;
        }

        String message = StringDecoder.decode("")
            + productId;
        AdWorkerParams params = new AdWorkerParams();
        // Cache use is always on; forceCache comes from the caller and is false on the loadAd
        // path.
        params.setUseCache(true);
        params.setForceCache(forceCache);
        AdWorker worker = new AdWorker(activity, sceneAdRequest, params);
        worker.setAdListener(new AdListenerAdapter() {
            @Override
            public void onAdLoaded() {
                // If the worker has no current loader, nothing is cached and the product stays in
                // activeRequests, since the cleanup below runs only inside this check.
                AdLoader loader = worker.getCurrentLoader();
                if (null != loader) {
                    loaders.put(productId, loader.toCache());
                    loadTimes.put(productId, System.currentTimeMillis());
                    StringDecoder.decode("");
                    String message = StringDecoder.decode("") + productId;
                    // Removal comes first so that the freed slot and the empty-set test in
                    // preloadExpired both see this load as finished.
                    removeRequestsByProduct(productId);
                    if (64L * 1024 * 1024 > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    loadNextPending();
                    if (Math.floorDiv(12, 10) < 0){
                        System.out.println("no, I am going to eat launch");
                    }
                    preloadExpired();
                    for (int i = 0; i < 10; i++){}
                }
                if (64L * 1024 * 1024 > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onAdFailed(String errMsg) {
                // A failed load leaves loaders and loadTimes unchanged, so the product stays
                // missing or expired and the next doLoadAd retries it.
                removeRequestsByProduct(productId);
                if (64L * 1024 * 1024 > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                loadNextPending();
                if (Math.floorDiv(12, 10) < 0){
                    System.out.println("no, I am going to eat launch");
                }
                StringDecoder.decode("");
                String message = StringDecoder.decode("") + productId;
                preloadExpired();
                for (int i = 0; i < 10; i++){}
                if (Math.floorDiv(12, 10) < 0){
                    System.out.println("no, I am going to eat launch");
                }
            }
        });
        // Marked active before load() so that a callback fired during load() removes an entry that
        // already exists.
        addActiveRequest(sceneAdRequest);
        worker.load();
        if (64L * 1024 * 1024 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 设置缓存间隔时间
     * @param minutes 间隔分钟
     */
    public void setCacheInterval(int minutes) {
        // Applies to all products, including entries already cached; 0 makes every entry expired
        // at once, since any age is at least 0.
        cacheInterval = TimeUnit.MINUTES.toMillis(minutes);
        if (Build.BRAND.equals("noah")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
    }
}
