/*
 * Manages one tier of an ad load plan: a doubly linked chain of AdLoader objects from headLoader
 * to tailLoader, linked to a next tier, an optional parent of the same class and an associated
 * bidding group. Subclasses start loading, pick the loader to show and dispatch results. Loader
 * outcomes reach the group through postLoadFailed or postLoadFinished on the UI thread, are
 * handled once per loader, and then go to onLoaderReady or onLoaderFinished. tryDispatchResult
 * lets only a group without a parent dispatch, and only once every loader in its chain has been
 * processed. The class also maps ecpm values to strategies and can swap in loaders from the shared
 * preload pool or the bottom pool.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.xm.ark.adcore.ad.loader.cache.AdCachePool;
import com.xm.ark.adcore.ad.loader.cache.AdConfigCache;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.ad.loader.manager.StrategyMatcher;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.adcore.core.managers.BidRecordManager;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Observer;
import java.util.Set;

import unnamed.StatisticsReporter;

/**
 * 广告加载分组
 */
public abstract class AdLoaderStratifyGroup {
    protected final int index;
    protected final AdWorker worker;
    protected final Context context;
    protected final String posId;
    protected final AdWorkerParams workerParams;
    @Nullable protected final String adSource;
    protected final String tag;
    protected final String currentPositionKey;
    /**
     * Retry count copied from the load config; it is only exposed through getAttempt.
     */
    private final int attempt;
    /**
     * A plain list kept apart from the head/tail chain; the chain methods below never read or
     * write it.
     */
    protected List<AdLoader> loaders;
    @Nullable protected IAdListener2 adListener;
    /**
     * Must be exactly the same class as this group (see setParentGroup); destroy propagates up
     * through it, and applyStrategyMap walks up through it.
     */
    protected AdLoaderStratifyGroup parentGroup;
    /**
     * The first loader of the chain; a null head is what makes the group count as empty.
     */
    protected AdLoader headLoader;
    protected AdLoader tailLoader;
    protected String positionKey;
    public String requestId;
    protected AdLoadConfig.SceneRequestInfo requestInfo;
    protected boolean adsPaused;
    protected boolean enabled;
    protected boolean loaded;
    protected boolean destroyed;
    protected boolean finished;
    public String logTag;
    /**
     * Result of applyStrategyMap, keyed by position id; the same map instance is shared by the
     * link group and all of its parents.
     */
    protected Map<String, StrategyMatcher.StrategyResult> strategyMap;
    protected boolean started;
    protected boolean ready;
    protected boolean replaced;
    protected boolean bidding;
    protected long startTime;
    /**
     * A thread-safe trace of chain operations; checkLoaderChain reports its contents when it finds
     * a cycle.
     */
    protected StringBuffer logBuilder;
    /**
     * 瀑布流中的下一组
     */
    protected AdLoaderStratifyGroup nextGroup;
    /**
     * 关联的分组: 瀑布流组关联其竞价组, 竞价组关联瀑布流的第一组
     */
    protected AdLoaderStratifyGroup stratifyGroup;
    /**
     * 本组当前给出的广告
     */
    protected AdLoader currentLoader;
    /**
     * 本组已得到最终结果
     */
    protected boolean hasFinalResult;
    /**
     * 竞价组内的广告一起加载
     */
    protected boolean syncMode;
    /**
     * 等待加载结果的时长(配置的超时)
     */
    protected long loadDelayMs;
    /**
     * 正在展示
     */
    protected boolean showing;
    /**
     * 加载完成、待复用的广告
     */
    protected final List<AdLoader> pendingLoaders = new ArrayList<>();
    /**
     * 已选出可展示的广告
     */
    protected boolean loadedFlag;
    /**
     * 本组的加载已结束
     */
    protected boolean loadCompleted;
    /**
     * 正在分发结果
     */
    protected boolean dispatching;

    /**
     * Copies everything from the host config once; currentPositionKey and adsPaused are snapshots
     * taken from the worker and the config manager at construction, so later changes there are not
     * seen.
     */
    public AdLoaderStratifyGroup(AdLoadConfig host) {
        worker = host.getWorker();
        positionKey = host.getSlot();
        index = host.getIndex();
        posId = host.getPosId();
        tag = host.getTag();
        currentPositionKey = worker.getCurrentPositionKey();
        adListener = host.getListener();
        workerParams = host.getParams();
        context = host.getContext();
        attempt = host.getAttempt();
        requestInfo = host.getRequestInfo();
        finished = false;
        requestId = worker.getRequestId() + StringDecoder.decode("");
        loaders = new ArrayList<>();
        adsPaused = AdConfigManager.getInstance().isAdsPaused();
        logBuilder = new StringBuffer();
        enabled = host.isEnabled();
        loaded = host.isLoaded();
        // the plan hands each group its strategy: auto strategy loads the bid group together, bid strategy bids
        syncMode = enabled;
        bidding = loaded;
        adSource = host.getAdSource();
    }

    public boolean isFinished() {
        return finished;
    }

    public String getPosId() {
        return posId;
    }

    public String getPositionKey() {
        return positionKey;
    }

    public int getPriority() {
        return index;
    }

    public void setParentGroup(AdLoaderStratifyGroup parent) {
        // The check uses exact class equality, so a subclass of the same base class is still
        // rejected.
        if (parent.getClass() != getClass()) {
            // 父节点类型必须相同
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        this.parentGroup = parent;
    }

    public AdLoaderStratifyGroup getParentGroup() {
        return parentGroup;
    }

    public abstract AdLoader getAvailableLoader(boolean removeLoader);

    public AdWorker getWorker() {
        return worker;
    }

    public abstract void startLoad();

    public abstract void show(Activity activity, int position);

    protected void addObserver(Observer observer) {

    }

    protected AdLoader getLoader(boolean hasOpenBid) {
        // Uses the worker's cache without forcing a reselect.
        return pickBestLoader(hasOpenBid, false);
    }

    protected AdLoader selectLoader(AdLoader loader, boolean flag) {
        return AdLoaderSelector.getCachedLoader(posId, worker, loader, flag);
    }

    protected AdLoader[] selectLoaders(AdLoader loader, boolean flag) {
        return AdLoaderSelector.selectCandidates(posId, worker, loader, flag, false);
    }

    /**
     * Computes the highest and average non-negative ecpm from sortedLoaderList, matches a strategy
     * for each entry when link is non-null, and pushes the map and the chosen result to the worker
     * and up the link's parent chain. With an empty input the map stays null, and both the highest
     * and the average stay 0.
     */
    protected void applyStrategyMap(Map<String, Double> sortedLoaderList, AdLoaderStratifyGroup link) {
        AdLoaderStratifyGroup curGroup;
        String highestEcpmPosition = StringDecoder.decode("");
        double highestEcpm = 0;
        double dsavg = 0;
        Map<String, StrategyMatcher.StrategyResult> map = null;
        StrategyMatcher.StrategyResult useResult = null;

        if (sortedLoaderList.size() > 0) {
            map = new HashMap<>();
            double totalEcpm = 0;
            int validEcpmCount = 0;

            for (Map.Entry<String, Double> entry : sortedLoaderList.entrySet()) {

                double ds = entry.getValue();
                String id = entry.getKey();
                // Negative values count as invalid and are left out of the highest, the total and
                // the count. Example: {a: 3.0, b: -1, c: 5.0} gives count 2, highest 5.0 at c,
                // total 8.0 and average 4.0.
                if (ds < 0) {
                    continue;
                }
                validEcpmCount++;
                if (highestEcpm < ds) {
                    highestEcpm = ds;
                    highestEcpmPosition = id;
                }
                totalEcpm += ds;
            }

            // Guarding on the total keeps an all-invalid input from dividing by a zero count; the
            // average then stays 0.
            if (totalEcpm > 0) {
                dsavg = totalEcpm / validEcpmCount;
            }

            // Writes an extra entry holding the average into the caller's map, so the second loop
            // also matches a strategy for it.
            sortedLoaderList.put(StringDecoder.decode(""), dsavg);

            for (Map.Entry<String, Double> entry : sortedLoaderList.entrySet()) {
                String id = entry.getKey();
                String name = id;
                if (StringDecoder.decode("").equals(id)) {
                    name = StringDecoder.decode("");
                }
                StrategyMatcher.StrategyResult strategyResult = null;
                // Without a link, no strategy is matched and every id maps to null.
                if (link != null) {
                    double ecpm = entry.getValue();
                    boolean needChangeName = false;
                    // An invalid ecpm is matched at the highest valid value, and its result is
                    // renamed after the highest position.
                    if (ecpm < 0) {
                        ecpm = highestEcpm;
                        needChangeName = true;
                    }

                    String cn = logTag + StringDecoder.decode("") + adSource + StringDecoder.decode("") + name + StringDecoder.decode("") + ecpm + StringDecoder.decode("");
                    strategyResult = StrategyMatcher.matchStrategy(adSource, ecpm, id);

                    // Takes the first result seen, then the result of the highest-ecpm id when
                    // that id comes up, even if that result is null.
                    if (useResult == null || id.equals(highestEcpmPosition)) {
                        useResult = strategyResult;
                    }


                    if (strategyResult == null) {
                        cn = logTag + StringDecoder.decode("") + adSource + StringDecoder.decode("") + name + StringDecoder.decode("") + ecpm + StringDecoder.decode("");
                        // When no strategy matches, the config manager is asked to request ads for
                        // the link group's position.
                        AdConfigManager.getInstance().requestAdForPosition(link.getPosId());
                    } else {
                        // bidPriceLow receives the highest ecpm and bidPriceHigh the average.
                        strategyResult.bidPriceLow = highestEcpm;
                        strategyResult.bidPriceHigh = dsavg;
                        if (needChangeName) {
                            strategyResult.strategyName = highestEcpmPosition;
                        }
                        cn = logTag + StringDecoder.decode("") + adSource + StringDecoder.decode("") + name + StringDecoder.decode("") + ecpm + StringDecoder.decode("") + strategyResult.describe();
                    }


                }
                map.put(id, strategyResult);
            }
        }
        strategyMap = map;
        // A fallback result is built from the computed numbers so the worker always receives one.
        if (useResult == null) {
            useResult = StrategyMatcher.StrategyResult.create(adSource, highestEcpm, dsavg, highestEcpmPosition);
        }
        if (getWorker() != null) {
            getWorker().applyStrategyResult(positionKey, useResult);
        }

        // The map goes to the link group and to each of its parents. The result goes only to
        // parents that are waterfall loaders, since the type check runs after stepping up, so the
        // link itself never gets it.
        curGroup = link;
        while (curGroup != null) {
            curGroup.strategyMap = map;
            curGroup = curGroup.parentGroup;
            if (curGroup instanceof AbstractWaterfallLoader) {
                AbstractWaterfallLoader wfl = (AbstractWaterfallLoader) curGroup;
                wfl.stratifyResult = useResult;
            }
        }
    }

    public AdLoader fetchAvailableLoader() {
        return getAvailableLoader(true);
    }

    protected boolean isEmpty() {
        return headLoader == null;
    }

    protected AdLoader pickBestLoader(boolean hasOpenBid, boolean forceReselect) {
        return worker.getBestCacheLoader(hasOpenBid, forceReselect);
    }

    protected void notifyShowFailed(ErrorInfo errorInfo) {
        IAdListener2 radListener = adListener;
        if (radListener == null) {
            return;
        }
        radListener.onAdShowFailed(errorInfo);
    }

    public void destroy() {
        destroyed = true;
        adListener = null;
        if (this.parentGroup != null) {
            this.parentGroup.destroy();
        }
    }

    protected abstract void onLoaderReady(AdLoader readyLoader);

    protected abstract void onLoaderFinished(AdLoader finishedLoader);

    protected abstract void dispatchResult();

    protected AdLoader pickHighestEcpm(List<AdLoader> atomicLoaders) {
        // Returns null for a null or empty list.
        if (atomicLoaders == null || atomicLoaders.size() == 0) {
            return null;
        }

        AdLoader selectedLoader = null;

        for (AdLoader item : atomicLoaders) {
            // Skips loaders that have already been shown or did not load. Higher ecpm wins, then
            // higher priorityS, then higher weightL, and a full tie keeps the earlier loader.
            // Example: two loaders at ecpm 10 with priorities 2 and 3 select the second.
            if (!item.isHasTransferShow() && item.loadSucceed &&
                    (selectedLoader == null ||
                            selectedLoader.getEcpm() < item.getEcpm() ||
                            (selectedLoader.getEcpm()
                                    == item.getEcpm())
                                    && (selectedLoader.getPriorityS() < item.getPriorityS() ||
                                    (selectedLoader.getPriorityS() == item.getPriorityS() && selectedLoader.getWeightL() < item.getWeightL()))
                    )
                    ) {
                selectedLoader = item;
            }
        }

        return selectedLoader;
    }

    public abstract boolean canDispatch();

    public void removeLoader(AdLoader loader, boolean disconnect) {
        logBuilder.append(StringDecoder.decode("")).append(loader.getPositionId()).append(StringDecoder.decode("")).append(loader.getWeightL()).append(StringDecoder.decode(""));
        // With disconnect true the loader is also disconnected once it is unlinked.
        unlinkLoader(loader, disconnect);
    }

    public boolean isTopLoader(AdLoader loader) {
        // Passes false so that checking does not take the loader out of the group.
        AdLoader bestLoader = getAvailableLoader(false);
        return bestLoader != null && bestLoader == loader;
    }

    public void dropLoader(AdLoader loader) {
        removeLoader(loader, true);
    }

    public void setLoaderChain(AdLoader loader) {
        logBuilder.append(StringDecoder.decode(""));
        // Points both head and tail at the loader; the loader's own links are left as they are, so
        // walks along next links still follow them.
        headLoader = loader;
        tailLoader = loader;
        // A loader with no owner group is first run through dropLoader, which does not disconnect
        // it in that case, and then adopted by this group. A loader already owned elsewhere keeps
        // its owner.
        if (loader.getParentAdLoaderStratifyGroup() == null) {
            logBuilder.append(StringDecoder.decode(""));
            dropLoader(loader);
            headLoader = loader;
            tailLoader = loader;
            loader.setParentAdLoaderStratifyGroup(this);
        }
    }

    public void insertLoader(AdLoader loader) {
        logBuilder.append(StringDecoder.decode("")).append(loader.getPositionId()).append(StringDecoder.decode("")).append(loader.getWeightL()).append(StringDecoder.decode(""));
        // The loader is already first, so relinking it would only break the chain.
        if (loader == headLoader) {
            return;
        }

        logBuilder.append(StringDecoder.decode(""));
        // Unlinks the loader from whichever group owns it, which may be another group, without
        // disconnecting it.
        removeLoader(loader, false);
        if (headLoader != null) {
            headLoader.setPreLoader(loader);
            loader.setNextLoader(headLoader);
            // The old head had no successor, so it was the only element and becomes the tail.
            if (headLoader.getNextLoader() == null) {
                tailLoader = headLoader;
            }
        } else {
            loader.setPreLoader(null);
            loader.setNextLoader(null);
            tailLoader = loader;
        }
        headLoader = loader;
        loader.setParentAdLoaderStratifyGroup(this);
        // Always 0 here, because the loader is now the head.
        loader.setCurrentIndex(indexOf(loader));
    }

    public void appendLoader(AdLoader loader) {
        // Does not unlink first, so the loader must not be linked in another chain.
        logBuilder.append(StringDecoder.decode("")).append(loader.getPositionId()).append(StringDecoder.decode("")).append(loader.getWeightL()).append(StringDecoder.decode(""));
        if (headLoader == null) {
            headLoader = loader;
        } else {
            tailLoader.setNextLoader(loader);
            loader.setPreLoader(tailLoader);
        }

        tailLoader = loader;
        loader.setParentAdLoaderStratifyGroup(this);
        // Stores the position counted from the head; for example, the third appended loader gets
        // 2.
        loader.setCurrentIndex(indexOf(loader));
    }

    /**
     * True when every loader ahead of threshold has a result and none of them succeeded without
     * timing out. A success that timed out counts as a failure. The walk also stops early at the
     * end of the chain, or at a loader whose weightL exceeds the threshold's. Example: head A
     * failed and B succeeded but timed out, with C as threshold, which returns true.
     */
    protected boolean allPrecedingFailed(AdLoader threshold) {
        AdLoader iterator = headLoader;
        while (iterator != threshold) {
            if (iterator.mHasLoadResult == false) {
                return false;
            } else if (iterator.loadSucceed == true && iterator.isTimeOut == false) {
                return false;
            }
            iterator = iterator.getNextLoader();

            if (iterator == null || iterator.getWeightL() > threshold.getWeightL()) {
                break;
            }
        }
        return true;
    }

    protected void tryDispatchResult() {
        boolean out = false;
        // Only a group without a parent checks its chain and dispatches; child groups never
        // dispatch from here.
        if (parentGroup == null) {
            out = checkLoaderChain();
        }

        if (out) {
            String cn = logTag + StringDecoder.decode("");
            dispatchResult();
        }
    }

    private void handleLoadFailed(AdLoader loader) {
        // The flag is shared with handleLoadFinished, so only the first failure or finish callback
        // of a loader is handled.
        if (loader.hasCallBackADLoadORADFailed) {
            return;
        }
        // Marks the loader as processed, which checkLoaderChain requires before it lets a dispatch
        // happen.
        loader.markParentHasProcess();
        loader.hasCallBackADLoadORADFailed = true;
        onLoaderReady(loader);
        // Bidding groups also record the failed load, with its finish time, in BidRecordManager.
        if (bidding) {
            long finishTime = System.currentTimeMillis();
            BidRecordManager.getInstance().notifyLoaded(false, loader.getStatisticsAdBean().getSessionId(),
                    loader.getSourceSessionId(), loader.getStatisticsAdBean().getAdPosId(), loader.getPositionId(), loader.getPositionType(),
                    loader.getStatisticsAdBean().getTrueEcpm(), loader.getStatisticsAdBean().getSourceId(), false, finishTime);
        }
    }

    protected void postLoadFailed(AdLoader loader) {
        // Hands the handling to ThreadUtils.runInUIThread, so both the check and the set of the
        // callback flag happen on the UI thread.
        ThreadUtils.runInUIThread(() -> handleLoadFailed(loader), false);
    }

    protected boolean isParentProcessed(AdLoader loader) {
        return loader.isParentHasProcess();
    }

    protected void clearPosition(AdLoader loader) {
        // Removes the group's own positionKey from the worker's table; the loader argument plays
        // no part.
        getWorker().removePositionFromTable(positionKey);
    }

    protected boolean isInTable() {
        return getWorker() != null && getWorker().isPositionInTable(positionKey);
    }

    protected void logLoaderChain(AdLoader from, AdLoader to) {
        // Appends position ids from `from` up to and including `to`, or up to the end of the chain
        // if `to` is never reached.
        while (from != null) {
            logBuilder.append(from.getPositionId());
            logBuilder.append(StringDecoder.decode(""));
            if (from == to) {
                break;
            }
            from = from.getNextLoader();
        }
    }

    protected void postLoadFinished(AdLoader loader) {
        ThreadUtils.runInUIThread(() -> handleLoadFinished(loader), false);
    }

    private void handleLoadFinished(AdLoader loader) {
        if (loader.hasCallBackADLoadORADFailed) {
            return;
        }
        loader.markParentHasProcess();
        loader.hasCallBackADLoadORADFailed = true;
        onLoaderFinished(loader);
    }

    /**
     * Changes the chain only when this group owns the loader. Otherwise it forwards the call to
     * the owning group, and with no owner it only logs when the loader still has neighbours.
     */
    private void unlinkLoader(AdLoader loader, boolean destroy) {
        if (loader == null) {
            return;
        }

        AdLoaderStratifyGroup adg = loader.getParentAdLoaderStratifyGroup();
        if (adg == this) {
            AdLoader tmp = headLoader;
            if (loader != headLoader) {
                // Searches from the head; tmp ends at the loader, or at null when the loader is
                // not in the chain.
                do {
                    if (tmp == null) {
                        break;
                    }

                    if (tmp == loader) {
                        break;
                    }

                    tmp = tmp.getNextLoader();
                } while (true);

                if (tmp == headLoader) {
                    tmp = null;
                }
            }

            // When the loader is not found, no links change, but a disconnect is still performed
            // if destroy is set.
            if (tmp != null) {
                if (tmp == headLoader) {
                    headLoader = tmp.getNextLoader();
                } else if (tmp == tailLoader) {
                    tailLoader = tmp.getPreLoader();
                    if (tmp.getPreLoader() != null) {
                        tmp.getPreLoader().setNextLoader(null);
                    }
                } else {
                    if (tmp.getPreLoader() != null) {
                        tmp.getPreLoader().setNextLoader(tmp.getNextLoader());
                    }
                    if (tmp.getNextLoader() != null) {
                        tmp.getNextLoader().setPreLoader(tmp.getPreLoader());
                    }
                }
                // Clears the loader's own links; its owner group pointer is kept.
                tmp.setPreLoader(null);
                tmp.setNextLoader(null);
            }
            if (destroy) {
                loader.disconnect();
            }
        } else {
            if (adg != null) {
                adg.unlinkLoader(loader, destroy);
            } else if (loader.getPreLoader() != null || loader.getNextLoader() != null) {
                logBuilder.append(StringDecoder.decode(""));
                logBuilder.append(StringDecoder.decode(""));
            }
        }
    }

    /**
     * Orders by ecpm, then priorityS, then weightL, with null lowest. Two non-null loaders never
     * compare as 0: equal ecpm, priority and weight (for example 5 and 5) give -1.
     */
    protected int compareLoaders(AdLoader loader, AdLoader pre) {
        if (loader == null || pre == null) {
            if (loader != null && pre == null) {
                return 1;
            } else if (loader == null && pre != null) {
                return -1;
            }
            return 0;
        }

        if (loader.getEcpm() == pre.getEcpm()) {
            if (loader.getPriorityS() == pre.getPriorityS()) {
                return loader.getWeightL() > pre.getWeightL() ? 1 : -1;
            }
            return loader.getPriorityS() > pre.getPriorityS() ? 1 : -1;
        }
        return loader.getEcpm() > pre.getEcpm() ? 1 : -1;
    }

    public int getAttempt() {
        return attempt;
    }

    public boolean isAllFailed() {
        // An empty chain counts as all failed. Unlike allPrecedingFailed, a success that timed out
        // counts as a success here.
        AdLoader iterator = headLoader;
        while (true) {
            if (iterator == null) {
                break;
            }
            if (iterator.mHasLoadResult == false) {
                return false;
            } else if (iterator.loadSucceed) {
                return false;
            }
            iterator = iterator.getNextLoader();
        }
        return true;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * 本组及后续各组中是否有该广告
     */
    public boolean containsLoader(AdLoader loader) {
        // Searches this chain first, then recurses through the following groups.
        for (AdLoader iterator = headLoader; iterator != null; iterator = iterator.getNextLoader()) {
            if (iterator == loader) {
                return true;
            }
        }
        return nextGroup != null && nextGroup.containsLoader(loader);
    }

    public boolean isLoadSucceed() {
        // loadCompleted and loadedFlag are set together by updateWorkerState.
        return loadCompleted && loadedFlag;
    }

    public boolean isLoadFailed() {
        return loadCompleted && !loadedFlag;
    }

    /**
     * 本组已结束却没有加载
     */
    public boolean isSkipped() {
        // finished comes from notifyLoaderDone and loadCompleted from updateWorkerState, so a
        // group that was ended without completing a load counts as skipped.
        return finished && !loadCompleted;
    }

    public boolean isLoading() {
        return !loadCompleted && !finished;
    }

    /**
     * 展示的广告出自本组
     */
    public boolean isHit() {
        return currentLoader != null && currentLoader.isHasTransferShow();
    }

    protected int indexOf(AdLoader loader) {
        // Returns -1 only for an empty chain; a loader that is not in the chain gets the chain
        // length. Example: with 3 loaders, a missing one returns 3.
        AdLoader iterator = headLoader;
        if (iterator == null) {
            return -1;
        }
        int i = 0;
        while (iterator != null && iterator != loader) {
            iterator = iterator.getNextLoader();
            i++;
        }

        return i;
    }

    protected LoaderPair getLoaderPair() {
        return null;
    }

    public boolean checkLoaderChain() {
        AdLoader iterator = headLoader;
        Set<AdLoader> loaderList = new HashSet<>();

        while (iterator != null) {
            // Any loader not yet processed blocks the dispatch at once.
            if (!isParentProcessed(iterator)) {
                return false;
            }

            // 链表出现环时记录并从环处断开
            if (loaderList.contains(iterator)) {
                logBuilder.append(StringDecoder.decode(""));
                logLoaderChain(headLoader, iterator);
                logBuilder.append(StringDecoder.decode(""));
                // Breaks the loop by clearing the next link of the repeated loader's pre link,
                // then reports error code 1 with the trace and still returns true.
                iterator = iterator.getPreLoader();
                if (iterator != null) {
                    iterator.setNextLoader(null);
                }
                iterator = null;
                StatisticsReporter.reportErrorCode(1, logBuilder.toString());
                break;
            }
            loaderList.add(iterator);
            iterator = iterator.getNextLoader();
        }
        return true;
    }

    public int getLoaderCount() {
        AdLoader iterator = headLoader;
        int count = 0;
        // Counts by following next links from the head.
        while (iterator != null) {
            iterator = iterator.getNextLoader();
            count++;
        }
        return count;
    }

    public void clearLoaders(boolean destroy) {
        if (headLoader == null) {
            return;
        }

        // Only the head's destroy is called; nulling the head makes isEmpty true, and tailLoader
        // is not reset.
        if (destroy) {
            headLoader.destroy();
        }
        headLoader = null;
    }

    public void cacheLoader(String cacheKey, AdLoader target) {
        // Stores the loader in the worker's cache under the given key; getCachedLoader reads it
        // back through the worker with positionKey.
        worker.putCacheLoader(cacheKey, target);
    }

    public void setStartTime(long start) {
        startTime = start;
    }

    public long getStartTime() {
        return startTime;
    }

    public boolean isBidding() {
        return bidding;
    }

    protected AdLoader getCachedLoader(String cacheKey, int mainRemain) {
        return worker.findCachedLoader(cacheKey, positionKey, mainRemain);
    }

    public boolean isReplaced() {
        return replaced;
    }


    /**
     * 尝试替换广告。
     *
     * @param loader 方案中取到的最佳广告。
     * @return 是否获取到了预加载广告池中的广告
     */
    protected boolean tryReplaceLoader(AdLoader loader) {
        // 预加载广告逻辑
        if (worker != null) {
            // 核对当前是否需要进行预加载广告逻辑的功能
            if (!worker.isPreloadEnabled()) {
                String cn = logTag + StringDecoder.decode("");
                return false;
            }
            // Looks up a preload candidate in the share-code pool without removing it; the
            // takeLoader calls below remove it.
            AdLoader preLoader = AdCachePool.getShareCodePool().findLoader(worker.getShareCodePoolKey(), worker.getAdPositionId(), worker.getVAdPosId(), false);

            if (preLoader != null) {
                // 如果我拿到的 Loader 的 worker 就是自己，则不处理。
                if (preLoader.getTargetWorker() != worker) {
                    // 当前最优广告为空，则取用预加载广告
                    String cn = logTag + StringDecoder.decode("");
                    if (loader == null) {
                        // The take can return null even though the lookup succeeded, and in that
                        // case nothing is replaced.
                        AdLoader advisoryLoader = AdCachePool.getShareCodePool().takeLoader(worker.getShareCodePoolKey(), worker.getAdPositionId(), worker.getVAdPosId());
                        if (advisoryLoader != null) {
                            cn = logTag + StringDecoder.decode("");
                            logBuilder.append(StringDecoder.decode(""));
                            setLoaderChain(advisoryLoader);
                            // replaced is set only when the group had no loader; the price swap
                            // below returns true without setting it.
                            replaced = true;
                            return true;
                        }
                    } else {
                        // 如果预加载广告的价格 比当前广告的价格高，则使用预加载广告，把原当前广告重新放入缓存池
                        if (loader.getEcpm() < preLoader.getEcpm()) {
                            // Example: a current ecpm of 8 against a pool ecpm of 12 swaps; at
                            // equal ecpm the current loader stays.
                            cn = logTag + StringDecoder.decode("");
                            AdLoader advisoryLoader = AdCachePool.getShareCodePool().takeLoader(worker.getShareCodePoolKey(), worker.getAdPositionId(), worker.getVAdPosId());
                            if (advisoryLoader != null) {
                                logBuilder.append(StringDecoder.decode(""));
                                // Unlinks and disconnects the current loader, returns it to the
                                // worker's cache under currentPositionKey and copies its
                                // statistics, then makes the pool loader the chain.
                                dropLoader(loader);
                                cacheLoader(currentPositionKey, loader);
                                if (loader.getTargetWorker() != null) {
                                    loader.getTargetWorker().copyLoaderStatistics(loader.getSessionId(), loader);
                                }
                                logBuilder.append(StringDecoder.decode(""));
                                setLoaderChain(advisoryLoader);
                                return true;
                            }
                        }
                    }

                } else {
                    // worker 一样的不处理
                    String cn = logTag + StringDecoder.decode("");
                }
            } else {
                String cn = logTag + StringDecoder.decode("");
                // The bottom pool is tried only when the share-code pool has no candidate.
                boolean enable = BottomAdPoolLoader.getInstance().isAdPositionSupportBottomPool(worker.getAdPositionId(), AdConfigCache.loadPositionConfig(worker.getAdPositionId()));
                // A bottom-pool loader is used only when the group had no loader of its own.
                if (loader == null && enable) {
                    cn = logTag + StringDecoder.decode("");
                    AdLoader bottomPoolLoader = AdCachePool.getBottomPool().getLoaderByKey(worker.getBottomPoolKey());
                    if (bottomPoolLoader != null) {
                        cn = logTag + StringDecoder.decode("") + bottomPoolLoader.getPositionId() + StringDecoder.decode("") + bottomPoolLoader.getEcpmByProperty();
                        logBuilder.append(StringDecoder.decode(""));
                        setLoaderChain(bottomPoolLoader);
                        replaced = true;
                        return true;
                    }
                } else if (enable == false) {
                    cn = StringDecoder.decode("") + worker.getAdPositionId() + StringDecoder.decode("");
                }
            }
        }
        // Also the result when there is no worker.
        return false;
    }

    public void setNext(AdLoaderStratifyGroup next) {
        this.nextGroup = next;
    }

    public AdLoaderStratifyGroup getNext() {
        return nextGroup;
    }

    /**
     * 加入竞价组: 竞价组观察本组的加载状态
     */
    public void setBidGroup(AdBiddingStratifyGroup bidGroup) {
        // Stores the bidding group as this group's associated group, then registers it as an
        // observer.
        this.stratifyGroup = bidGroup;
        addObserver(bidGroup);
    }

    public AdLoaderStratifyGroup getStratifyGroup() {
        return stratifyGroup;
    }

    public void setOverTime(long overTime) {
        // The value is stored as the configured wait for load results.
        this.loadDelayMs = overTime;
    }

    public long getStratifyBestWaiting() {
        return loadDelayMs;
    }

    /**
     * 把广告加入本组
     */
    public void cacheLoader(AdLoader loader) {
        // Appends without unlinking, so the loader must not already be in a chain.
        appendLoader(loader);
    }

    protected boolean hasAvailableLoaders() {
        return !isEmpty();
    }

    public AdLoader getTopLoader() {
        return headLoader;
    }

    public AdLoader getCurrentLoader() {
        return currentLoader;
    }

    protected void setCurrentLoader(AdLoader loader) {
        this.currentLoader = loader;
    }

    /**
     * 记录选中的广告
     */
    protected void recordLoaded(AdLoader loader) {
        setCurrentLoader(loader);
    }

    /**
     * 记录广告的加载结果
     */
    protected void recordResult(AdLoader loader) {
        // Passes positionKey as the session id to the worker's statistics copy.
        reportStatistic(positionKey, loader);
    }

    /**
     * 本组的加载结束, 记下是否全部失败
     */
    protected void updateWorkerState(boolean allFailed) {
        // Example: allFailed false makes isLoadSucceed true and isLoadFailed false.
        loadCompleted = true;
        loadedFlag = !allFailed;
    }

    protected void logLoader(AdLoader loader) {
        logBuilder.append(loader.getPositionId());
    }

    /**
     * 本组的加载结束
     */
    protected void notifyLoaderDone(boolean done) {
        finished = done;
    }

    /**
     * 把广告的加载结果写入本次请求的统计
     */
    protected void reportStatistic(String sessionId, AdLoader loader) {
        worker.copyLoaderStatistics(sessionId, loader);
    }

    /**
     * 把广告移到本组最前
     */
    public void bindLoader(AdLoader loader, boolean destroy) {
        // With destroy true the loader is disconnected and still reinserted as the head;
        // insertLoader's own removal then finds nothing to unlink.
        removeLoader(loader, destroy);
        insertLoader(loader);
    }
}
