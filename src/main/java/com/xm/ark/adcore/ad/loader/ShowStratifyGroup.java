/*
 * Shows ads for a chain of stratify groups. show hands off to the static showLoader. It takes the
 * group's available loader; when there is none it passes the show to nextGroup or reports a
 * failure. A usable loader is shown in normal mode, where selectLoader or, when bidding,
 * selectLoaders may swap in a substitute, and impression cooldown can abort. A loader that was
 * transferred or has expired is replaced by a downgrade loader and show runs again. canDispatch
 * walks the same availability rules without showing. The steps share the group's loaders list,
 * current loader, showing flag and the worker cache keyed by positionKey.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.os.Build;

import com.xm.ark.adcore.ad.loader.cache.CacheEntry;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

import unnamed.StatisticsReporter;

/**
 * 对loader进行展示
 */
public class ShowStratifyGroup extends AdLoaderChain {

    public ShowStratifyGroup(AdLoadConfig host) {
        super(host);
        logTag = StringDecoder.decode("") + adSource + StringDecoder.decode("") + host.getPageTag()
                + StringDecoder.decode("") + tag + StringDecoder.decode("");
}

    @Override
    public void show(Activity activity, int extra) {
        // Passes this group in, so a later call to group.show in showLoader re-enters this same
        // method.
        showLoader(this, activity, extra);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public boolean canDispatch() {
        AdLoader selectLoader = getAvailableLoader(true);
        // With no available loader, the answer comes from the next group in the chain. The last
        // group answers false.
        if (selectLoader == null) {
            if (nextGroup != null) {
                boolean available = nextGroup.canDispatch();
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return available;
            }
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return false;
        }
        // A cache, VAD or high-eCPM-pool loader that has already been transferred for showing is
        // not usable. If getLoader finds a replacement, the old loader is dropped and the
        // replacement becomes current. canDispatch then runs again to check that replacement.
        if (selectLoader.isCache() || selectLoader.isVADPosIdRequest() || selectLoader.isHighEcpmPoolCache()) {
            if (selectLoader.isHasTransferShow()) {
                AdLoader pickLoader = getLoader(selectLoader.isHighEcpmPoolCache());
                if (pickLoader != null) {
                    String reuseTag = logTag + StringDecoder.decode("") + pickLoader.getPositionId();
                    logBuilder.append(StringDecoder.decode(""));
                    dropLoader(selectLoader);
                    setCurrentLoader(pickLoader);
                    boolean available = canDispatch();
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return available;
                }
            }
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return true;
    }

    /**
     * Ranks by eCPM first, then by priorityS, then by weightL. Each comparison keeps the current
     * pick unless the newcomer is strictly greater, so on a full tie the earliest loader wins.
     * Example: (ecpm 10, pri 1) loses to (10, 2), and (12, 0) beats both. An empty list returns
     * null.
     */
    private static AdLoader selectBestLoader(List<AdLoader> loaders) {
        AdLoader selectedLoader = null;
        for (AdLoader loader : loaders) {
            if (selectedLoader == null) {
                selectedLoader = loader;
            } else {
                if (selectedLoader.getEcpm() == loader.getEcpm()) {
                    if (selectedLoader.getPriorityS() == loader.getPriorityS()) {
                        if (selectedLoader.getWeightL() < loader.getWeightL()) {
                            selectedLoader = loader;
                        }
                    } else {
                        if (selectedLoader.getPriorityS() < loader.getPriorityS()) {
                            selectedLoader = loader;
                        }
                    }
                } else {
                    if (selectedLoader.getEcpm() < loader.getEcpm()) {
                        selectedLoader = loader;
                    }
                }
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return selectedLoader;
    }

    /**
     * 找到匹配条件的AdLoader，并执行show
     */
    protected static void showLoader(AdLoaderChain group, Activity activity, int extra) {
        String llTag = group.tag;
        final String logShowTag = group.logTag + StringDecoder.decode("");
        AdLoader selectLoader = group.getAvailableLoader(true);
        // The ranking is taken before any loader is dropped. The transfer/expired branch relies on
        // it to choose a downgrade.
        AdLoader highestLoader = selectBestLoader(group.loaders);
        // The worker's cache entry for this position is cleared whenever the group holds any
        // loaders, before any show path runs.
        if (group.loaders.size() > 0) {
            group.getWorker().removeCache(group.positionKey);
        }
        if (selectLoader == null) {
            if (group.nextGroup != null) {
                // 交给控制器展示
                String delegateTag = group.logTag + StringDecoder.decode("");
                group.nextGroup.show(activity, extra);
            } else {
                String noAdTag = group.logTag + StringDecoder.decode("");
                // The showing flag is cleared before the failure is reported. Code 509 means the
                // worker intercepted the show for this position; any other case gets 500.
                group.showing = false;
                int respCode;
                String message;
                if (group.getWorker().isShowIntercepted(group.positionKey)) {
                    respCode = 509;
                    message = StringDecoder.decode("");
                } else {
                    respCode = 500;
                    message = StringDecoder.decode("");
                }
                if (group.adListener != null) {
                    // 对外返回错误
                    group.adListener.onAdShowFailed(new ErrorInfo(respCode, message));
                }
            }
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        selectLoader.setParentAdLoaderStratifyGroup(group);
        final String agreeShowTag = group.logTag + StringDecoder.decode("");

        // Normal mode applies only when the loader is neither transferred nor expired. Otherwise
        // the else branch looks for a downgrade loader.
        final boolean highEcpmPool = selectLoader.isHasTransferShow();
        final boolean expired = CacheEntry.isLoaderExpired(selectLoader);
        if (!highEcpmPool && !expired) {
            //普通模式
            String normalTag = group.logTag + StringDecoder.decode("") + selectLoader.getPositionId();
            // The impression-limit state is passed into the selection, which may return a
            // substitute loader.
            boolean impressionLimit = ImpressionLimitManager.hasImpressionLimit(selectLoader);
            AdLoader targetLoader;
            if (!group.bidding) {
                // 不走竞价
                targetLoader = group.selectLoader(selectLoader, impressionLimit);
                if (targetLoader != null) {
                    group.logBuilder.append(StringDecoder.decode(""));
                    group.dropLoader(selectLoader);
                    group.setCurrentLoader(targetLoader);
                    if (!selectLoader.isCache()) {
                        group.cacheLoader(group.positionKey, selectLoader);
                        group.getWorker().removeCache(group.positionKey);
                    }
                    String ecpmTag = group.logTag + StringDecoder.decode("") + targetLoader.getEcpm()
                            + StringDecoder.decode("") + selectLoader.getEcpm() + StringDecoder.decode("");
                } else {
                    // With no substitute and the original in cooldown, the request is still
                    // counted. A non-cache loader is moved to the cache pool, while a cache loader
                    // only has its reference count reduced. Showing ends with error -500.
                    if (ImpressionLimitManager.isInCooldown(selectLoader)) {
                        StringDecoder.decode("");
                        String cooldownTag = group.logTag + StringDecoder.decode("");
                        // 冷却期：计入请求统计
                        StatisticsReporter.reportAdPlacementRequest(selectLoader.getStatisticsAdBean(), 1);
                        if (!selectLoader.isCache()) {
                            group.logBuilder.append(StringDecoder.decode(""));
                            group.dropLoader(selectLoader);
                            group.cacheLoader(group.positionKey, selectLoader);
                            group.getWorker().removeCache(group.positionKey);
                        } else {
                            // 缓存：仅减少引用计数
                            String quoteTag = group.logTag + StringDecoder.decode("");
                            selectLoader.subCacheQuoteCount();
                        }
                        group.showing = false;
                        if (group.adListener != null) {
                            group.adListener.onAdShowFailed(new ErrorInfo(-500, StringDecoder.decode("")));
                        }
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        return;
                    }
                    String fallbackTag = group.logTag + StringDecoder.decode("");
                    // No substitute and no cooldown: the original loader is shown itself.
                    targetLoader = selectLoader;
                }
            } else {
                // 参与竞价
                AdLoader[] pair = group.selectLoaders(selectLoader, impressionLimit);
                targetLoader = pair[0];
                AdLoader downgradeLoader = pair[1];
                if (targetLoader != null) {
                    // Unlike the non-bidding path, a cache original gives back one reference when
                    // it is replaced.
                    if (selectLoader.isCache()) {
                        selectLoader.subCacheQuoteCount();
                    }
                    group.logBuilder.append(StringDecoder.decode(""));
                    group.dropLoader(selectLoader);
                    group.setCurrentLoader(targetLoader);
                    if (!selectLoader.isCache()) {
                        group.cacheLoader(group.positionKey, selectLoader);
                        group.getWorker().removeCache(group.positionKey);
                    }
                    // 原始 loader 处于冷却期时计入请求统计
                    if (ImpressionLimitManager.isInCooldown(selectLoader)) {
                        StatisticsReporter.reportAdPlacementRequest(selectLoader.getStatisticsAdBean(), 1);
                    }
                    String ecpmTag = group.logTag + StringDecoder.decode("") + targetLoader.getEcpm()
                            + StringDecoder.decode("") + selectLoader.getEcpm() + StringDecoder.decode("");
                } else {
                    if (ImpressionLimitManager.isInCooldown(selectLoader)) {
                        StringDecoder.decode("");
                        String cooldownTag = group.logTag + StringDecoder.decode("");
                        StatisticsReporter.reportAdPlacementRequest(selectLoader.getStatisticsAdBean(), 1);
                        if (!selectLoader.isCache()) {
                            group.logBuilder.append(StringDecoder.decode(""));
                            group.dropLoader(selectLoader);
                            group.cacheLoader(group.positionKey, selectLoader);
                            group.getWorker().removeCache(group.positionKey);
                        } else {
                            String quoteTag = group.logTag + StringDecoder.decode("");
                            selectLoader.subCacheQuoteCount();
                        }
                        group.showing = false;
                        if (group.adListener != null) {
                            group.adListener.onAdShowFailed(new ErrorInfo(-500, StringDecoder.decode("")));
                        }
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                        return;
                    }
                    String fallbackTag = group.logTag + StringDecoder.decode("");
                    targetLoader = selectLoader;
                }
                // Reached for both outcomes. targetLoader is either the substitute or the
                // original.
                BiddingHelper.reportBiddingWin(targetLoader, selectLoader, downgradeLoader);
            }

            // The loader actually shown is built by toEntity from the group's context, worker,
            // params, position key and listener. Its parent group is set just like the selected
            // loader's.
            AdLoader showLoader = targetLoader.toEntity(group.context, group.getWorker(), group.workerParams, group.positionKey, group.adListener);
            showLoader.setParentAdLoaderStratifyGroup(group);
            showLoader.show(activity, extra);
        } else {
            // 已转移展示或已过期，改用其他 loader
            String failReason = StringDecoder.decode(highEcpmPool ? "" : "");
            String transferTag = group.logTag + failReason + StringDecoder.decode("") + selectLoader.getPositionId();
            // The downgrade is the loader ranked highest earlier, unless that is the failed loader
            // itself. In that case the failed loader is dropped and pickBestLoader picks again. A
            // result equal to the failed loader counts as no downgrade.
            AdLoader downgradeLoader = highestLoader == selectLoader ? null : highestLoader;
            if (downgradeLoader != null) {
                group.loaders.remove(downgradeLoader);
                String downgradeTag = group.logTag + StringDecoder.decode("") + downgradeLoader.getPositionId();
            } else {
                group.dropLoader(selectLoader);
                AdLoader nextLoader = group.pickBestLoader(selectLoader.isHighEcpmPoolCache(), true);
                downgradeLoader = nextLoader == selectLoader ? null : nextLoader;
                if (downgradeLoader != null) {
                    String nextTag = group.logTag + StringDecoder.decode("") + downgradeLoader.getPositionId();
                }
            }
            // With a downgrade, the failed loader is removed and the downgrade becomes current.
            // group.show then repeats the whole selection using the new current loader.
            if (downgradeLoader != null) {
                String replaceTag = group.logTag + StringDecoder.decode("") + downgradeLoader.getPositionId();
                group.logBuilder.append(StringDecoder.decode(""));
                group.removeLoader(selectLoader, false);
                group.setCurrentLoader(downgradeLoader);
                group.show(activity, extra);
            } else {
                String failTag = group.logTag + StringDecoder.decode("");
                // With no downgrade, a show-fail stat is recorded and the listener receives 503,
                // carrying failReason.
                selectLoader.showFailStat(StringDecoder.decode("") + failReason);
                if (group.adListener != null) {
                    group.adListener.onAdShowFailed(new ErrorInfo(503, failReason));
                }
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

}
