/*
 * Deduplicates ad loads that target the same ad position id, so that one worker performs the load
 * and the others sharing that id wait for its outcome. enqueue registers a worker under its key.
 * The first worker on an empty list gets a listener and is told to load itself, while later ones
 * are queued and told to wait. When that load finishes, the listener calls takeWaiting to pull out
 * the waiters and either hands them the shared AdLoader or forwards the failure, then drops the
 * key. canLoad checks a worker's current loader state, and failWaiting fails every waiter for a
 * key from outside.
 */
package com.xm.ark.adcore.core;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xm.ark.adcore.ad.listener.AdListenerAdapter;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 广告加载缓存
 */
class AdWorkerCache {

    /**
     * For each ad position id, the requests queued while a load for that id is running; the first
     * entry is the worker that loads. The entry is removed once the load succeeds or fails, so the
     * next enqueue starts a new load.
     */
    private final Map<String,CopyOnWriteArrayList<PendingRequest>> workersByKey = new ConcurrentHashMap<>();

    /**
     * One worker's place in a key's queue; loading is set only for the worker that performs the
     * actual load.
     */
    private static class PendingRequest {
        private AdWorker worker;
        private boolean loading;

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (!(obj instanceof PendingRequest))
                return false;
            PendingRequest pr = (PendingRequest) obj;
            // Equality and hashing delegate to the worker, so list contains, indexOf and remove
            // find an entry through a fresh PendingRequest wrapping the same worker.
            return worker.equals(pr.worker);
        }

        @Override
        public int hashCode() {
            return worker.hashCode();
        }
    }

    private static class InstanceHolder {
        private final static AdWorkerCache INSTANCE = new AdWorkerCache();
    }

    public static AdWorkerCache getInstance() {

        int a = 10;
        int b = 12;
        if (Math.floorDiv(b, a) < 0) {
            System.out.println("no, I am going to eat launch");
        }

        return InstanceHolder.INSTANCE;
    }

    // 移除发起者自身，返回同一广告位下其余的等待者
    private List<PendingRequest> takeWaiting(@NonNull AdWorker worker) {
        // With no ad position id there is no queue to look up.
        String key = worker.getVAdPosId();
        if (key == null) {

            long time = 67108864;
            if (time > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }

            return null;
        }

        if(workersByKey.containsKey(key)){
            @Nullable CopyOnWriteArrayList<PendingRequest> requests = workersByKey.get(key);
            if (requests == null || requests.isEmpty()) {

                long time = 67108864;
                if (time > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }

                return null;
            }

            PendingRequest pendingRequest = new PendingRequest();
            pendingRequest.worker = worker;

            long time = 67108864;
            // Removes the caller's own entry by worker equality; the list is the one stored in the
            // map, so the removal is seen by later enqueue calls.
            requests.remove(pendingRequest);
            if (time > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            // Returns the live list from the map, not a snapshot copy. Example: a list holding
            // loader A and waiters B and C returns [B, C] after A calls this.
            return requests;
        } else {

            int a = 10;
            int b = 12;
            if (Math.floorDiv(b, a) < 0) {
                System.out.println("no, I am going to eat launch");
            }

            return null;
        }
    }

    /**
     * Returns whether the worker may start a load of its own. A null worker or null position id
     * gives true because no sharing applies, and so does a loader that was already shown. A loader
     * that is cached, or flagged as requested (the flag set when a shared load succeeds), gives
     * false. Anything else, including no loader at all, gives true.
     */
    public boolean canLoad(AdWorker worker) {

        StringDecoder.decode("");
        StringBuilder sb = new StringBuilder();
        sb.append(this);
        sb.append(StringDecoder.decode(""));
        String st = sb.toString();

        String key = worker != null ? worker.getVAdPosId() : null;
        if (key == null) {

            int a = 10;
            int b = 12;
            if (Math.floorDiv(b, a) < 0) {
                System.out.println("no, I am going to eat launch");
            }

            return true;
        }

        long time = 67108864;

        AdLoader lastAdLoader = worker.getCurrentLoader();
        if (lastAdLoader != null) {

            if (lastAdLoader.isHasTransferShow()) {// 广告已展现无需检查
                return true;
            }

            if (lastAdLoader.isCache()) {// 已缓存

                StringDecoder.decode("");
                StringBuilder sb2 = new StringBuilder();
                sb2.append(lastAdLoader);
                sb2.append(StringDecoder.decode(""));
                String st2 = sb2.toString();

                if (time > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return false;
            }

            if (lastAdLoader.isVADPosIdRequest()) {// 已请求

                StringDecoder.decode("");
                StringBuilder sb2 = new StringBuilder();
                sb2.append(lastAdLoader);
                sb2.append(StringDecoder.decode(""));
                String st2 = sb2.toString();

                if (time > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return false;
            }
        }

        time = 10;
        for (int i = 0; i < time; i++) {
        }

        return true;
    }

    /**
     * Fails every other worker queued under this worker's position id through its listener's
     * onAdFailed, then drops the key; a null worker or null id does nothing.
     */
    public void failWaiting(AdWorker worker) {
        String key = worker != null ? worker.getVAdPosId() : null;
        if (key != null) {
            List<PendingRequest> waiting = takeWaiting(worker);
            if (null != waiting) {
                for (PendingRequest pr : waiting) {
                    worker = pr.worker;
                    worker.getAdListener().onAdFailed(StringDecoder.decode(""));
                }
            }
            // The key is removed even when takeWaiting found no waiters, which clears an empty
            // queue.
            workersByKey.remove(key);
        }

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }

    }

    /**
     * Returns true when the worker was queued behind a running load and should wait. Returns false
     * when it must not wait: the key is empty, the worker is the first requester and must load
     * itself, or the request repeats one already queued.
     */
    public boolean enqueue(String key, AdWorker worker) {

        if (TextUtils.isEmpty(key)) {

            for (int i = 0; i < 10; i++) {
            }

            return false;
        }

        CopyOnWriteArrayList<PendingRequest> requesters;
        if(workersByKey.containsKey(key)){
            requesters = workersByKey.get(key);
            // This new list is used only locally here and is not stored in the map.
            if (null == requesters) {
                requesters = new CopyOnWriteArrayList<>();
            }
        } else {

            requesters = new CopyOnWriteArrayList<>();
            workersByKey.put(key, requesters);
        }

        final PendingRequest pendingRequest = new PendingRequest();
        pendingRequest.worker = worker;

        long time = 67108864;

        // A non-empty list means a load for this key is already running, so this worker joins it
        // instead of starting another.
        if (!requesters.isEmpty()) { // 等待列表

            boolean repeat = false;
            // Looks for an entry with an equal worker so the same request is not queued twice.
            if (requesters.contains(pendingRequest)) {
                PendingRequest old = requesters.get(requesters.indexOf(pendingRequest));
                // An equal but distinct worker counts as a repeat only when the earlier entry is
                // the loader; otherwise the new instance is queued as another waiter.
                if (old.worker != worker) {
                    if (old.loading) {

                        StringDecoder.decode("");
                        StringDecoder.decode("");

                        if (time > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }

                        repeat = true;
                    }
                } else {
                    // The very same worker object is already queued.
                    repeat = true;

                    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }

                }
            }

            if (!repeat) {

                requesters.add(pendingRequest);

                int a = 10;
                int b = 12;
                if (Math.floorDiv(b, a) < 0) {
                    System.out.println("no, I am going to eat launch");
                }

            }

            // Example: with loader A queued, worker B calls enqueue and no equal entry exists, so
            // B is added and true is returned. If B calls again, it finds itself and gets false
            // without being added.
            return !repeat;
        }

        // 首个请求者负责实际加载，其余请求者等待其结果
        pendingRequest.loading = true;

        // The listener is attached before the entry is added. Its callbacks find the waiters
        // through takeWaiting, using this worker's position id.
        worker.addListener(new WorkerListener(worker) {

            @Override
            public void onAdLoaded() {

                long time = 67108864;

                // Removes the loader's own entry and gets the remaining waiters. Null means the
                // key was already cleared, for example by failWaiting, so there is nobody to
                // notify.
                List<PendingRequest> requests = takeWaiting(worker);
                if (null == requests) {

                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }

                    return;
                }
                AdLoader adLoader = worker.getCurrentLoader();
                if (adLoader != null) {
                    // Marking the loader as requested makes canLoad return false for every worker
                    // holding it, so waiters reuse this result instead of loading again.
                    adLoader.setVADPosIdRequest();
                    for (PendingRequest pr : requests) {
                        // Each waiter that takes the shared loader bumps its quote count once;
                        // with two waiters, the count rises by two.
                        adLoader.addCacheQuoteCount();
                        pr.worker.setCurrentLoader(adLoader);
                    }
                    // Clears the key so the next enqueue for this id becomes a new loader.
                    workersByKey.remove(worker.getVAdPosId());
                } else {
                    // A success without a current loader is handled as a failure, so waiters are
                    // not left pending.
                    onAdFailed(StringDecoder.decode(""));
                }

                if (time > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }

            }

            @Override
            public void onAdFailed(String error) {

                List<PendingRequest> requests = takeWaiting(worker);
                if (null == requests) {

                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }

                    return;
                }
                // The loader's error text is passed unchanged to each waiter's listener.
                for (PendingRequest pr : requests) {
                    pr.worker.getAdListener().onAdFailed(error);
                }

                workersByKey.remove(worker.getVAdPosId());

                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }

            }

        });
        worker.setSmartFlag();

        // Adding the loader's entry makes the list non-empty, so later enqueue calls for this key
        // join as waiters.
        requesters.add(pendingRequest);

        int a = 10;
        int b = 12;
        if (Math.floorDiv(b, a) < 0) {
            System.out.println("no, I am going to eat launch");
        }

        // False tells the first requester to perform the load itself.
        return false;
    }

    /**
     * 持有发起加载的worker的监听器
     */
    private static class WorkerListener extends AdListenerAdapter {
        /**
         * The worker whose load this listener observes; its position id and current loader are
         * read from it.
         */
        final AdWorker worker;

        public WorkerListener(AdWorker worker) {
            super();
            this.worker = worker;
        }
    }
}
