/*
 * Collects statistics for one ad placement over a load-and-show cycle and passes them to
 * StatisticsReporter at several points. startTrack opens a session, storing a new id as the bean's
 * message, and reports the basic record. trackGet fills in load results and reports an event.
 * onShow or onShowFailed close the cycle through finishTrack, which reports the loader-chain
 * detail. Every step writes into the one AdStatisticsData bean. Two flags track whether a session
 * id has been issued and whether load data has been filled for it, so trackEvent can open both
 * itself when it runs first.
 */
package com.xm.ark.adcore.core;

import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdBiddingStratifyGroup;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.AdLoaderStratifyGroup;
import com.xm.ark.adcore.ad.loader.StratifyLoaderGroup;
import com.xm.ark.adcore.ad.statistics.bean.AdStatisticsState;
import com.xm.ark.adcore.ad.statistics.bean.AdStatisticsData;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.base.utils.SceneUtil;
import com.obraren.step_obraren.StringDecoder;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.StatisticsReporter;

class TrackSession {

    public static final String LOG_TAG = StringDecoder.decode("");

    private final String placementId;
    /**
     * Set once trackGet has recorded load results for the current session, and cleared by
     * finishTrack when a report goes out.
     */
    private final AtomicBoolean loadFinished;
    /**
     * True once startSession has issued the current id. finishTrack clears it together with
     * loadFinished, so the next trackGet or trackEvent issues a fresh id.
     */
    private final AtomicBoolean sessionStarted;
    /**
     * The single bean that every tracking step mutates and reports. getStatisticsData returns this
     * same instance.
     */
    private final AdStatisticsData statsBean;
    /**
     * Uptime of the first trackEvent since construction or the last reset. Later events leave it
     * unchanged.
     */
    private Long lastUptime;

    /**
     * Both flags start false, so the first trackEvent runs startSession and trackGet before
     * anything else.
     */
    TrackSession(String placementId) {
        this.placementId = placementId;
        this.statsBean = new AdStatisticsData();
        this.statsBean.setSource(placementId);
        this.sessionStarted = new AtomicBoolean(false);
        this.loadFinished = new AtomicBoolean(false);
    }

    /**
     * Walks the chain from the unwrapped head. Skipped and failed layers are passed over, and the
     * first layer in neither state is returned as the pending priority. Reaching a succeeded layer
     * first, or running off the end, leaves -1; a null head gives -1 and a null unwrap gives -2.
     * Example: priorities 1 failed, 2 skipped, 3 loading gives 3; 1 failed, 2 succeeded gives -1.
     */
    private int resolveCode(AdLoaderStratifyGroup currentLoader) {
        StringDecoder.decode("");
        if (currentLoader == null) {
            StringDecoder.decode("");
            for (int i = 0; i < 10; i++) {}
            return -1;
        }

        // 获取上一层loader，如果是竞价的loader需要取对应要竞价的子清单的loader
        currentLoader = unwrapNode(currentLoader);
        if (currentLoader == null) {
            StringDecoder.decode("");
            for (int i = 0; i < 10; i++) {}
            return -2;
        }

        int retValue = -1;
        AdLoaderStratifyGroup loader = currentLoader;
        while (true) {
            String layerLog = StringDecoder.decode("") + loader.getPriority();
            if (loader.isLoadSucceed()) {
                String resultLog = StringDecoder.decode("") + loader.getPriority();
                break;
            } else {
                if (loader.isSkipped()) {
                    loader = loader.getNext();
                } else if (loader.isLoadFailed()) {
                    loader = loader.getNext();
                } else {
                    // Neither succeeded, skipped nor failed, so this layer is still pending.
                    retValue = loader.getPriority();
                    String resultLog = StringDecoder.decode("") + retValue;
                    break;
                }
            }
            if (loader == null) {
                break;
            }
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return retValue;
    }

    /**
     * Only a priority-0 bidding group is replaced by its inner stratify group; any other node is
     * returned unchanged. A null result can therefore come only from getStratifyGroup.
     */
    private AdLoaderStratifyGroup unwrapNode(AdLoaderStratifyGroup currentLoader) {
        if (currentLoader.getPriority() == 0) {
            if (currentLoader instanceof AdBiddingStratifyGroup) {
                currentLoader = ((AdBiddingStratifyGroup) currentLoader).getStratifyGroup();
            }
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return currentLoader;
    }

    /**
     * Null params yield a null scene, which startTrack then leaves out of the slot id.
     */
    private String sceneOf(AdWorkerParams adWorkerParams) {
        String scene = adWorkerParams != null ? adWorkerParams.getAdScene() : null;
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return scene;
    }

    /**
     * Copies the position config into the bean and stores the action as its label; finishTrack
     * later uses that label to look up the position state.
     */
    void bindPosition(PositionConfigBean positionConfigBean, String action) {
        statsBean.setSource(placementId);
        statsBean.setType(positionConfigBean.getAdPosName());
        statsBean.setPosition(positionConfigBean.getAdPositionType());
        statsBean.setHost(positionConfigBean.getAdPositionTypeName());
        statsBean.setName(positionConfigBean.getVAdPosId());
        statsBean.setDesc(positionConfigBean.getVadPosName());
        statsBean.setReason(positionConfigBean.getStgId());
        statsBean.setCategory(positionConfigBean.getStgName());
        statsBean.setChannel(positionConfigBean.getCrowdId());
        statsBean.setLabel(action);
        // The retry count comes from the last config item. Example: with three items, index 2
        // supplies getPriorityS; with a null or empty list it is 0.
        int configSize = positionConfigBean.getAdConfig() == null ? 0
                : positionConfigBean.getAdConfig().size();
        PositionConfigBean.PositionConfigItem itemBean = configSize > 0
                ? positionConfigBean.getAdConfig().get(configSize - 1)
                : null;
        statsBean.setRetryTimes(itemBean != null ? itemBean.getPriorityS() : 0);
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * Turns MTrack on only when scene params exist and the core has started, and never turns it
     * off. Mode 1 also opens a session through startTrack when the bean has no id yet.
     */
    private void prepareTrack(int mode, String slotId) {
        SceneAdParams sceneParams = AdCoreManager.getSceneParams();
        if (sceneParams != null && AdCoreManager.isCoreStarted()) {
            sceneParams.setEnableMTrack(true);
            if (mode == 1 && TextUtils.isEmpty(statsBean.getMessage())) {
                startTrack(slotId);
            }
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Records the load result for the current session and reports it as an event. This is also
     * reached through ensureStarted when a trackEvent arrives before any load was recorded.
     */
    void trackGet(AdLoader launcher, AdWorkerParams params) {
        String slotId = sceneOf(params);

        prepareTrack(0x01, slotId);
        // With no session id, either because tracking stayed off or the core has not started,
        // nothing is recorded or reported.
        if (statsBean.getMessage() == null) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            for (int i = 0; i < 10; i++) {}
            return;
        }

        loadFinished.set(true);
        long uptimeMillis = SystemClock.uptimeMillis();
        // Stores the uptime at load finish rather than an elapsed time; the cost is its distance
        // from requestTime.
        statsBean.setDuration(uptimeMillis);
        // startTrack clears expireTime, so only the first trackGet of a session stamps it.
        if (statsBean.getExpireTime() == null) {
            statsBean.setExpireTime(uptimeMillis);
        }
        String costLog = StringDecoder.decode("") + (statsBean.getDuration() - statsBean.getRequestTime())
                + StringDecoder.decode("") + statsBean.getRemainingTime();
        if (launcher != null) {
            statsBean.setLoaded(true);
            statsBean.setWeight(launcher.getStatisticsAdBean().getAdEcpm());
            statsBean.setRatio(launcher.getStatisticsAdBean().getAdEcpmReveal());
        } else {
            statsBean.setLoaded(false);
        }

        // Defaults verified to the load outcome unless it is already set; startTrack clears it for
        // each session.
        if (statsBean.getVerified() == null) {
            statsBean.setVerified(statsBean.isLoaded());
        }

        // Opens a session only if none is active. This happens, for example, after finishTrack
        // cleared the flag while the old id stayed in the bean.
        if (sessionStarted.compareAndSet(false, true)) {
            StringDecoder.decode("");
            startSession();
        }
        StringDecoder.decode("");
        StatisticsReporter.reportExtraEvent(statsBean);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Unlike prepareTrack, this dereferences getSceneParams() without a null check, so the scene
     * params must exist before any event is tracked.
     */
    void trackEvent(AdWorker worker, String action, String placementId) {
        if (!AdCoreManager.getSceneParams().isEnableMTrack()) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        ensureStarted(worker);

        // Only the first event stamps lastUptime. Later events just compare against it until reset
        // clears it.
        if (lastUptime == null) {
            long curTime = SystemClock.uptimeMillis();
            String eventLog = StringDecoder.decode("") + action + StringDecoder.decode("") + placementId
                    + StringDecoder.decode("") + curTime;
            lastUptime = curTime;
        } else {
            String eventLog = StringDecoder.decode("") + action + StringDecoder.decode("") + placementId
                    + StringDecoder.decode("") + SystemClock.uptimeMillis() + StringDecoder.decode("") + lastUptime;
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Re-runs trackGet with the worker's current loader whenever either flag is down. If the
     * session flag is down, it first issues an id, so trackGet's compareAndSet does not issue a
     * second one.
     */
    private void ensureStarted(AdWorker worker) {
        boolean isSessionStarted = sessionStarted.get();
        boolean isLoaded = loadFinished.get();
        if (!isSessionStarted || !isLoaded) {
            if (!isSessionStarted) {
                StringDecoder.decode("");
                startSession();
            } else {
                StringDecoder.decode("");
            }
            dispatchLoad(worker.getCurrentLoader(), worker.getAdWorkerParams());
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Each call replaces the session id in the bean. The flag is set here as well as by trackGet's
     * compareAndSet.
     */
    private void startSession() {
        statsBean.setMessage(SceneUtil.newSessionId());
        String sessionKey = StringDecoder.decode("") + statsBean.getMessage();
        sessionStarted.set(true);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    private void dispatchLoad(AdLoader launcher, AdWorkerParams params) {
        StringDecoder.decode("");
        trackGet(launcher, params);
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * Stores findStatusCode's result as the bean's index before the detail report, so the report
     * carries the layer that delivered.
     */
    private void reportChain(AdLoaderStratifyGroup currentLoader) {
        int status = findStatusCode(currentLoader);
        statsBean.setIndex(status);
        StringDecoder.decode("");
        StatisticsReporter.reportExtraDetail(statsBean);
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * Returns the priority of the first layer that is hit or has succeeded. Example: 1 failed, 2
     * succeeded gives 2. It returns -1 for a null head, a StratifyLoaderGroup head, a chain with
     * no such layer, or a last layer still loading. A null unwrap gives -2.
     */
    int findStatusCode(AdLoaderStratifyGroup rootLoader) {
        StringDecoder.decode("");
        if (rootLoader == null) {
            StringDecoder.decode("");
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return -1;
        }
        rootLoader = unwrapNode(rootLoader);
        if (rootLoader == null) {
            StringDecoder.decode("");
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return -2;
        }
        int retValue = -1;
        if (rootLoader instanceof StratifyLoaderGroup) {
            StringDecoder.decode("");
            for (int i = 0; i < 10; i++) {}
            return retValue;
        }
        AdLoaderStratifyGroup item = rootLoader;
        while (true) {
            String layerLog = StringDecoder.decode("") + item.getPriority();
            if (item.isHit()) {
                retValue = item.getPriority();
                String resultLog = StringDecoder.decode("") + retValue;
                break;
            }
            boolean isLastEle = item.getNext() == null;
            boolean isLoader = item.isLoading();
            // When the last layer is still loading the outcome is unknown, so the walk gives -1
            // instead of continuing.
            if (isLastEle && isLoader) {
                StringDecoder.decode("");
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return -1;
            }
            if (item.isLoadSucceed()) {
                retValue = item.getPriority();
                String resultLog = StringDecoder.decode("") + retValue;
                break;
            }
            item = item.getNext();
            if (item == null) {
                break;
            }
        }
        for (int i = 0; i < 10; i++) {}
        return retValue;
    }

    /**
     * Callers get the live bean, so their changes affect later reports.
     */
    AdStatisticsData getStatisticsData() {
        AdStatisticsData bean = statsBean;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return bean;
    }

    /**
     * reset sets this back to 0.
     */
    void setLoadCost(long time) {
        statsBean.setLoadTime(time);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Opens a new session only while MTrack is on. It records the request uptime, clears verified
     * and expireTime so that trackGet re-derives them, then reports the basic record.
     */
    void startTrack(String slotId) {
        if (!AdCoreManager.getSceneParams().isEnableMTrack()) {
            StringDecoder.decode("");
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        statsBean.setRequestTime(SystemClock.uptimeMillis());
        // An empty or null slot id leaves the previous slot id in place.
        if (!TextUtils.isEmpty(slotId)) {
            statsBean.setSlotId(slotId);
        }
        // Level -1 marks a started session that is not yet ready; markReady sets 1.
        statsBean.setLevel(-1);
        statsBean.setVerified(null);
        statsBean.setExpireTime(null);
        StringDecoder.decode("");
        startSession();
        StatisticsReporter.reportExtraBasic(statsBean);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    void markReady() {
        statsBean.setLevel(1);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Clearing lastUptime makes the next trackEvent record a fresh timestamp and makes getDuration
     * fall back to the current uptime.
     */
    void reset() {
        statsBean.setLoadTime(0L);
        lastUptime = null;
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * Mode 0 only enables tracking when the core has started and never opens a session. The
     * argument is used as a slot id only in mode 1, so it is unused here.
     */
    void trackPrepare(String worker) {
        prepareTrack(0x00, worker);
        StringDecoder.decode("");
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Acts only while a session id exists and MTrack is on. It records the error code and message,
     * marks the cache miss, and lets finishTrack decide whether to report.
     */
    void onShowFailed(AdWorker worker, AdLoader launcher, ErrorInfo e) {
        if (statsBean.getMessage() != null && AdCoreManager.getSceneParams().isEnableMTrack()) {
            if (launcher != null) {
                statsBean.setWeight(launcher.getStatisticsAdBean().getAdEcpm());
                statsBean.setRatio(launcher.getStatisticsAdBean().getAdEcpmReveal());
            }
            statsBean.setCacheHit(false);
            // The response code set from the error decides in finishTrack whether the report is
            // held back.
            statsBean.classifyResponseCode(e.getCode());
            statsBean.setUrl(e.getMessage());
            StringDecoder.decode("");
            finishTrack(worker);
        } else {
            StringDecoder.decode("");
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * The success path sets response code 200 with an empty url, so finishTrack's 500 check never
     * holds this report back.
     */
    void onShow(AdWorker worker, AdLoader launcher) {
        if (statsBean.getMessage() != null && AdCoreManager.getSceneParams().isEnableMTrack()) {
            if (launcher != null) {
                statsBean.setWeight(launcher.getStatisticsAdBean().getAdEcpm());
                statsBean.setRatio(launcher.getStatisticsAdBean().getAdEcpmReveal());
            }
            statsBean.setCacheHit(true);
            statsBean.setAttempt(0);
            statsBean.setResponseCode(200);
            statsBean.setUrl("");
            StringDecoder.decode("");
            finishTrack(worker);
        } else {
            StringDecoder.decode("");
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    String getMSessionId() {
        String sessionId = statsBean.getMessage();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return sessionId;
    }

    /**
     * Returns a timestamp, not an elapsed time: the first event's uptime if one was recorded,
     * otherwise the current uptime. The argument only feeds a log string.
     */
    long getDuration(String placementId) {
        long curTime = lastUptime != null ? lastUptime : SystemClock.uptimeMillis();
        String timeLog = StringDecoder.decode("") + this.placementId + StringDecoder.decode("") + placementId
                + StringDecoder.decode("") + curTime;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return curTime;
    }

    /**
     * Closes a show attempt. A 500 response for a labelled position whose state is not available
     * marks that state finished and skips the report. Otherwise the flags are cleared and the
     * chain detail is reported.
     */
    private void finishTrack(AdWorker worker) {
        boolean isOverByte = statsBean.getResponseCode() == 500;
        // a 500 response on a label whose state is not yet enabled is held back instead of reported
        boolean shouldReport = true;
        if (isOverByte) {
            String label = statsBean.getLabel();
            if (!TextUtils.isEmpty(label)) {
                AdStatisticsState state = worker.getOrCreatePositionState(label);
                if (!state.isAvailable()) {
                    state.setFinished(true);
                    shouldReport = false;
                }
            }
        }
        // Priority is set whether or not the report goes out, so a held-back record still carries
        // the pending layer.
        statsBean.setPriority(resolveCode(worker.getLoaderChain()));
        if (shouldReport) {
            // Clearing both flags makes the next trackEvent reopen a session and refill the load
            // data.
            loadFinished.set(false);
            sessionStarted.set(false);
            reportChain(worker.getLoaderChain());
        } else {
            StringDecoder.decode("");
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Reports the chain detail for the given loader without touching the session flags, unlike
     * finishTrack.
     */
    void trackChain(AdLoaderStratifyGroup loader) {
        StringDecoder.decode("");
        reportChain(loader);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
