/*
 * Wraps one ad loader in a stratified group that reports that loader's existing load result and
 * then decides, at show time, which loader actually displays the ad. create attaches the loader as
 * head, tail and current loader. startLoad posts to the UI thread, reads the loader's loadSucceed
 * flag through onLoaderReady and handleLoadResult, sets loadedFlag and notifies the listener. The
 * loadedFlag and currentLoader fields inherited from the base group gate getAvailableLoader,
 * canDispatch and show. show replaces a current loader that was already shown elsewhere or has
 * expired, or else lets selectLoader (or selectLoaders in bidding mode) pick a better loader, then
 * turns the chosen loader into an entity that shows the ad.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;

import com.xm.ark.adcore.ad.loader.cache.CacheEntry;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

import unnamed.StatisticsReporter;

/**
 * 分层加载器
 */
public class StratifyLoaderGroup extends AdLoaderStratifyGroup {

    /**
     * Builds logTag from the ad source, the config's position id, the base tag and a loader label
     * whose text differs in debug mode; most log messages in this class start with it.
     */
    public StratifyLoaderGroup(AdLoadConfig config) {
        super(config);
        String currentLoaderTag = StringDecoder.decode("");
        if (AdConfigHelper.isDebugMode()) {
            currentLoaderTag = StringDecoder.decode("");
        }
        logTag = StringDecoder.decode("")
                + adSource
                + StringDecoder.decode("")
                + config.getPosId()
                + StringDecoder.decode("")
                + tag
                + StringDecoder.decode("")
                + currentLoaderTag
                + StringDecoder.decode("");
    }

    /**
     * Constructs the group and attaches worker at once; startLoad and show later depend on the
     * currentLoader set here, so groups should be made through this method rather than the bare
     * constructor.
     */
    public static StratifyLoaderGroup create(AdLoadConfig config, AdLoader worker) {
        StratifyLoaderGroup stratifyLoaderGroup = new StratifyLoaderGroup(config);
        stratifyLoaderGroup.attachLoader(worker);
        return stratifyLoaderGroup;
    }

    /**
     * Finishing a load and becoming ready both end in handleLoadResult, so the listener hears the
     * same way in either case.
     */
    @Override
    protected void onLoaderFinished(AdLoader worker) {
        String msg = logTag
                + StringDecoder.decode("")
                + worker.getIndex()
                + StringDecoder.decode("")
                + worker.getPositionId()
                + StringDecoder.decode("");
        handleLoadResult(worker);
    }

    /**
     * Makes worker the only loader of the group: after this call it is head, tail and current
     * loader.
     */
    private void attachLoader(AdLoader worker) {
        currentLoader = worker;
        tailLoader = worker;
        // A worker that already belongs to a StratifyLoaderGroup keeps its parent; any other
        // worker, including one with no parent, is dropped from the group state and re-parented to
        // this group.
        if (worker.getParentAdLoaderStratifyGroup() == null ||
                !(worker.getParentAdLoaderStratifyGroup() instanceof StratifyLoaderGroup)) {
            logBuilder.append(StringDecoder.decode(""));
            dropLoader(worker);
            // Set again after dropLoader so that worker stays current and tail whatever dropLoader
            // changed.
            currentLoader = worker;
            tailLoader = worker;
            worker.setParentAdLoaderStratifyGroup(this);
        }
        // Done in both branches, so headLoader is always the attached worker.
        headLoader = worker;
    }

    /**
     * Turns a loader's loadSucceed flag into loadedFlag and one listener callback; the flag is set
     * before the callback is posted, so a listener that calls getAvailableLoader or show already
     * sees the new state.
     */
    private void handleLoadResult(AdLoader worker) {
        // A destroyed group sets no flag and sends no callback.
        if (destroyed) {
            return;
        }
        if (worker.loadSucceed) {
            loadedFlag = true;
            AdLoader adLoader = getCurrentLoader();
            String loaderInfo = adLoader != null ?
                    StringDecoder.decode("")
                            + adLoader.getSceneAdId()
                            + StringDecoder.decode("")
                            + adLoader.getPositionId()
                            + StringDecoder.decode("")
                            + adLoader.getEcpmByProperty()
                            + StringDecoder.decode("")
                    : "";

            String toWork = logTag
                    + StringDecoder.decode("")
                    + worker.getIndex()
                    + StringDecoder.decode("")
                    + worker.getPositionId()
                    + StringDecoder.decode("")
                    + worker.getPositionId();
            String dupLoad = logTag
                    + StringDecoder.decode("")
                    + loaderInfo;

            // The callback is posted through runInUIThread instead of being called directly, so
            // the listener is not invoked on the caller's stack.
            ThreadUtils.runInUIThread(this::notifyAdLoaded);
        } else {
            loadedFlag = false;
            ThreadUtils.runInUIThread(this::notifyLoadFailed);
        }
    }

    /**
     * Does nothing when no listener is set.
     */
    private void notifyAdLoaded() {
        String failMsg = logTag
                + StringDecoder.decode("");
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    private void notifyLoadFailed() {
        if (adListener != null) {
            adListener.onAdFailed(StringDecoder.decode(""));
        }
    }

    /**
     * Left empty; results reach the listener through handleLoadResult instead.
     */
    @Override
    protected void dispatchResult() {
    }

    /**
     * Returns nothing until a load has succeeded. With a current loader it hands back that
     * loader's succeed loader; without one it launches a loader only when needRequest is true.
     */
    @Override
    public AdLoader getAvailableLoader(boolean needRequest) {
        if (loadedFlag) {
            if (currentLoader != null) {
                return currentLoader.getSucceedLoader();
            }
            if (!needRequest) {
                return null;
            }
            // The new loader becomes current, so the next call takes the currentLoader branch
            // instead of fetching again.
            AdLoader needLaunchLoader = getLoader(false);
            if (needLaunchLoader != null) {
                String logMsgLaunchFirst = logTag
                        + StringDecoder.decode("")
                        + needLaunchLoader.getPositionId();
                setCurrentLoader(needLaunchLoader);
                return getCurrentLoader();
            }
        }
        return null;
    }

    /**
     * Reports whether the current loader may still be dispatched, first moving past a cache, VAD
     * or high-eCPM-pool loader whose show was already transferred.
     */
    @Override
    public boolean canDispatch() {
        AdLoader worker = getCurrentLoader();
        if (worker != null) {
            if ((worker.isCache() || worker.isVADPosIdRequest() || worker.isHighEcpmPoolCache())
                    && worker.isHasTransferShow()) {
                // Passes whether the used loader is a high-eCPM pool cache, so the search follows
                // the same pool.
                AdLoader nextLoader = getLoader(worker.isHighEcpmPoolCache());
                if (nextLoader != null) {
                    String logMsgNext = logTag
                            + StringDecoder.decode("")
                            + nextLoader.getPositionId();
                    logBuilder.append(StringDecoder.decode(""));
                    dropLoader(worker);

                    setCurrentLoader(nextLoader);
                    // Re-checks the replacement, which may itself be a transferred cache and need
                    // skipping too.
                    return canDispatch();
                }
                // A transferred loader with no replacement cannot dispatch.
                return false;
            }
            // Any other non-null current loader can dispatch.
            return true;
        }
        return false;
    }

    /**
     * Requests nothing new: it re-reports the attached loader's result. Requires currentLoader to
     * be set, since its position id is read before the post.
     */
    @Override
    public void startLoad() {
        if (destroyed) {
            return;
        }
        String startRequest = logTag
                + StringDecoder.decode("")
                + currentLoader.getPositionId();
        ThreadUtils.runInUIThread(this::loadCachedAd, false);
    }

    /**
     * Runs on the UI thread and feeds the current loader into the same path as a finished load.
     */
    private void loadCachedAd() {
        onLoaderReady(currentLoader);
    }

    /**
     * A null loader is ignored, so no callback is sent for it.
     */
    @Override
    protected void onLoaderReady(AdLoader loader) {
        if (loader == null) {
            return;
        }
        String loaderName = logTag
                + StringDecoder.decode("")
                + loader.getIndex()
                + StringDecoder.decode("")
                + loader.getPositionId()
                + StringDecoder.decode("");
        handleLoadResult(loader);
    }

    /**
     * Shows the ad, first replacing or re-ranking the current loader. Failures end in one listener
     * callback with a code: -500 when nothing loaded, 509 when no current loader exists, 503 or
     * 506 when a transferred or expired loader has no replacement.
     */
    @Override
    public void show(Activity activity, int timeOut) {
        String showMsg = logTag
                + StringDecoder.decode("");
        //返回当前加载器
        if (loadedFlag) {
            AdLoader worker = getCurrentLoader();

            if (worker != null) {
                // Re-parents the loader so its callbacks come back to this group while it shows.
                worker.setParentAdLoaderStratifyGroup(this);
                String showLoader = logTag
                        + StringDecoder.decode("");

                boolean hasTransferShow = worker.isHasTransferShow();

                //是否过期
                boolean loaderExpired = CacheEntry.isLoaderExpired(worker);
                // A loader whose show was transferred or that has expired cannot be shown again
                // and must be swapped out.
                if (hasTransferShow || loaderExpired) {
                    // The failure reason text depends on which of the two checks triggered.
                    String reason = StringDecoder.decode(hasTransferShow ? "" : "");
                    String transferMsg = logTag
                            + reason
                            + StringDecoder.decode("")
                            + worker.getPositionId();

                    dropLoader(worker);

                    //执行item 展示策略
                    AdLoader shutFlagLoader = pickBestLoader(worker.isHighEcpmPoolCache(), true);

                    // pickBestLoader can hand back the dropped loader itself; that counts as no
                    // replacement.
                    if (shutFlagLoader == worker) {
                        shutFlagLoader = null;
                    }

                    if (shutFlagLoader != null) {
                        String nextMsg = logTag
                                + StringDecoder.decode("")
                                + shutFlagLoader.getPositionId();
                        logBuilder.append(StringDecoder.decode(""));
                        removeLoader(worker, false);

                        setCurrentLoader(shutFlagLoader);

                        // Re-enters show with the replacement, which gets the same transfer,
                        // expiry and ranking checks.
                        show(activity, timeOut);
                    } else {

                        String tip = logTag + StringDecoder.decode("");

                        // no replacement loader: report the show failure to the listener if configured
                        if (getWorker() != null
                                && getWorker().shouldNotifyShowFail()
                                && adListener != null) {

                            // When the worker asks for show-fail notices and a listener exists,
                            // code 506 goes straight to the listener and the 503 path below is
                            // skipped.
                            worker.showFailStat(StringDecoder.decode(""));
                            adListener.onAdShowFailed(new ErrorInfo(
                                    506,
                                    StringDecoder.decode("")));
                            return;
                        }

                        // Example: an expired loader with no replacement and no show-fail notice
                        // records the expired reason and ends with code 503.
                        worker.showFailStat(StringDecoder.decode("") + reason);
                        notifyShowFailed(new ErrorInfo(503, reason));

                    }
                    return;
                } else {

                    //执行item 展示策略
                    String showLog = logTag
                            + StringDecoder.decode("")
                            + worker.getPositionId();

                    // The impression-limit state is passed to the selection so it can weigh this
                    // loader against the others.
                    boolean impressionLimit = ImpressionLimitManager.hasImpressionLimit(worker);

                    AdLoader byEcpm;
                    if (!bidding) {
                        // Non-bidding mode: a non-null result is a different loader chosen over
                        // worker and becomes current.
                        byEcpm = selectLoader(worker, impressionLimit);

                        if (byEcpm != null) {
                            logBuilder.append(StringDecoder.decode(""));

                            dropLoader(worker);

                            setCurrentLoader(byEcpm);

                            // Only a freshly requested loader, not a cache, reports statistics and
                            // updates the position cache when replaced.
                            if (!worker.isCache()) {
                                reportStatistic(positionKey, worker);
                                getWorker().updateCache(positionKey);
                            }

                            String msg2 = logTag + StringDecoder.decode("")
                                    + byEcpm.getEcpm()
                                    + StringDecoder.decode("")
                                    + worker.getEcpm()
                                    + StringDecoder.decode("");
                        } else {
                            // No better loader and worker is in cooldown: the show is refused
                            // instead of showing worker.
                            if (ImpressionLimitManager.isInCooldown(worker)) {
                                String msg2 = StringDecoder.decode("");
                                String mgs3 = logTag + StringDecoder.decode("");
                                //释放自身占用缓存份额数
                                if (worker.isCache()) {
                                    String msg5 = logTag + StringDecoder.decode("");
                                    // A cache loader gives back the cache quota share it held.
                                    worker.subCacheQuoteCount();
                                }

                                //上报失败原因
                                StatisticsReporter.reportAdPlacementRequest(worker.getStatisticsAdBean(), 1);
                                // Clearing loadedFlag makes getAvailableLoader return null and the
                                // next show fail with -500 until a new load succeeds.
                                loadedFlag = false;
                                if (adListener != null) {
                                    adListener.onAdShowFailed(new ErrorInfo(
                                            -500, StringDecoder.decode("")));
                                }
                                return;
                            } else {
                                String msg2 =
                                        logTag + StringDecoder.decode("")
                                ;
                                // Not in cooldown, so worker is shown itself.
                                byEcpm = worker;
                            }
                        }
                    } else {
                        //竞价比较
                        AdLoader[] winLoaders = selectLoaders(worker, impressionLimit);
                        // Bidding mode: slot 0 holds the winner, slot 1 the loader passed as the
                        // third argument of reportBiddingWin.
                        byEcpm = winLoaders[0];
                        AdLoader fatherLoader = winLoaders[1];
                        if (byEcpm != null) {
                            // In bidding mode a replaced cache loader releases its quota share
                            // before being dropped.
                            if (worker.isCache()) {
                                worker.subCacheQuoteCount();
                            }
                            logBuilder.append(StringDecoder.decode(""));
                            dropLoader(worker);
                            setCurrentLoader(byEcpm);

                            if (!worker.isCache()) {
                                reportStatistic(positionKey, worker);
                                getWorker().updateCache(positionKey);
                            }

                            // The replaced loader's cooldown is still reported even though another
                            // loader shows.
                            if (ImpressionLimitManager.isInCooldown(worker)) {
                                //上报失败原因
                                StatisticsReporter.reportAdPlacementRequest(worker.getStatisticsAdBean(), 1);
                            }

                            String msg2 =
                                    logTag + StringDecoder.decode("")
                                            + byEcpm.getEcpm()
                                            + StringDecoder.decode("")
                                            + worker.getEcpm()
                                            + StringDecoder.decode("");
                        } else {
                            // Same cooldown refusal as the non-bidding branch.
                            if (ImpressionLimitManager.isInCooldown(worker)) {
                                String msg2 = StringDecoder.decode("");
                                String mgs3 = logTag + StringDecoder.decode("");
                                //释放自身占用缓存份额数
                                if (worker.isCache()) {
                                    String msg5 = logTag + StringDecoder.decode("");
                                    worker.subCacheQuoteCount();
                                }

                                //上报失败原因
                                StatisticsReporter.reportAdPlacementRequest(worker.getStatisticsAdBean(), 1);
                                loadedFlag = false;
                                if (adListener != null) {
                                    adListener.onAdShowFailed(new ErrorInfo(
                                            -500, StringDecoder.decode("")));
                                }
                                return;
                            } else {
                                String msg2 =
                                        logTag + StringDecoder.decode("")
                                ;
                                // Worker wins by default, so the bidding win below is reported
                                // with worker as both winner and compared loader.
                                byEcpm = worker;
                            }
                        }
                        //竞价胜出上报
                        BiddingHelper.reportBiddingWin(byEcpm, worker, fatherLoader);
                    }

                    // From here worker is the loader chosen to show, either the original or its
                    // replacement.
                    worker = byEcpm;


                    // The entity gets the group's context, worker params, request id and listener,
                    // so show callbacks go to the same listener as load callbacks.
                    AdLoader toEntity = worker.toEntity(context, getWorker(), workerParams, requestId, adListener);
                    toEntity.setParentAdLoaderStratifyGroup(this);
                    toEntity.show(activity, timeOut);

                }
            } else {
                if (getWorker() != null
                        && getWorker().shouldNotifyShowFail()
                        && adListener != null) {
                    adListener.onAdShowFailed(new ErrorInfo(506,
                            StringDecoder.decode("")));
                    return;
                }
                String noWorkerMsg = logTag + StringDecoder.decode("");
                // Without show-fail notices, a missing current loader ends with code 509.
                notifyShowFailed(new ErrorInfo(509, StringDecoder.decode("")));
            }
        } else {
            String msg = logTag
                    + StringDecoder.decode("");
            // show before a successful load always fails with -500.
            notifyShowFailed(new ErrorInfo(-500, StringDecoder.decode("")));
        }
    }
}
