/*
 * Runs one tier of a bidding ad waterfall. It starts every loader in its chain, gathers their
 * prices and load results, and picks the highest-eCPM winner. It then sends bidding win and loss
 * notices and reports the outcome to the worker and the ad listener. The syncMode flag selects one
 * of two paths: onBiddingLoaderResult with runBiddingRound, or handleLoaderResult with
 * onScheduledNextLoad; either decision step is posted through ThreadUtils.runInUIThread. The
 * parent tier's result, a weight threshold and a restart signal arrive through update and can
 * start or redo a round. s2s bidders that have a price but no material yet are waited on with
 * delayed main-looper messages or tasks, and isLoading marks that a result was handed out, after
 * which later rounds only refresh the worker cache.
 */
package com.xm.ark.adcore.ad.loader;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.xm.ark.base.utils.log.LogUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import unnamed.StatisticsReporter;

/**
 * 广告竞价分层组
 * 用于处理竞价模式的广告加载，支持价格比较和竞价排序
 */
public abstract class AdBiddingStratifyGroup extends AdLoaderStratifyGroup implements Observer {
    /**
     * The what-code of the delayed messages on messageHandler that end one s2s loader's material
     * wait. The loader travels as msg.obj, so removeMessages(MSG_LOADER_RESULT, loader) can cancel
     * that loader's timer without touching the others.
     */
    private static final int MSG_LOADER_RESULT = 1;
    /**
     * Main-looper handler for the group-wide timers: the callback task posted by startLoad and the
     * delayed fallback tasks for s2s winners. Many result paths call
     * removeCallbacksAndMessages(null) on it, which cancels all of them at once, so any new timer
     * posted here is also dropped whenever a result settles.
     */
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * s2s竞价加载器等待素材的状态，TRUE 表示等待已超时
     */
    private final Map<AdLoader, Boolean> loaderSucceedMap = new HashMap<>();
    /**
     * Ends an s2s material wait: the loader's entry in loaderSucceedMap flips to TRUE, which
     * isAllLoaded then counts as finished even without a load result. If that makes every loader
     * finished, the group timers are cancelled, hasFinalResult is set when some ad actually
     * loaded, and a sync bidding round is scheduled.
     */
    protected final Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == MSG_LOADER_RESULT) {
                AdLoader loader = (AdLoader) msg.obj;
                loaderSucceedMap.put(loader, Boolean.TRUE);
                String tag = AdBiddingStratifyGroup.this.tag;
                String log = logTag + StringDecoder.decode("") + loader.getSource().getSourceType()
                        + StringDecoder.decode("") + loader.getPositionId()
                        + StringDecoder.decode("");
                boolean debug = LogUtils.isLogEnable();
                if (isAllLoaded()) {
                    mainHandler.removeCallbacksAndMessages(null);
                    if (getBestSucceedLoader() != null) {
                        hasFinalResult = true;
                    }
                    scheduleBiddingLoad();
                }
            }
            for (int i = 0; i < 10; i++) {
            }
        }
    };
    /**
     * s2s bidder that lost to currentLoader in onScheduledNextLoad but reached the cache eCPM
     * limit while its material had not loaded. handleLoaderResult consumes its next callback; on
     * success it cancels the onFallbackLoad timer, reports the loader and clears this field.
     */
    private AdLoader pendingS2sLoader;
    /**
     * Threshold from the latest weight update; -1 means none has arrived yet. Until one does,
     * runBiddingRound accepts no winner before the parent tier reports. applyEcpm overwrites it on
     * each update.
     */
    private double minEcpm = -1.0;
    /**
     * Set only at the end of a full notification. The early returns for an empty chain or a
     * missing winner leave it false, so a later call can still notify.
     */
    private boolean isBiddingNotified = false; // 标记是否已通知竞价结果
    protected boolean isPrimaryRequested = false;
    /**
     * Set by startLoaderRound and not cleared in this class. While it is true, onScheduledNextLoad
     * takes no new bidder, and tryDispatchResult lets an s2s-winner case go on to report loading
     * finished.
     */
    private boolean isRetrying;
    /**
     * 胜出的加载器是否为s2s竞价
     */
    private boolean hasBiddingWinner;
    /**
     * Group whose loader pair a bidder must beat in onScheduledNextLoad before the parent tier
     * reports. It is destroyed together with this group, and its absence alone satisfies the
     * parent condition in checkShowConditions.
     */
    protected AdLoaderStratifyGroup parentGroup;
    /**
     * Must be set before startLoad, because the load, exposure, failure and stop paths call it
     * without a null check.
     */
    private AdLifecycleListener stratifyCallback;
    /**
     * s2s winner whose material is still awaited after a round. retryFallbackLoad restarts the
     * round with it, and handleLoaderResult treats its next callback apart from all others.
     */
    private AdLoader s2sPendingLoader;
    /**
     * True once a result has been handed out or an s2s material wait has begun. Later rounds then
     * only refresh the worker cache or report statistics; startLoaderRound resets it so a new
     * round can decide again.
     */
    protected boolean isLoading;
    /**
     * Never assigned in this class. When true, loader callbacks are only reported and trigger
     * retryFallbackLoad, prepared loaders get price 0.0, and the round guards that require
     * available loaders or every loader finished are bypassed.
     */
    protected boolean isBiddingRound;

    /**
     * Becomes true when the parent tier's result arrives through update. Before that, both
     * decision steps accept a winner only when it meets the weight threshold or beats the parent
     * group's loader pair.
     */
    protected boolean isStratifyStarted;

    /**
     * Parent tier's chain. It is null both before it arrives and when the parent delivered none;
     * isStratifyStarted tells these two cases apart.
     */
    protected AdLoaderChain parentResult;

    /**
     * Set when a round restarts after an s2s material wait. It lets onScheduledNextLoad run
     * without available loaders, and it makes handleLoaderResult only queue a late s2s success
     * into pendingLoaders.
     */
    protected boolean isFallbackLoad;

    /**
     * True when the parent chain is absent or has no top loader. This tier's winner is then taken
     * without comparing it to currentLoader, and with no winner at all the result is dispatched
     * directly.
     */
    protected boolean noTopLoader;

    /**
     * Set by dispatchResult when it found a loaded ad to announce.
     */
    protected boolean hasLoaderResult;
    protected boolean hasSucceedLoader;
    protected boolean loadPending;

    /**
     * @param config 加载配置
     */
    public AdBiddingStratifyGroup(AdLoadConfig config) {
        super(config);
    }

    /**
     * Timer target posted when a cache-limit s2s bidder lacked material. It marks the round as a
     * fallback and restarts it with that loader, which is only written to the log.
     */
    private void onFallbackLoad(AdLoader loader) {
        isFallbackLoad = true;
        String log = logTag + StringDecoder.decode("");
        startLoaderRound(loader);
    }

    /**
     * Starts the material wait for one s2s loader; after loadDelayMs, messageHandler marks it as
     * timed out. Passing the loader as the message object lets the wait be cancelled for that
     * loader alone.
     */
    private void scheduleLoaderResult(AdLoader loader) {
        Message msg = Message.obtain(messageHandler, MSG_LOADER_RESULT, loader);
        messageHandler.sendMessageDelayed(msg, loadDelayMs);
    }

    /**
     * Records the parent tier's outcome and takes its top loader as currentLoader, the price this
     * tier's winner is compared with. For example, a parent top loader at eCPM 12 becomes
     * currentLoader, and the next round weighs this tier's best price against 12. A round is
     * scheduled only if loaders remain available.
     */
    private void onParentResult(AdLoaderChain parentResult) {
        this.parentResult = parentResult;
        isStratifyStarted = true;
        if (parentResult == null) {
            noTopLoader = true;
        } else {
            currentLoader = parentResult.getTopLoader();
            noTopLoader = currentLoader == null;
        }
        if (hasAvailableLoaders()) {
            if (syncMode) {
                scheduleBiddingLoad();
            } else {
                scheduleNextLoad();
            }
        } else {
            String log = logTag + StringDecoder.decode("");
        }
    }

    /**
     * Reopens the group for another decision. Clearing isLoading and hasFinalResult lets the round
     * guards pass again, isRetrying is set, and the round for the current mode is scheduled.
     */
    private void startLoaderRound(AdLoader loader) {
        if (loader != null) {
            logBuilder.append(StringDecoder.decode(""));
            logLoader(loader);
        }
        isLoading = false;
        hasFinalResult = false;
        isRetrying = true;
        if (syncMode) {
            scheduleBiddingLoad();
        } else {
            scheduleNextLoad();
        }
    }

    /**
     * Restarts a round after the s2s winner's material wait, and also whenever a callback arrives
     * during a bidding round. s2sPendingLoader may still be null here; startLoaderRound then only
     * skips the log entry.
     */
    private void retryFallbackLoad() {
        isFallbackLoad = true;
        String log = logTag + StringDecoder.decode("");
        startLoaderRound(s2sPendingLoader);
    }

    /**
     * Sync-mode decision step posted by scheduleBiddingLoad, with three possible outcomes. It
     * keeps the parent's top loader when that pays more than this tier's best ready price, takes
     * this tier's best loaded ad, or keeps currentLoader. finishBidding then hands the result out.
     */
    private void runBiddingRound() {
        // A result was already handed out, so only the worker cache is refreshed.
        if (isLoading) {
            String log = logTag + StringDecoder.decode("");
            if (getWorker() != null) {
                getWorker().updateCache(requestId);
            }
            return;
        }

        if (!isBiddingRound && !hasAvailableLoaders()) {
            String log = logTag + StringDecoder.decode("");
            return;
        }

        String log = logTag + StringDecoder.decode("");
        // bestLoader also counts s2s bidders that have only a price, while winnerLoader counts
        // only loaded ads, so the two can differ.
        AdLoader bestLoader = getBestLoader();
        AdLoader winnerLoader = getBestSucceedLoader();
        if (winnerLoader == null) {
            String log1 = logTag + StringDecoder.decode("");
        } else {
            String log1 = logTag + StringDecoder.decode("") + winnerLoader.getPositionId()
                    + StringDecoder.decode("") + winnerLoader.getEcpmByProperty();
        }

        boolean shouldUseByEcpm = false;
        boolean isBidAdBetter = false;
        // Before the parent tier reports, a winner is used only when it meets the weight
        // threshold. For example, minEcpm 5.0 with a winner at 6.2 goes on; a winner at 4.0, or no
        // threshold yet (-1), ends the round here.
        if (!isStratifyStarted) {
            String log1 = logTag + StringDecoder.decode("");
            double winnerEcpm;
            if (minEcpm >= 0.0 && winnerLoader != null
                    && (winnerEcpm = winnerLoader.getEcpmByProperty()) >= minEcpm) {
                String log2 = logTag + StringDecoder.decode("") + winnerEcpm
                        + StringDecoder.decode("") + minEcpm + StringDecoder.decode("");
                shouldUseByEcpm = true;
            }
            if (!shouldUseByEcpm) {
                String log2 = logTag + StringDecoder.decode("");
                return;
            }
        } else {
            // After the parent reports, its top loader is kept when its getEcpm is strictly above
            // this tier's best ready price. For example, top 9.0 against best 8.5 keeps the top
            // loader.
            boolean hasBestLoader = bestLoader != null;
            if (hasBestLoader && !noTopLoader && currentLoader.getEcpm() > bestLoader.getEcpmByProperty()) {
                isBidAdBetter = true;
            }
            if (isBidAdBetter) {
                String log1 = logTag + StringDecoder.decode("") + currentLoader.getEcpm()
                        + StringDecoder.decode("") + bestLoader.getEcpmByProperty()
                        + StringDecoder.decode("");
            } else if (!hasBestLoader) {
                String log1 = logTag + StringDecoder.decode("");
            }
        }

        // The parent's top loader wins. It is rebound in its own group and stays current, with a
        // final result.
        if (isBidAdBetter) {
            String log1 = logTag + StringDecoder.decode("") + currentLoader.getEcpm()
                    + StringDecoder.decode("") + bestLoader.getEcpmByProperty()
                    + StringDecoder.decode("");
            hasFinalResult = true;
            AdLoaderStratifyGroup parentGroup = currentLoader.getParentAdLoaderStratifyGroup();
            if (parentGroup != null) {
                logBuilder.append(StringDecoder.decode(""));
                parentGroup.bindLoader(currentLoader, false);
            }
            setCurrentLoader(currentLoader);
        } else if (shouldUseByEcpm) {
            // A threshold winner that is an s2s bidder sets hasBiddingWinner, so the material wait
            // can be tracked below.
            if (winnerLoader.isBiddingMode() && winnerLoader.isBiddingModeS2s()) {
                hasBiddingWinner = true;
            }
            setCurrentLoader(winnerLoader);
        } else {
            // Neither shortcut applies, so the step waits until every loader is finished, unless a
            // bidding round runs.
            if (!isAllLoaded() && !isBiddingRound) {
                String log1 = logTag + StringDecoder.decode("");
                return;
            }
            if (winnerLoader != null) {
                String log1 = logTag + StringDecoder.decode("");
                // With the parent reported but no top loader, this tier's own winner is taken
                // outright.
                if (isStratifyStarted && noTopLoader) {
                    String log2 = logTag + StringDecoder.decode("");
                    if (winnerLoader.isBiddingMode() && winnerLoader.isBiddingModeS2s()) {
                        hasBiddingWinner = true;
                    }
                    setCurrentLoader(winnerLoader);
                } else {
                    String log2 = logTag + StringDecoder.decode("")
                            + winnerLoader.getEcpmByProperty() + StringDecoder.decode("")
                            + currentLoader.getEcpmByProperty();
                    // Ties go to this tier's winner. For example, winner 7.0 against current 7.0
                    // replaces current, while winner 6.9 leaves current in place as the final
                    // result.
                    if (winnerLoader.getEcpmByProperty() >= currentLoader.getEcpmByProperty()) {
                        String log3 = logTag + StringDecoder.decode("");
                        if (winnerLoader.isBiddingMode() && winnerLoader.isBiddingModeS2s()) {
                            hasBiddingWinner = true;
                        }
                        setCurrentLoader(winnerLoader);
                    } else {
                        String log3 = logTag + StringDecoder.decode("");
                        hasFinalResult = true;
                        if (currentLoader != null) {
                            AdLoaderStratifyGroup parentGroup = currentLoader
                                    .getParentAdLoaderStratifyGroup();
                            if (parentGroup != null) {
                                logBuilder.append(StringDecoder.decode(""));
                                parentGroup.bindLoader(currentLoader, false);
                            }
                        }
                        setCurrentLoader(currentLoader);
                    }
                }
            } else {
                String log1 = logTag + StringDecoder.decode("");
                // 没有上层加载器时直接分发结果
                if (noTopLoader) {
                    // With neither a winner nor a parent top loader, dispatchResult announces
                    // whatever the chain loaded, or a failure.
                    dispatchResult();
                    return;
                }
                String log2 = logTag + StringDecoder.decode("") + tag;
                hasFinalResult = true;
                if (currentLoader != null) {
                    AdLoaderStratifyGroup parentGroup = currentLoader
                            .getParentAdLoaderStratifyGroup();
                    if (parentGroup != null) {
                        logBuilder.append(StringDecoder.decode(""));
                        parentGroup.bindLoader(currentLoader, false);
                    }
                }
                setCurrentLoader(currentLoader);
            }
        }

        // An s2s winner was chosen. hasFinalResult then follows whether any ad actually loaded,
        // and getWinnerLoader, which needs that flag, supplies the loader kept in s2sPendingLoader
        // for a later retry.
        if (hasBiddingWinner) {
            hasFinalResult = getBestSucceedLoader() != null;
            AdLoader winner = getWinnerLoader();
            if (winner instanceof BiddingAdLoader && winner.isBiddingMode()
                    && winner.isBiddingModeS2s()) {
                s2sPendingLoader = winner;
            }
        }
        finishBidding();
    }

    /**
     * Runs on the UI thread after finishBidding. It writes the top loader's details to the worker
     * log and calls onAdLoaded on the listener, even when there is no top loader.
     */
    private void notifyBiddingSuccess() {
        AdLoader loader = getTopLoader();
        if (worker != null && loader != null) {
            worker.addLog(StringDecoder.decode("") + loader.getSource().getSourceType());
            worker.addLog(StringDecoder.decode("") + loader.getPriorityS());
            worker.addLog(StringDecoder.decode("") + loader.getWeightL());
            worker.addLog(StringDecoder.decode("") + worker.isLoadStarted());
            worker.addLog(StringDecoder.decode("") + loader.getPositionId());
        }
        String positionId = loader != null ? loader.getPositionId() : "";
        String log = logTag + StringDecoder.decode("") + positionId
                + StringDecoder.decode("");
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    /**
     * Copies the parent chain's own log into this group's log between marker texts; nothing is
     * added when the chain or its log is null.
     */
    private void appendBiddingLog(AdLoaderChain result) {
        StringBuffer log = null;
        if (result != null) {
            log = result.getLog();
        }
        if (log != null) {
            logBuilder.append(StringDecoder.decode(""));
            logBuilder.append(log);
            logBuilder.append(StringDecoder.decode(""));
        }
    }

    /**
     * Called after each ready or prepared callback, so the loader's automatic bid statistics flag
     * is set.
     */
    private void fixBidStatistics(AdLoader loader) {
        loader.fixBidAutoStatistics(true);
    }

    /**
     * UI-thread announcement used at the end of onScheduledNextLoad; it takes the same steps as
     * notifyBiddingSuccess.
     */
    private void notifyAdLoadedUi() {
        AdLoader loader = getTopLoader();
        if (worker != null && loader != null) {
            worker.addLog(StringDecoder.decode("") + loader.getSource().getSourceType());
            worker.addLog(StringDecoder.decode("") + loader.getPriorityS());
            worker.addLog(StringDecoder.decode("") + loader.getWeightL());
            worker.addLog(StringDecoder.decode("") + worker.isLoadStarted());
            worker.addLog(StringDecoder.decode("") + loader.getPositionId());
        }
        String positionId = loader != null ? loader.getPositionId() : "";
        String log = logTag + StringDecoder.decode("") + positionId
                + StringDecoder.decode("");
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    private void onWeightUpdate(StratifyGroupState state) {
        double ecpm = state.weight;
        applyEcpm(ecpm);
    }

    /**
     * Stores the threshold. It acts only when no result was handed out, no bidding round runs and
     * every loader is finished; in the other states the value waits in minEcpm for
     * runBiddingRound.
     */
    private void applyEcpm(double ecpm) {
        minEcpm = ecpm;
        if (isLoading) {
            String log = logTag + StringDecoder.decode("") + ecpm
                    + StringDecoder.decode("");
        } else if (isBiddingRound) {
            String log = logTag + StringDecoder.decode("") + ecpm
                    + StringDecoder.decode("");
        } else if (!isAllLoaded()) {
            String log = logTag + StringDecoder.decode("") + ecpm
                    + StringDecoder.decode("");
        } else {
            AdLoader loadSucceed = getBestSucceedLoader();
            if (loadSucceed != null) {
                // For example, threshold 3.0 with a best loaded ad at 4.5 finishes the bidding
                // with that ad. A negative threshold never finishes it here.
                if (loadSucceed.getEcpmByProperty() >= ecpm && ecpm >= 0.0) {
                    String log = logTag + StringDecoder.decode("") + ecpm
                            + StringDecoder.decode("")
                            + loadSucceed.getEcpmByProperty() + StringDecoder.decode("");
                    setCurrentLoader(loadSucceed);
                    finishBidding();
                } else {
                    String log = logTag + StringDecoder.decode("") + ecpm
                            + StringDecoder.decode("")
                            + loadSucceed.getEcpmByProperty()
                            + StringDecoder.decode("");
                }
            } else {
                String log = logTag + StringDecoder.decode("") + ecpm
                        + StringDecoder.decode("");
            }
        }
    }

    /**
     * 检查所有加载器是否都已有结果且都没有成功
     *
     * @return true-所有加载器都没有成功
     */
    private boolean noLoaderSucceeded() {
        // The walk stops at the first loader that can still deliver: a priced s2s bidder, one with
        // no result yet, or one that loaded. An empty chain counts as all failed.
        AdLoader loader = headLoader;
        while (loader != null) {
            // s2s获取到竞价返回
            if (loader.isBiddingMode() && loader.isBiddingModeS2s()
                    && loader.isBiddingStatusS2sGetPriceSuccess()) {
                return false;
            }
            if (loader.mHasLoadResult) {
                // 有最终结果且加载成功
                if (loader.loadSucceed) {
                    return false;
                }
            } else {
                // 加载未完成
                return false;
            }
            loader = loader.getNextLoader();
        }
        return true;
    }

    /**
     * Runs on the UI thread from dispatchResult when the chain has no loaded ad.
     */
    private void dispatchAdFailed() {
        if (worker != null) {
            worker.addLog(StringDecoder.decode(""));
        }
        String log = logTag + StringDecoder.decode("");
        if (adListener != null) {
            adListener.onAdFailed(StringDecoder.decode(""));
        }
    }

    /**
     * Async-mode decision step posted by scheduleNextLoad. It takes the best ready loader as
     * bidder and checks it against the parent tier, the cache eCPM limit and currentLoader, then
     * sends win and loss notices. Finally it either waits for a winning s2s loader's material or
     * hands the result out at once.
     */
    private void onScheduledNextLoad() {
        // 结果已分发时，只补报当前加载器
        if (isLoading) {
            if (currentLoader != null) {
                AdLoader loader = getTopLoader();
                // The top loader was already reported, so there is nothing to add.
                if (loader != null && loader == currentLoader) {
                    return;
                }
                if (currentLoader.getParentAdLoaderStratifyGroup() != null) {
                    currentLoader.getParentAdLoaderStratifyGroup()
                            .reportStatistic(requestId, currentLoader);
                    if (currentLoader.getTargetWorker() != null) {
                        currentLoader.getTargetWorker().updateCache(requestId);
                    }
                }
            }
            return;
        }
        if (!isBiddingRound && !isFallbackLoad && !hasAvailableLoaders()) {
            String log = logTag + StringDecoder.decode("");
            return;
        }
        String log = logTag + StringDecoder.decode("");
        AdLoader bidLoader = null;
        // A restarted round takes no new bidder. After the parent has reported, it settles on
        // currentLoader or dispatches directly; before that, it stops.
        if (!isRetrying) {
            bidLoader = getBestLoader();
        }
        if (bidLoader == null) {
            String log1 = logTag + StringDecoder.decode("");
        } else {
            String log1 = logTag + StringDecoder.decode("") + bidLoader
                    .getPositionId() + StringDecoder.decode("") + bidLoader
                    .getEcpmByProperty();
        }
        AdLoader previousLoader = null;
        boolean shouldUseByEcpm = false;
        // Before the parent tier reports, the bidder must beat the parent group's loader pair. For
        // example, with a bidder at 8.0, an unloaded first at 10.0 and a second at 7.5, the bidder
        // goes on and the second is kept as previousLoader, the price it beat.
        if (!isStratifyStarted) {
            String log1 = logTag + StringDecoder.decode("");
            if (bidLoader != null && parentGroup != null) {
                LoaderPair loaderPair = parentGroup.getLoaderPair();
                AdLoader highestLoader = loaderPair.first;
                AdLoader winnerLoader = loaderPair.second;
                double winEcpm = bidLoader.getEcpm();
                if (highestLoader != null) {
                    double ecpm = highestLoader.getEcpm();
                    String log2 = logTag + StringDecoder.decode("")
                            + highestLoader.getPositionId() + StringDecoder.decode("") + ecpm;
                    // A bidder at or above first wins outright, and first becomes the price it
                    // beat.
                    if (winEcpm >= ecpm) {
                        String log3 = logTag + StringDecoder.decode("");
                        shouldUseByEcpm = true;
                    } else if (!highestLoader.loadSucceed) {
                        if (winnerLoader == null) {
                            String log3 = logTag + StringDecoder.decode("");
                            highestLoader = null;
                            shouldUseByEcpm = true;
                        } else {
                            double winEcpm1 = winnerLoader.getEcpm();
                            String log3 = logTag + StringDecoder.decode("")
                                    + winnerLoader.getPositionId() + StringDecoder.decode("")
                                    + winEcpm1;
                            if (winEcpm >= winEcpm1) {
                                String log4 = logTag + StringDecoder.decode("");
                                highestLoader = winnerLoader;
                                shouldUseByEcpm = true;
                            } else {
                                highestLoader = null;
                            }
                        }
                    } else {
                        // First has loaded and out-prices the bidder, so there is no win and the
                        // step stops below.
                        highestLoader = null;
                    }
                    previousLoader = highestLoader;
                } else if (winnerLoader != null) {
                    double winEcpm2 = winnerLoader.getEcpm();
                    String log2 = logTag + StringDecoder.decode("")
                            + winnerLoader.getPositionId() + StringDecoder.decode("")
                            + winEcpm2;
                    if (winEcpm >= winEcpm2) {
                        String log3 = logTag + StringDecoder.decode("");
                        shouldUseByEcpm = true;
                        previousLoader = winnerLoader;
                    }
                }
            }
            if (!shouldUseByEcpm) {
                return;
            }
        }

        if (bidLoader != null) {
            String log1 = logTag + StringDecoder.decode("");
            // Without SDK cache ads the bidder is eligible at once. With them it must reach the
            // worker's high-eCPM limit, when one is set.
            boolean isBiddingWin = !worker.isSdkCacheAd();
            boolean isBidRule = worker.isSdkCacheAd();
            Double bidLimitEcpm = worker.getHighEcpmBidLimit();
            if (isBidRule) {
                // For example, with limit 20 and a bidder at 15, the bidder and every bidding
                // loader after it get a loss notice against it: s2s ones always, others only if
                // loaded. currentLoader then stays as the final result and no bidding winner
                // remains.
                if (bidLimitEcpm != null && bidLoader.getEcpmByProperty() < bidLimitEcpm) {
                    String log2 = logTag + StringDecoder.decode("")
                            + bidLoader.positionId + StringDecoder.decode("")
                            + worker.getHighEcpmBidLimit() + StringDecoder.decode("");
                    for (AdLoader loader = bidLoader; loader != null;
                            loader = loader.getNextLoader()) {
                        if (loader.isBiddingMode()) {
                            if (loader.isBiddingModeS2s()) {
                                loader.biddingECPMLoss(bidLoader);
                            } else if (loader.mHasLoadResult && loader.loadSucceed) {
                                loader.biddingECPMLoss(bidLoader);
                            }
                        }
                    }
                    updateWorkerState(false);
                    hasFinalResult = true;
                    hasBiddingWinner = false;
                    if (currentLoader != null) {
                        AdLoaderStratifyGroup parentGroup = currentLoader
                                .getParentAdLoaderStratifyGroup();
                        if (parentGroup != null) {
                            logBuilder.append(StringDecoder.decode(""));
                            parentGroup.bindLoader(currentLoader, false);
                        }
                        setCurrentLoader(currentLoader);
                    }
                } else {
                    String log2 = logTag + StringDecoder.decode("")
                            + worker.getHighEcpmBidLimit();
                    isBiddingWin = true;
                }
            }
            if (isBiddingWin) {
                // With shouldUseByEcpm false this is reached only after the parent reported. Here
                // the bidder is compared with currentLoader, the parent's top loader.
                if (!shouldUseByEcpm && (!isStratifyStarted || !noTopLoader)) {
                    String log2 = logTag + StringDecoder.decode("")
                            + bidLoader.getEcpmByProperty() + StringDecoder.decode("")
                            + currentLoader.getEcpmByProperty();
                    // The bidder wins ties. The beaten price reported is the higher of
                    // currentLoader and the best other loader from findBestBiddingLoader. For
                    // example, with current 6.0, bidder 7.0 and another loader at 6.5, the win is
                    // reported against the 6.5 loader.
                    if (bidLoader.getEcpmByProperty() >= currentLoader.getEcpmByProperty()) {
                        String log3 = logTag + StringDecoder.decode("");
                        AdLoader oPtimumLoader = findBestBiddingLoader(bidLoader);
                        AdLoader loaderWinner = currentLoader;
                        if (oPtimumLoader != null
                                && oPtimumLoader.getEcpmByProperty() > currentLoader.getEcpmByProperty()) {
                            loaderWinner = oPtimumLoader;
                        }
                        bidLoader.biddingECPMWin(loaderWinner);
                        if (bidLoader.isBiddingMode() && bidLoader.isBiddingModeS2s()) {
                            hasBiddingWinner = true;
                        }
                        setCurrentLoader(bidLoader);
                    } else {
                        String log3 = logTag + StringDecoder.decode("");
                        // The bidder loses to currentLoader. In cache mode, a bidder at or above
                        // the limit is still bound here and reported as a win with no rival. An
                        // s2s bidder without material gets a fallback timer and blocks further
                        // rounds; a loaded one is reported and recorded.
                        hasFinalResult = true;
                        if (worker.isSdkCacheAd() && worker.getHighEcpmBidLimit() != null
                                && bidLoader.getEcpm() >= worker.getHighEcpmBidLimit()) {
                            String log4 = logTag + StringDecoder.decode("")
                                    + worker.getHighEcpmBidLimit();
                            logBuilder.append(StringDecoder.decode(""));
                            bindLoader(bidLoader, false);
                            bidLoader.biddingECPMWin(null);
                            if (bidLoader.isBiddingModeS2s()) {
                                if (!bidLoader.loadSucceed) {
                                    isLoading = true;
                                    pendingS2sLoader = bidLoader;
                                    AdLoader finalAdLoader = bidLoader;
                                    mainHandler.postDelayed(() -> onFallbackLoad(finalAdLoader), loadDelayMs);
                                    ((BiddingAdLoader) bidLoader).startCountdown();
                                }
                            } else if (bidLoader.loadSucceed) {
                                String log5 = logTag + StringDecoder.decode("");
                                reportStatistic(requestId, bidLoader);
                                recordLoaded(bidLoader);
                            }
                        }
                        if (currentLoader != null) {
                            AdLoaderStratifyGroup parentGroup = currentLoader
                                    .getParentAdLoaderStratifyGroup();
                            if (parentGroup != null) {
                                logBuilder.append(StringDecoder.decode(""));
                                parentGroup.bindLoader(currentLoader, false);
                            }
                        }
                        setCurrentLoader(currentLoader);
                    }
                } else {
                    if (shouldUseByEcpm) {
                        String log2 = logTag + StringDecoder.decode("");
                    }
                    if (isStratifyStarted && noTopLoader) {
                        String log2 = logTag + StringDecoder.decode("");
                    }
                    AdLoader oPtimumLoader = findBestBiddingLoader(bidLoader);
                    AdLoader loaderWinner = oPtimumLoader;
                    if (previousLoader != null && previousLoader.mHasLoadResult
                            && (oPtimumLoader == null
                            || previousLoader.getEcpmByProperty() > oPtimumLoader.getEcpmByProperty())) {
                        // The win is reported against the best other loader, or against
                        // previousLoader when that loader has a result and pays more or no other
                        // loader exists.
                        loaderWinner = previousLoader;
                    }
                    bidLoader.biddingECPMWin(loaderWinner);
                    if (bidLoader.isBiddingMode() && bidLoader.isBiddingModeS2s()) {
                        hasBiddingWinner = true;
                    }
                    setCurrentLoader(bidLoader);
                }
            }
        } else {
            String log1 = logTag + StringDecoder.decode("");
            // With no bidder and no parent top loader, dispatchResult announces whatever the chain
            // loaded, or a failure.
            if (noTopLoader) {
                dispatchResult();
                return;
            }
            String log2 = logTag + StringDecoder.decode("") + tag;
            hasFinalResult = true;
            if (currentLoader != null) {
                AdLoaderStratifyGroup parentGroup = currentLoader
                        .getParentAdLoaderStratifyGroup();
                if (parentGroup != null) {
                    logBuilder.append(StringDecoder.decode(""));
                    parentGroup.bindLoader(currentLoader, false);
                }
            }
            setCurrentLoader(currentLoader);
        }
        // Loss notices go out once per group, after the winner is known.
        notifyBiddingLoss();
        if (hasBiddingWinner) {
            String log1 = logTag + StringDecoder.decode("");
            AdLoader winnerLoader = getWinnerLoader();
            if (winnerLoader == null && !hasFinalResult) {
                String log2 = logTag + StringDecoder.decode("");
            }
            // A winning s2s loader without material defers the hand-out. isLoading blocks further
            // rounds, and retryFallbackLoad fires after loadDelayMs unless handleLoaderResult
            // cancels it when the material arrives. The return skips every announcement.
            if (winnerLoader instanceof BiddingAdLoader && winnerLoader.isBiddingMode()
                    && winnerLoader.isBiddingModeS2s() && !winnerLoader.loadSucceed) {
                String log2 = logTag + StringDecoder.decode("");
                s2sPendingLoader = winnerLoader;
                isLoading = true;
                // 等待s2s素材返回，超时后兜底
                mainHandler.postDelayed(() -> retryFallbackLoad(), loadDelayMs);
                ((BiddingAdLoader) s2sPendingLoader).startCountdown();
                s2sPendingLoader.mStatisticsAdBean.setS2sStartRequestMaterialTime(
                        SystemClock.uptimeMillis());
                return;
            }
        }
        // Hands the result out in this order: compare callback for a bidding or multilevel top
        // loader, worker notice through tryDispatchResult, then the listener on the UI thread. The
        // isLoading flag set afterwards keeps later rounds to cache refreshes.
        AdLoader adLoader = getTopLoader();
        if (adLoader != null && (adLoader.isBiddingMode() || adLoader.isMultilevelMode())) {
            onBiddingCompared(adLoader, currentLoader);
        }
        tryDispatchResult();
        String loginfo = "";
        if (adLoader != null) {
            loginfo = StringDecoder.decode("") + adLoader.getSceneAdId() + StringDecoder.decode("") + adLoader
                    .getPositionId() + StringDecoder.decode("") + adLoader.getEcpmByProperty()
                    + StringDecoder.decode("");
        }
        String log1 = logTag + StringDecoder.decode("") + loginfo;
        String log2 = logTag + StringDecoder.decode("");
        setCurrentLoader(adLoader);

        String loginfo1 = "";
        AdLoader topLoader = getTopLoader();
        if (topLoader != null) {
            loginfo1 = StringDecoder.decode("") + topLoader.getSceneAdId() + StringDecoder.decode("")
                    + topLoader.getPositionId() + StringDecoder.decode("")
                    + topLoader.getEcpmByProperty() + StringDecoder.decode("");
        }
        String log3 = logTag + StringDecoder.decode("") + loginfo1;
        ThreadUtils.runInUIThread(() -> {
            notifyAdLoadedUi();
        });
        isLoading = true;
        if (worker != null) {
            worker.updateCache(requestId);
        }
    }

    /**
     * 在其余加载器中查找最优的竞价对手：
     * 已获得价格的s2s竞价加载器直接返回，否则取加载成功且ecpm最高的加载器
     */
    private AdLoader findBestBiddingLoader(AdLoader nowLoader) {
        if (headLoader == null) {
            return null;
        }
        AdLoader best = null;
        for (AdLoader adloader = headLoader; adloader != null; adloader = adloader.getNextLoader()) {
            if (adloader == nowLoader) {
                // 跳过自己
                continue;
            }
            // A priced s2s loader is returned at once when nothing is chosen yet or it out-prices
            // the current choice, so the walk can stop early. For example, with A loaded at 5.0, B
            // s2s at 4.0 and C s2s at 6.0, B falls through and C is returned.
            if (adloader.isBiddingMode() && adloader.isBiddingModeS2s()) {
                if (best == null && adloader.curADSourceEcpmPrice != null) {
                    return adloader;
                }
                if (adloader.curADSourceEcpmPrice != null
                        && adloader.curADSourceEcpmPrice > best.curADSourceEcpmPrice) {
                    return adloader;
                }
            }
            // Loaded loaders compete strictly on price, so of two equal prices the earlier one
            // stays chosen.
            if (adloader.mHasLoadResult && adloader.loadSucceed) {
                if (best == null && adloader.curADSourceEcpmPrice != null) {
                    best = adloader;
                    continue;
                }
                if (adloader.curADSourceEcpmPrice != null
                        && adloader.curADSourceEcpmPrice > best.curADSourceEcpmPrice) {
                    best = adloader;
                }
            }
        }
        return best;
    }

    /**
     * 检查是否所有加载器都已失败
     *
     * @return true-所有加载器都已失败
     */
    private boolean isAllLoadersFailed() {
        AdLoader loader = headLoader;
        // The walk is capped at 25 loaders. If the first 25 all failed, the rest are not examined
        // and the result is true; an empty chain also yields true.
        int safeCount = 25;

        while (loader != null && safeCount > 0) {
            if (loader.mHasLoadResult) {
                if (loader.loadSucceed) {
                    return false; // 有加载成功的加载器
                }
            } else {
                return false; // 加载器未完成
            }
            loader = loader.getNextLoader();
            safeCount--;
        }

        if (safeCount == 0 && LogUtils.isLogEnable()) {
            String log = logTag + StringDecoder.decode("");
            new Throwable();
        }

        return true;
    }

    /**
     * 通知落败的竞价加载器，并设置胜出的加载器
     */
    private void notifyBiddingLoss() {
        if (isBiddingNotified) {
            return; // 已经通知过，避免重复处理
        }
        String log = logTag + StringDecoder.decode("");
        if (headLoader == null) {
            return; // 加载器链表为空
        }
        // getWinnerLoader needs hasFinalResult, so before a final result nothing is sent and the
        // flag stays clear for a later call.
        AdLoader winLoader = getWinnerLoader();
        if (winLoader == null) {
            return; // 没有胜出的加载器
        }
        AdLoader loader = headLoader;
        while (loader != null) {
            // Losses go to every other bidding loader: s2s ones always, client-side ones only once
            // they have loaded.
            if (loader != winLoader && loader.isBiddingMode()) {
                if (loader.isBiddingModeS2s()) {
                    loader.biddingECPMLoss(winLoader);
                } else if (loader.mHasLoadResult && loader.loadSucceed) {
                    loader.biddingECPMLoss(winLoader);
                }
            }
            loader = loader.getNextLoader();
        }

        // The worker state is updated and the winner becomes currentLoader before the group is
        // marked as notified.
        updateWorkerState(false);
        setCurrentLoader(winLoader);

        String log1 = logTag + StringDecoder.decode("");
        isBiddingNotified = true;
    }

    /**
     * 通知加载完成
     *
     * @param loader 加载器
     */
    private void notifyLoaderAdLoaded(AdLoader loader) {
        String log = logTag + StringDecoder.decode("")
                + loader.getPositionId() + StringDecoder.decode("");
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    /**
     * 检查广告显示条件
     * 满足条件时上报加载结果
     */
    private void checkShowConditions() {
        String log = logTag + StringDecoder.decode("");
        // conditionA asks whether loaders are settled: every loader finished, or a bidding round.
        // conditionB asks whether the parent side allows reporting: there is no parent group, the
        // parent reported nothing, or its chain still has available loaders or completed. The
        // worker is told that loading finished only when both hold.
        boolean conditionA = isBiddingRound || isAllLoaded();
        boolean conditionB = parentGroup == null
                || isStratifyStarted && parentResult == null
                || parentResult != null && (parentResult.hasAvailableLoaders()
                || parentResult.loadCompleted);

        String log1 = logTag + StringDecoder.decode("") + conditionA
                + StringDecoder.decode("") + conditionB;

        if (conditionA && conditionB) {
            getWorker().onLoadFinished(positionKey);
            String log2 = logTag + StringDecoder.decode("");
        }
    }

    /**
     * 获取最优的加载器（基于ECPM）
     * 比较已就绪加载器的ECPM，返回ECPM最高的加载器
     *
     * @return 最优的加载器，如果没有则返回null
     */
    private AdLoader getBestLoader() {
        if (headLoader == null) {
            return null;
        }

        AdLoader best = null;
        AdLoader loader = headLoader;

        while (loader != null) {
            // 跳过未准备好的加载器
            if (!isLoaderReady(loader)) {
                loader = loader.getNextLoader();
                continue;
            }

            // Loaders without a price are skipped, and ties keep the earlier loader because the
            // comparison is strict. For example, ready prices 3.0, null, 5.0 and 5.0 pick the
            // third loader.
            if (best == null && loader.curADSourceEcpmPrice != null) {
                best = loader;
                loader = loader.getNextLoader();
                continue;
            }

            // 比较ECPM
            if (loader.curADSourceEcpmPrice != null
                    && loader.curADSourceEcpmPrice > best.curADSourceEcpmPrice) {
                best = loader;
            }

            loader = loader.getNextLoader();
        }

        return best;
    }

    private void finishBidding() {
        // Sync-mode hand-out. The compare callback runs for a bidding or multilevel top loader,
        // tryDispatchResult notifies the worker, and notifyBiddingSuccess runs on the UI thread.
        // Setting isLoading afterwards turns later rounds into cache refreshes.
        AdLoader curAdLoader = getTopLoader();
        if (curAdLoader != null && (curAdLoader.isBiddingMode() || curAdLoader.isMultilevelMode())) {
            onBiddingCompared(curAdLoader, currentLoader);
        }

        String loginfo = "";
        if (curAdLoader != null) {
            loginfo = StringDecoder.decode("") + curAdLoader.getSceneAdId() + StringDecoder.decode("")
                    + curAdLoader.getPositionId() + StringDecoder.decode("") + curAdLoader
                    .getEcpmByProperty() + StringDecoder.decode("");
        }
        String log = logTag + StringDecoder.decode("") + loginfo;
        String log1 = logTag + StringDecoder.decode("");
        tryDispatchResult();
        setCurrentLoader(curAdLoader);

        String loginfo1 = "";
        AdLoader loader = getTopLoader();
        if (loader != null) {
            loginfo1 = StringDecoder.decode("") + loader.getSceneAdId() + StringDecoder.decode("")
                    + loader.getPositionId() + StringDecoder.decode("") + loader.getEcpmByProperty()
                    + StringDecoder.decode("");
        }
        String log2 = logTag + StringDecoder.decode("") + loginfo1;
        ThreadUtils.runInUIThread(() -> {
            notifyBiddingSuccess();
        });
        isLoading = true;
        if (worker != null) {
            worker.updateCache(requestId);
        }
        AdLoader topLoader = getTopLoader();
        String loginfo2 = "";
        if (topLoader != null) {
            loginfo2 = topLoader.getPositionId();
        }
        String log3 = logTag + StringDecoder.decode("")
                + loginfo2 + StringDecoder.decode("");
    }

    /**
     * UI-thread announcement after a pending s2s winner's material loaded in handleLoaderResult.
     * It writes to the worker log only when a worker is set.
     */
    private void notifyLoaderSucceed() {
        if (worker != null) {
            AdLoader loader = getTopLoader();
            if (loader != null) {
                worker.addLog(StringDecoder.decode("") + loader.getSource().getSourceType());
                worker.addLog(StringDecoder.decode("") + loader.getPriorityS());
                worker.addLog(StringDecoder.decode("") + loader.getWeightL());
                worker.addLog(StringDecoder.decode("") + worker.isLoadStarted());
                worker.addLog(StringDecoder.decode("") + loader.getPositionId());
            }
        }
        if (adListener != null) {
            AdLoader adLoader = getTopLoader();
            String positionId = adLoader != null ? adLoader.getPositionId() : "";
            String log = logTag + StringDecoder.decode("") + positionId
                    + StringDecoder.decode("");
            adListener.onAdLoaded();
        }
    }

    /**
     * Sync-mode handler for each loader callback. It sorts the callback into late reports,
     * bidding-round retries, cache-limit rejections, s2s material waits and normal results, and it
     * schedules runBiddingRound once every loader is finished.
     */
    protected void onBiddingLoaderResult(AdLoader loader) {
        if (destroyed) {
            return;
        }
        // TRUE means this loader's material wait already timed out, FALSE that it is still
        // running, and null that no wait was started.
        Boolean timedOut = loaderSucceedMap.get(loader);
        if (loader.loadSucceed) {
            boolean reportOnly;
            // Late s2s material after a timeout, or a bidding or multilevel success during a
            // bidding round, leaves the decision already made alone. Such a result is only logged
            // and reported, with a cache refresh if a result was handed out.
            if (loader.isBiddingModeS2s() && Boolean.TRUE.equals(timedOut)) {
                loaderSucceedMap.remove(loader);
                reportOnly = true;
            } else {
                reportOnly = (loader.isBiddingMode() || loader.isMultilevelMode()) && isBiddingRound;
            }
            // 超时后到达或竞价轮次中的成功结果只做补充上报
            if (reportOnly) {
                String log = tag + StringDecoder.decode("") + loader.getPositionId();
                logBuilder.append(StringDecoder.decode(""));
                logLoader(loader);
                reportStatistic(requestId, loader);
                if (isLoading) {
                    if (worker != null) {
                        worker.updateCache(requestId);
                    }
                }
                return;
            }
        }
        if (isBiddingRound) {
            if (loader.isBiddingModeS2s() && loader.isBiddingStatusS2sGetPriceSuccess()
                    && !loaderSucceedMap.containsKey(loader)) {
                // A priced s2s bidder with no wait started has its finish and price times stamped
                // before the source request is reported.
                long currentTime = SystemClock.uptimeMillis();
                loader.getStatisticsAdBean().setFinishRequestTime(currentTime);
                if (loader.isBiddingModeS2s()) {
                    loader.getStatisticsAdBean().setS2sRequestPriceTime(currentTime);
                }
                String log = logTag + StringDecoder.decode("");
                StatisticsReporter.reportSourceRequest(loader.getStatisticsAdBean(), 511,
                        StringDecoder.decode(""));
            } else {
                String log = logTag + StringDecoder.decode("");
            }
            retryFallbackLoad();
            return;
        }
        // In cache mode, a bidding loader below the high-eCPM limit becomes a failed result. For
        // example, with limit 10 a loader at eCPM 7 is marked failed, so it no longer counts as
        // ready or loaded.
        if (worker.isSdkCacheAd() && loader.isBiddingMode()) {
            Double bidLimitEcpm = worker.getHighEcpmBidLimit();
            if (bidLimitEcpm != null && loader.getEcpmByProperty() < bidLimitEcpm) {
                loader.mHasLoadResult = true;
                loader.loadSucceed = false;
                loader.hasCallBackADLoadORADFailed = true;
            }
        }
        // While loaders remain available, the group timers are cancelled and
        // stratifyCallback.onAdExposed is called, on every such callback.
        if (hasAvailableLoaders()) {
            mainHandler.removeCallbacksAndMessages(null);
            stratifyCallback.onAdExposed();
        }
        // Only the first such callback starts a wait. The FALSE entry in the map keeps a repeated
        // callback from restarting the timer.
        if (!loaderSucceedMap.containsKey(loader) && loader instanceof BiddingAdLoader && loader.isBiddingMode()
                && loader.isBiddingModeS2s() && !loader.loadSucceed && !loader.hasCallBackADLoadORADFailed) {
            // s2s已出价但素材未返回，限时等待
            loaderSucceedMap.put(loader, Boolean.FALSE);
            scheduleLoaderResult(loader);
            String log = logTag + StringDecoder.decode("") + loader.getSceneAdId()
                    + StringDecoder.decode("") + loader.getPositionId()
                    + StringDecoder.decode("");
            ((BiddingAdLoader) loader).startCountdown();
            loader.mStatisticsAdBean.setS2sStartRequestMaterialTime(SystemClock.uptimeMillis());
            return;
        }
        String log = logTag + StringDecoder.decode("") + loader.getSceneAdId()
                + StringDecoder.decode("") + loader.getPositionId()
                + StringDecoder.decode("");
        // The loader's result counts now, so any pending material timeout is cancelled and its map
        // entry dropped; isAllLoaded then relies on mHasLoadResult for it.
        messageHandler.removeMessages(MSG_LOADER_RESULT, loader);
        loaderSucceedMap.remove(loader);
        if (isLoaderReady(loader)) {
            if (loader.loadSucceed) {
                // A successful ready loader is recorded, bound to this group, reported and made
                // current before the best overall ad is chosen.
                recordLoaded(loader);
                logBuilder.append(StringDecoder.decode(""));
                bindLoader(loader, false);
                reportStatistic(requestId, loader);
                logBuilder.append(StringDecoder.decode(""));
                setCurrentLoader(loader);
            }
            AdLoader bestLoader = getBestSucceedLoader();
            if (bestLoader != null) {
                // The best loaded ad is claimed by this group. Unless a result was already handed
                // out, it is also bound and made current.
                bestLoader.setParentAdLoaderStratifyGroup(this);
                String log1 = logTag
                        + StringDecoder.decode("")
                        + bestLoader.getPositionId() + StringDecoder.decode("") + bestLoader.getEcpmByProperty();
                if (!isLoading) {
                    logBuilder.append(StringDecoder.decode(""));
                    bindLoader(bestLoader, false);
                    setCurrentLoader(bestLoader);
                }
            }
            // The decision waits until every loader is finished; until then each callback repeats
            // the steps above.
            if (isAllLoaded()) {
                mainHandler.removeCallbacksAndMessages(null);
                if (bestLoader != null) {
                    hasFinalResult = true;
                    String log1 = logTag + bestLoader.getPositionId() + StringDecoder.decode("")
                            + bestLoader.getSource().getSourceType()
                            + StringDecoder.decode("")
                            + bestLoader.getParentAdLoaderStratifyGroup();
                }
                scheduleBiddingLoad();
            } else {
                String log1 = logTag + StringDecoder.decode("");
            }
            return;
        }
        // A loader that is not ready still triggers the round once everything is finished and
        // something has loaded.
        if (isAllLoaded() && getBestSucceedLoader() != null) {
            mainHandler.removeCallbacksAndMessages(null);
            hasFinalResult = true;
            scheduleBiddingLoad();
            return;
        }
        // Every loader has a result and none loaded, so the failure is signalled through the
        // callback.
        if (isAllLoadersFailed()) {
            mainHandler.removeCallbacksAndMessages(null);
            String log1 = logTag + StringDecoder.decode("");
            stratifyCallback.onAdFailed();
        }
    }

    /**
     * Returns nothing before hasFinalResult is set. After that, the chain head picks the loaded
     * loader, taking s2s bidders into account.
     */
    public AdLoader getWinnerLoader() {
        if (hasFinalResult) {
            if (headLoader != null) {
                return headLoader.getSucceedLoaderConsiderS2S();
            }
        }
        return null;
    }

    /**
     * Called with this tier's top loader and currentLoader when a result is handed out for a
     * bidding or multilevel top loader, and with an s2s loader whose material arrived.
     */
    protected abstract void onBiddingCompared(AdLoader bidLayer, AdLoader posLayer);

    @Override
    @SuppressLint("DefaultLocale")
    protected void onLoaderReady(AdLoader loader) {
        // The local tag shadows the field and is only used for logging.
        String tag = String
                .format(StringDecoder.decode(""), logTag,
                        loader.getIndex(),
                        loader.curADSourceEcpmPrice, loader.getPositionId(),
                        loader.getSource().getSourceType());

        logBuilder.append(StringDecoder.decode("")).append(loader.getPositionId()).append(StringDecoder.decode("")).append(loader.getWeightL()).append(StringDecoder.decode(""));
        if (syncMode) {
            // The callback goes to the handler for the mode, dispatch is checked again, and the
            // bid statistics flag is set last.
            onBiddingLoaderResult(loader);
        } else {
            handleLoaderResult(loader);
        }
        tryDispatchResult();
        fixBidStatistics(loader);
    }

    @Override
    public AdLoader getAvailableLoader(boolean needOpen) {
        // Nothing is returned before a final result. With a chain, the head's loaded loader is
        // returned, which may be null; getLoader is asked only when the chain is empty and
        // needOpen is true.
        if (hasFinalResult) {
            if (headLoader != null) {
                return headLoader.getSucceedLoader();
            }
            if (!needOpen) {
                return null;
            }
            AdLoader loader = getLoader(false);
            if (loader != null) {
                String log = logTag + StringDecoder.decode("") + loader
                        .getPositionId();
                setCurrentLoader(loader);
                return loader;
            }
        }
        return null;
    }

    @Override
    public void destroy() {
        super.destroy();
        // The parent group is destroyed too. Clearing both handlers keeps pending material
        // timeouts and fallback tasks from running on a destroyed group.
        if (parentGroup != null) {
            parentGroup.destroy();
        }
        mainHandler.removeCallbacksAndMessages(null);
        messageHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 检查加载器是否准备完成
     *
     * @param loader 加载器
     * @return true-已准备完成
     */
    protected boolean isLoaderReady(AdLoader loader) {
        // An s2s bidder counts as ready once it has a price and has had no load or failure
        // callback. After such a callback it needs a successful load, like any other loader.
        if (loader.isBiddingMode() && loader.isBiddingModeS2s()
                && loader.isBiddingStatusS2sGetPriceSuccess()
                && !loader.hasCallBackADLoadORADFailed) {
            return true; // 竞价广告已获得价格返回
        }
        return loader.mHasLoadResult && loader.loadSucceed; // 已加载成功
    }

    protected boolean isAllLoaded() {
        AdLoader loader = headLoader;
        int safeCount = 25;

        // Each of up to 25 loaders must have a result, or be an s2s loader whose material wait
        // timed out (map value TRUE). Loaders past the 25th are not checked, and an empty chain
        // counts as finished.
        while (loader != null && safeCount > 0) {
            boolean isReady = loader.mHasLoadResult;
            boolean isS2sBidding = loader.isBiddingModeS2s()
                    && Boolean.TRUE.equals(loaderSucceedMap.get(loader));

            if (!isS2sBidding && !isReady) {
                return false; // 加载器未完成
            }

            loader = loader.getNextLoader();
            safeCount--;
        }

        if (safeCount == 0 && LogUtils.isLogEnable()) {
            String log = logTag + StringDecoder.decode("");
            new Throwable();
        }

        return true;
    }

    /**
     * Final hand-out when no loader of this tier wins. It clears currentLoader, then on the UI
     * thread announces the chain's loaded ad if there is one, or the failure otherwise; isLoading
     * is set either way.
     */
    protected void dispatchResult() {
        tryDispatchResult();
        setCurrentLoader(null);
        AdLoader loader = headLoader != null ? headLoader.getSucceedLoaderConsiderS2S() : null;
        if (loader != null) {
            hasLoaderResult = true;
            String log = logTag + StringDecoder.decode("");
            ThreadUtils.runInUIThread(() -> {
                notifyLoaderAdLoaded(loader);
            });
        } else {
            String log = logTag + StringDecoder.decode("")
                    + tag;
            String log1 = logTag + StringDecoder.decode("");
            ThreadUtils.runInUIThread(() -> {
                dispatchAdFailed();
            });
        }
        isLoading = true;
        if (worker != null) {
            worker.updateCache(requestId);
        }
    }

    /**
     * Called from handleLoaderResult when nothing loaded; it signals the callback through
     * onAdClosed.
     */
    protected void stopWaterfall() {
        stratifyCallback.onAdClosed();
    }

    public AdLoaderStratifyGroup getParentGroup() {
        return parentGroup;
    }

    public void scheduleNextLoad() {
        // Posts onScheduledNextLoad through ThreadUtils, so async decisions run there and not
        // inside the loader callback.
        ThreadUtils.runInUIThread(this::onScheduledNextLoad, false);
    }

    /**
     * 是否存在已就绪的加载器
     *
     * @return true-存在
     */
    protected boolean hasBiddingLoader() {
        return getBestLoader() != null;
    }

    protected void onLoaderPrepared(AdLoader loader) {
        // During a bidding round the loader's price is reset to 0.0, so it cannot out-price any
        // loader with a positive price in the eCPM comparisons.
        if (isBiddingRound) {
            loader.setCurADSourceEcpmPrice(0.0);
        }
        // The parent-processed mark and the bid statistics flag are set before the callback is
        // routed by mode.
        loader.markParentHasProcess();
        fixBidStatistics(loader);
        if (syncMode) {
            onBiddingLoaderResult(loader);
        } else {
            handleLoaderResult(loader);
        }
    }

    public void scheduleBiddingLoad() {
        ThreadUtils.runInUIThread(this::runBiddingRound, false);
    }

    /**
     * Async-mode handler for each loader callback. It first serves the two loaders kept waiting
     * after a round, then bidding-round retries, then ordinary results. Ordinary results either
     * schedule onScheduledNextLoad or stop the waterfall when nothing loaded.
     */
    protected void handleLoaderResult(AdLoader loader) {
        if (destroyed) {
            return;
        }
        if (s2sPendingLoader != null && loader == s2sPendingLoader) {
            // The wait already timed out and a fallback round is running, so a successful s2s
            // material is only queued in pendingLoaders.
            if (isFallbackLoad) {
                String log = logTag + StringDecoder.decode("");
                // 成功回调加入竞胜广告中
                if (loader.isBiddingMode() && loader.isBiddingModeS2s() && loader.loadSucceed) {
                    pendingLoaders.add(loader);
                }
                return;
            }
            // The material arrived while the wait was still running. The retryFallbackLoad timer
            // is cancelled, and on success this loader is handed out directly.
            if (loader.isBiddingMode() && loader.isBiddingModeS2s()) {
                mainHandler.removeCallbacksAndMessages(null);
                if (loader.loadSucceed) {
                    recordLoaded(loader);
                    onBiddingCompared(loader, currentLoader);
                    String loginfo = "";
                    AdLoader adLoader = getTopLoader();
                    if (adLoader != null) {
                        loginfo = StringDecoder.decode("") + adLoader.getSceneAdId()
                                + StringDecoder.decode("") + adLoader.getPositionId()
                                + StringDecoder.decode("") + adLoader.getEcpmByProperty()
                                + StringDecoder.decode("");
                    }
                    String log = logTag + StringDecoder.decode("") + loginfo;
                    String log1 = logTag + StringDecoder.decode("");
                    setCurrentLoader(adLoader);
                    String loginfo1 = "";
                    AdLoader topLoader = getTopLoader();
                    if (topLoader != null) {
                        loginfo1 = StringDecoder.decode("") + topLoader.getSceneAdId()
                                + StringDecoder.decode("")
                                + topLoader.getPositionId() + StringDecoder.decode("")
                                + topLoader.getEcpmByProperty()
                                + StringDecoder.decode("");
                    }
                    String log2 = logTag + StringDecoder.decode("") + loginfo1;
                    ThreadUtils.runInUIThread(() -> {
                        notifyLoaderSucceed();
                    });
                    isLoading = true;
                    if (worker != null) {
                        worker.updateCache(requestId);
                    }
                    return;
                }
                // The material failed, so the round restarts with this loader; the callback then
                // continues through the checks below.
                String log = logTag
                        + StringDecoder.decode("")
                        + s2sPendingLoader.getPositionId();
                String log1 = logTag + StringDecoder.decode("") + s2sPendingLoader.getPositionId();
                startLoaderRound(s2sPendingLoader);
            }
        }
        // This is the cache-limit s2s winner. Success cancels onFallbackLoad and reports it;
        // failure leaves the timer to run the fallback.
        if (pendingS2sLoader != null && loader == pendingS2sLoader) {
            if (loader.loadSucceed) {
                mainHandler.removeCallbacksAndMessages(null);
                reportStatistic(requestId, loader);
                pendingS2sLoader = null;
                String log = logTag + StringDecoder.decode("");
            } else {
                String log = logTag + StringDecoder.decode("");
            }
            return;
        }

        // Any callback during a bidding round stamps a priced s2s bidder without a result, then
        // restarts the round.
        if (isBiddingRound) {
            if (loader.isBiddingModeS2s() && loader.isBiddingStatusS2sGetPriceSuccess()
                    && !loader.mHasLoadResult) {
                long currentTime = SystemClock.uptimeMillis();
                loader.getStatisticsAdBean().setFinishRequestTime(currentTime);
                if (loader.isBiddingModeS2s()) {
                    loader.getStatisticsAdBean().setS2sRequestPriceTime(currentTime);
                }
                String log = logTag + StringDecoder.decode("");
                StatisticsReporter.reportSourceRequest(loader.getStatisticsAdBean(), 511,
                        StringDecoder.decode(""));
            } else {
                String log = logTag + StringDecoder.decode("");
            }
            retryFallbackLoad();
            return;
        }
        // For a ready loader, the best ready price is bound and made current. With loaders still
        // available, the timers are cancelled, a final result is set and the next async step is
        // scheduled.
        if (isLoaderReady(loader)) {
            if (loader.loadSucceed) {
                recordLoaded(loader);
            }
            AdLoader bestLoader = getBestLoader();
            if (bestLoader != null) {
                String log = logTag + StringDecoder.decode("");
                logBuilder.append(StringDecoder.decode(""));
                bindLoader(bestLoader, false);
                setCurrentLoader(bestLoader);
            }
            if (hasAvailableLoaders()) {
                mainHandler.removeCallbacksAndMessages(null);
                if (bestLoader != null) {
                    hasFinalResult = true;
                    String log = logTag + bestLoader.getPositionId() + StringDecoder.decode("")
                            + bestLoader.getSource().getSourceType();
                }
                scheduleNextLoad();
            } else {
                String log = logTag + StringDecoder.decode("");
            }
        } else if (hasAvailableLoaders() && hasBiddingLoader()) {
            mainHandler.removeCallbacksAndMessages(null);
            hasFinalResult = true;
            scheduleNextLoad();
        } else if (noLoaderSucceeded()) {
            mainHandler.removeCallbacksAndMessages(null);
            String log = logTag + StringDecoder.decode("");
            updateWorkerState(true);
            stopWaterfall();
        }
    }

    /**
     * 获取加载成功且ECPM最高的加载器
     *
     * @return 加载成功且ECPM最高的加载器，如果没有则返回null
     */
    protected AdLoader getBestSucceedLoader() {
        if (headLoader == null) {
            return null;
        }

        AdLoader best = null;
        AdLoader loader = headLoader;
        int safeCount = 25;

        while (loader != null && safeCount > 0) {
            // 跳过未准备好的加载器
            if (!isLoaderReady(loader)) {
                loader = loader.getNextLoader();
                safeCount--;
                continue;
            }

            // Only loaded ads count, so a priced s2s bidder without material is passed over. Ties
            // keep the earlier loader, and at most 25 loaders are examined.
            if (loader.mHasLoadResult && loader.loadSucceed) {
                if (best == null && loader.curADSourceEcpmPrice != null) {
                    best = loader;
                    loader = loader.getNextLoader();
                    safeCount--;
                    continue;
                }

                // 比较ECPM
                if (loader.curADSourceEcpmPrice != null
                        && loader.curADSourceEcpmPrice > best.curADSourceEcpmPrice) {
                    best = loader;
                }
            }
            loader = loader.getNextLoader();
            safeCount--;
        }

        if (safeCount == 0 && LogUtils.isLogEnable()) {
            String log = logTag + StringDecoder.decode("");
            new Throwable();
        }

        return best;
    }

    @Override
    public void startLoad() {
        pendingLoaders.clear();
        // Nothing starts unless the callback reports the ad ready; pendingLoaders is cleared
        // either way.
        if (!stratifyCallback.isAdReady()) {
            return;
        }
        AdLoader loader = headLoader;
        String log = logTag + StringDecoder.decode("")
                + (syncMode ? StringDecoder.decode("") : StringDecoder.decode(""));
        while (loader != null) {
            String type = "";
            if (loader.isMultilevelMode()) {
                type = StringDecoder.decode("");
            } else if (loader.isBiddingModeS2s()) {
                type = StringDecoder.decode("");
            } else if (loader.isBiddingMode()) {
                type = StringDecoder.decode("");
            } else {
                type = StringDecoder.decode("");
            }
            String log1 = logTag + StringDecoder.decode("")
                    + loader.getIndex() + StringDecoder.decode("")
                    + loader.getPositionId() + StringDecoder.decode("")
                    + loader.getSource().getSourceType() + StringDecoder.decode("")
                    + type + StringDecoder.decode("");
            // Every loader starts at once, and each one adds one to the worker's request count for
            // this position.
            loader.load();
            getWorker().increaseRequestNum(positionKey);
            loader = loader.getNextLoader();
        }
        // The callback's task fires after loadDelayMs unless a settled result clears mainHandler
        // first.
        mainHandler.postDelayed(stratifyCallback.getAdCallbackTask(), loadDelayMs);
    }

    @Override
    protected void tryDispatchResult() {
        // 同步模式下按加载完成条件上报
        if (syncMode) {
            // Sync mode reports only through the settled-and-parent conditions of
            // checkShowConditions.
            checkShowConditions();
            return;
        }

        // 检查父组条件
        if (parentResult != null) {
            if (!isStratifyStarted) {
                String log = logTag + StringDecoder.decode("");
                return;
            } else if (!parentResult.hasAvailableLoaders()) {
                String log = logTag + StringDecoder.decode("");
                return;
            }
        } else if (!isStratifyStarted && !isBiddingRound) {
            String log = logTag + StringDecoder.decode("");
            return;
        }

        // 检查加载状态
        if (hasBiddingWinner) {
            // An s2s winner already handed out reports at once, while one still open reports only
            // in a restarted round.
            if (isLoading && getTopLoader() != null) {
                String log = logTag + StringDecoder.decode("");
                getWorker().onLoadFinished(positionKey);
                return;
            }
            if (!isRetrying) {
                String log = logTag + StringDecoder.decode("");
                return;
            }
        }

        // After those checks, the group reports only while loaders remain available or a bidding
        // round runs.
        if (!isBiddingRound && !hasAvailableLoaders()) {
            String log = logTag + StringDecoder.decode("");
            return;
        }

        String log = logTag + StringDecoder.decode("");
        getWorker().onLoadFinished(positionKey);
    }

    public void setParentGroup(AdLoaderStratifyGroup parentGroup) {
        this.parentGroup = parentGroup;
    }

    @Override
    protected void onLoaderFinished(AdLoader loader) {
        // Takes the same route as onLoaderReady, without setting the bid statistics flag.
        String log = logTag + StringDecoder.decode("") + loader.getIndex() + StringDecoder.decode("")
                + loader.getPositionId() + StringDecoder.decode("");
        logBuilder.append(StringDecoder.decode("")).append(loader.getPositionId()).append(StringDecoder.decode("")).append(loader.getWeightL()).append(StringDecoder.decode(""));
        if (syncMode) {
            onBiddingLoaderResult(loader);
        } else {
            handleLoaderResult(loader);
        }
        tryDispatchResult();
    }

    public void setStratifyCallback(AdLifecycleListener stratifyCallback) {
        this.stratifyCallback = stratifyCallback;
    }

    public void setLoadPending(boolean loadPending) {
        this.loadPending = loadPending;
    }

    /**
     * 关联瀑布流的第一组
     */
    public void setShowChain(AdLoaderStratifyGroup chain) {
        // The same chain becomes both stratifyGroup and parentGroup, so destroy also destroys it.
        this.stratifyGroup = chain;
        setParentGroup(chain);
    }

    @Override
    public void update(Observable o, Object arg) {
        // Only StratifyGroupState notices are handled; any other argument is ignored.
        if (!(arg instanceof StratifyGroupState)) {
            return;
        }
        StratifyGroupState state = (StratifyGroupState) arg;
        String type = state.groupName;
        // One group name reschedules a round for the mode and checks dispatch again. Another
        // delivers the parent tier's chain and its log. A third delivers a weight threshold that
        // is applied on the UI thread.
        if (StringDecoder.decode("").equals(type)) {
            String log = logTag + StringDecoder.decode("");
            if (syncMode) {
                scheduleBiddingLoad();
            } else {
                scheduleNextLoad();
            }
            tryDispatchResult();
        } else if (StringDecoder.decode("").equals(type)) {
            appendBiddingLog(state.parentGroup);
            onParentResult(state.parentGroup);
        } else if (StringDecoder.decode("").equals(type)) {
            String log = logTag + StringDecoder.decode("") + state.weight;
            ThreadUtils.runInUIThread(() -> {
                onWeightUpdate(state);
            });
        }
    }
}
