/*
 * Runs the show step of a layered waterfall group that builds on the bidding group. show starts
 * from the current loader and replaces it when it has already been shown by transfer or its cache
 * entry has expired. It then weighs the current loader against the waiting loaders, through
 * selectLoaders when bidding is on and through compareLoaders and selectLoader otherwise. The
 * chosen loader is turned into an entity that is shown in the container. canDispatch steps through
 * same-pool loaders until one can go on. onBiddingCompared drops the loser and makes a non-cached
 * winner current. All three methods share the current loader, the loaders list and logBuilder.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.os.Build;

import com.xm.ark.adcore.ad.loader.cache.CacheEntry;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.obraren.step_obraren.StringDecoder;

import unnamed.StatisticsReporter;

/**
 * 分层水瀑的show进行逻辑封装的类
 *
 */
public class StratifyShowGroup extends AdBiddingStratifyGroup {

    public StratifyShowGroup(AdLoadConfig config) {
        super(config);
        logTag = StringDecoder.decode("") + adSource +
                StringDecoder.decode("") + config.getPageTag() + StringDecoder.decode("") + tag + StringDecoder.decode("");
    }

    @Override
    public void show(Activity activity, int container) {

        String logTAG = logTag + StringDecoder.decode("");
        AdLoader currentLoader = getCurrentLoader();
        AdLoader candidateLoader;
        // Only the head of the loaders list is a candidate. An empty list leaves the candidate
        // null.
        if (loaders.size() > 0) {
            candidateLoader = loaders.get(0);
        } else {
            candidateLoader = null;
        }

        AdLoader winnerLoader = currentLoader;// 最中展示的loader
        if (currentLoader != null) {
            // The loader is linked back to this group before any branch, so every path that shows
            // or fails it can reach the group.
            currentLoader.setParentAdLoaderStratifyGroup(this);
            String showLog = logTag + StringDecoder.decode("");
            boolean currentIsRecall = currentLoader.isHasTransferShow();
            boolean currentNotValid = CacheEntry.isLoaderExpired(currentLoader);
            // A loader already shown by transfer, or whose cache entry has expired, cannot be
            // shown again and must be replaced or fail.
            if (currentIsRecall || currentNotValid) {
                String source = StringDecoder.decode("");
                if (currentIsRecall) {
                    source = StringDecoder.decode("");
                }
                showLog = logTag + source + StringDecoder.decode("") + currentLoader.getPositionId();

                // The list head is preferred when it differs from the current loader. Otherwise
                // the current loader is dropped and the best loader from the same pool is picked.
                // A pick equal to the dropped loader counts as none.
                if (candidateLoader != null && candidateLoader != currentLoader) {
                    showLog = logTag + StringDecoder.decode("") + candidateLoader.getPositionId();
                    winnerLoader = candidateLoader;
                } else {
                    dropLoader(currentLoader);
                    AdLoader loader = pickBestLoader(currentLoader.isHighEcpmPoolCache(), true);
                    candidateLoader = loader != currentLoader ? loader : null;
                    if (candidateLoader != null) {
                        showLog = logTag + StringDecoder.decode("") + candidateLoader.getPositionId();
                    }
                    winnerLoader = candidateLoader;
                }

                if (winnerLoader != null) {
                    logBuilder.append(StringDecoder.decode(""));
                    // 需要将无缝衔接的父类信息进行更新
                    bindLoader(currentLoader, false);
                    setCurrentLoader(winnerLoader);

                    // The recursive call checks the new current loader from the top, so a
                    // replacement that is itself expired or transferred goes through this branch
                    // again.
                    show(activity, container);
                } else {
                    // 没找到可衔接的广告位，展示失败
                    String log = logTag + StringDecoder.decode("");
                    // The source text recorded for the transfer or expiry case goes both into the
                    // loader's fail stat and into the 503 error.
                    currentLoader.showFailStat(StringDecoder.decode("") + source);
                    notifyShowFailed(new ErrorInfo(503, source));

                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                // Returning here keeps an expired or transferred loader out of the comparison
                // below.
                return;
            }

            String sourceName = logTag + StringDecoder.decode("") + currentLoader.getPositionId();
            boolean currentHasLimit = ImpressionLimitManager.hasImpressionLimit(currentLoader);

            // selectLoaders returns a pair. Index 0 is the loader to show instead of the current
            // one, or null, and index 1 is the target later passed to reportBiddingWin.
            if (bidding) {
                AdLoader[] shows = selectLoaders(currentLoader, currentHasLimit);
                candidateLoader = shows[0];
                AdLoader bidTarget = shows[1];
                winnerLoader = candidateLoader;


                if (winnerLoader != null) {

                    // A cached loader that is about to be dropped has its quote count reduced
                    // first.
                    if (currentLoader.isCache()) {
                        currentLoader.subCacheQuoteCount();
                    }

                    // 竞价胜利逻辑
                    logBuilder.append(StringDecoder.decode(""));
                    dropLoader(currentLoader);
                    setCurrentLoader(winnerLoader);
                    // The local currentLoader still holds the loader just dropped. A non-cached
                    // one is reported and the worker's cache for positionKey is refreshed,
                    // mirroring the cached case above.
                    if (!currentLoader.isCache()) {
                        reportStatistic(positionKey, currentLoader);
                        getWorker().updateCache(positionKey);
                    }

                    // A dropped loader in cooldown is still reported as a placement request, with
                    // count 1.
                    if (ImpressionLimitManager.isInCooldown(currentLoader)) {
                        StatisticsReporter.reportAdPlacementRequest(currentLoader.getStatisticsAdBean(), 1);
                    }

                    String pkLog = logTag + StringDecoder.decode("") + winnerLoader.getEcpm() + StringDecoder.decode("")
                            + currentLoader.getEcpm() + StringDecoder.decode("");
                } else {
                    // 竞价失败，且当前loader为被冷却的广告
                    if (ImpressionLimitManager.isInCooldown(currentLoader)) {
                        // 展示失败，且返回展示失败信息
                        StringDecoder.decode("");
                        String log = logTag + StringDecoder.decode("");
                        // The showing flag is reset because this call will not show anything.
                        showing = false;
                        StatisticsReporter.reportAdPlacementRequest(currentLoader.getStatisticsAdBean(), 1);


                        if (currentLoader.isCache()) {
                            log = logTag + StringDecoder.decode("");
                            currentLoader.subCacheQuoteCount();
                        } else {
                            reportStatistic(positionKey, currentLoader);
                            getWorker().updateCache(positionKey);
                        }
                        if (adListener != null) {
                            adListener.onAdShowFailed(new ErrorInfo(-500, StringDecoder.decode("")));
                        }
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        return;
                    } else {
                        String log = logTag + StringDecoder.decode("");
                        // When the current loader is not in cooldown, it wins by default and is
                        // shown itself.
                        winnerLoader = currentLoader;
                    }
                }
                // Every bidding outcome that gets this far reports the win with the winner, the
                // previous current loader and the bid target.
                BiddingHelper.reportBiddingWin(winnerLoader, currentLoader, bidTarget);
            } else {
                // A negative result means the candidate ranks above the current loader. The
                // candidate is then taken out of the list and made current, and the local is
                // rebound so that selectLoader compares against it.
                if (compareLoaders(currentLoader, candidateLoader) < 0) {
                    logBuilder.append(StringDecoder.decode(""));
                    dropLoader(candidateLoader);
                    setCurrentLoader(candidateLoader);
                    currentLoader = candidateLoader;
                }

                AdLoader chosenLoader = selectLoader(currentLoader, currentHasLimit);
                if (chosenLoader != null) {
                    // 竞价胜利逻辑
                    logBuilder.append(StringDecoder.decode(""));
                    dropLoader(currentLoader);
                    setCurrentLoader(chosenLoader);
                    // As in the bidding branch, currentLoader here still refers to the dropped
                    // loader, not the new current one.
                    if (!currentLoader.isCache()) {
                        reportStatistic(positionKey, currentLoader);
                        getWorker().updateCache(positionKey);
                    }
                    String pkLog = logTag + StringDecoder.decode("") + chosenLoader.getEcpm() + StringDecoder.decode("")
                            + currentLoader.getEcpm() + StringDecoder.decode("");

                } else {
                    // 竞价失败，且当前loader为被冷却的广告
                    if (ImpressionLimitManager.isInCooldown(currentLoader)) {
                        // 展示失败，且返回展示失败信息
                        StringDecoder.decode("");
                        String log = logTag + StringDecoder.decode("");
                        showing = false;
                        StatisticsReporter.reportAdPlacementRequest(currentLoader.getStatisticsAdBean(), 1);


                        if (currentLoader.isCache()) {
                            log = logTag + StringDecoder.decode("");
                            currentLoader.subCacheQuoteCount();
                        } else {
                            reportStatistic(positionKey, currentLoader);
                            getWorker().updateCache(positionKey);
                        }
                        if (adListener != null) {
                            adListener.onAdShowFailed(new ErrorInfo(-500, StringDecoder.decode("")));
                        }
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        return;
                    } else {
                        String log = logTag + StringDecoder.decode("");
                        chosenLoader = currentLoader;
                    }
                }
                // By this point winnerLoader is never null: it holds either the loader
                // selectLoader chose or the current loader.
                winnerLoader = chosenLoader;
            }

            // What gets shown is the entity built from the winner with this call's context,
            // worker, params, requestId and listener, not the winner itself. That is why the
            // entity gets this group as its parent too.
            AdLoader toEntity = winnerLoader.toEntity(context, getWorker(), workerParams, requestId, adListener);
            toEntity.setParentAdLoaderStratifyGroup(this);
            toEntity.show(activity, container);

        } else {
            // 当前广告位为空，准备展示失败
            String showLog = logTag + StringDecoder.decode("");
            showing = false;

            // With no current loader, the error is 509 when the worker reports this requestId's
            // show as intercepted, and 500 otherwise.
            if (getWorker().isShowIntercepted(requestId)) {
                notifyShowFailed(new ErrorInfo(509, StringDecoder.decode("")));
            } else {
                notifyShowFailed(new ErrorInfo(500, StringDecoder.decode("")));
            }
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 判断当前竞价分层是否还能继续
     */
    @Override
    public boolean canDispatch() {
        AdLoader currentLoader = getCurrentLoader();
        int i = 0;
        if (currentLoader != null) {
            // Because && binds tighter than ||, this returns true for a loader that is non-cached,
            // not a VAD request and not from the high-eCPM pool, and also for any loader that has
            // not transferred its show. For example, a cached loader with no transfer returns
            // true, while a cached loader that has transferred goes on below.
            if ((!currentLoader.isCache() && !currentLoader.isVADPosIdRequest()) && !currentLoader.isHighEcpmPoolCache() ||
                    !currentLoader.isHasTransferShow()) {
                for (; i < 10; i++) {}
                return true;
            }

            // 尝试获取同源的下一个广告位
            AdLoader candidateLoader = getLoader(currentLoader.isHighEcpmPoolCache());
            if (candidateLoader != null) {
                String logTAG = logTag + StringDecoder.decode("") + candidateLoader.getPositionId();
                logBuilder.append(StringDecoder.decode(""));
                dropLoader(currentLoader);
                setCurrentLoader(candidateLoader);
                // The old loader is dropped before the recursion, so each round checks a different
                // current loader. The recursion stops at one that can dispatch or when getLoader
                // returns null.
                boolean hasNext = canDispatch();
                for (; i < 10; i++) {}
                return hasNext;
            }
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return false;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        // Without a current loader there is nothing left to dispatch.
        return false;
    }

    /**
     * 竞价结束，准备将loader展示
     *
     * @param winLoader  winLoader
     * @param lossLoader lossLoader
     */
    @Override
    protected void onBiddingCompared(AdLoader winLoader, AdLoader lossLoader) {


        // The loser is dropped from its own parent group, which need not be this one. A null
        // loser, or a loser that is the winner, is skipped. A non-cached loser is still reported.
        if (lossLoader != null && lossLoader != winLoader) {
            if (lossLoader.getParentAdLoaderStratifyGroup() != null) {
                logBuilder.append(StringDecoder.decode(""));
                lossLoader.getParentAdLoaderStratifyGroup().dropLoader(lossLoader);
            }
            if (!lossLoader.isCache()) {
                reportStatistic(positionKey, lossLoader);
            }
        }

        // Only a non-cached winner is taken out of the list, reported and made current. A cached
        // winner leaves the current loader unchanged here.
        if (!winLoader.isCache()) {
            logBuilder.append(StringDecoder.decode(""));
            removeLoader(winLoader, false);
            reportStatistic(positionKey, winLoader);
            setCurrentLoader(winLoader);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
