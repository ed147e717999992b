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
        logPrefix = StringDecoder.decode("") + sourceName +
                StringDecoder.decode("") + config.getPageTag() + StringDecoder.decode("") + adTypeName + StringDecoder.decode("");
    }

    @Override
    public void show(Activity activity, int container) {

        String logTAG = logPrefix + StringDecoder.decode("");
        AdLoader currentLoader = getCurrentLoader();
        AdLoader stratifyLoader2;
        if (stratifyLoaders.size() > 0) {
            stratifyLoader2 = stratifyLoaders.get(0);
        } else {
            stratifyLoader2 = null;
        }

        AdLoader winnerLoader = currentLoader;// 最中展示的loader
        if (currentLoader != null) {
            currentLoader.setParentAdLoaderStratifyGroup(this);
            String l0 = logPrefix + StringDecoder.decode("");
            boolean currentIsRecall = currentLoader.isHasTransferShow();
            boolean currentNotValid = CacheEntry.isLoaderExpired(currentLoader);
            if (currentIsRecall || currentNotValid) {
                String source = StringDecoder.decode("");
                if (currentIsRecall) {
                    source = StringDecoder.decode("");
                }
                l0 = logPrefix + source + StringDecoder.decode("") + currentLoader.getPositionId();

                if (stratifyLoader2 != null) {
                    l0 = logPrefix + StringDecoder.decode("") + stratifyLoader2.getPositionId();
                    winnerLoader = stratifyLoader2;
                } else {
                    markLoaderUsed(currentLoader);
                    AdLoader loader = findNextLoader(currentLoader.isHighEcpmPoolCache(), true);
                    if (loader != currentLoader) {
                        stratifyLoader2 = loader;
                    }
                    if (stratifyLoader2 != null) {
                        l0 = logPrefix + StringDecoder.decode("") + stratifyLoader2.getPositionId();
                    }
                    winnerLoader = stratifyLoader2;
                }

                if (winnerLoader != null) {
                    debugLog.append(StringDecoder.decode(""));
                    // 需要将无缝衔接的父类信息进行更新
                    bindLoader(currentLoader, false);
                    onLoaderSelected(winnerLoader);

                    show(activity, container);
                } else {
                    // 没找到可衔接的广告位，展示失败
                    String log = logPrefix + StringDecoder.decode("");
                    currentLoader.showFailStat(StringDecoder.decode("") + source);
                    notifyShowFailed(new ErrorInfo(503, source));

                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return;
            }

            String sourceName = logPrefix + StringDecoder.decode("") + currentLoader.getPositionId();
            boolean currentHasLimit = ImpressionLimitManager.hasImpressionLimit(currentLoader);

            if (sortEnabled) {
                AdLoader[] shows = selectPair(currentLoader, currentHasLimit);
                stratifyLoader2 = shows[0];
                AdLoader bidTarget = shows[1];
                winnerLoader = stratifyLoader2;


                if (winnerLoader != null) {

                    if (currentLoader.isCache()) {
                        currentLoader.subCacheQuoteCount();
                    }

                    // 竞价胜利逻辑
                    debugLog.append(StringDecoder.decode(""));
                    markLoaderUsed(currentLoader);
                    onLoaderSelected(winnerLoader);
                    if (!currentLoader.isCache()) {
                        reportStatistic(statsHolder, currentLoader);
                        getAdCacheManager().refresh(statsHolder);
                    }

                    if (ImpressionLimitManager.isInCooldown(currentLoader)) {
                        StatisticsReporter.reportAdPlacementRequest(currentLoader.getStatisticsAdBean(), 1);
                    }

                    String pkLog = logPrefix + StringDecoder.decode("") + winnerLoader.getEcpm() + StringDecoder.decode("")
                            + currentLoader.getEcpm() + StringDecoder.decode("");
                } else {
                    // 竞价失败，且当前loader为被冷却的广告
                    if (ImpressionLimitManager.isInCooldown(currentLoader)) {
                        // 展示失败，且返回展示失败信息
                        StringDecoder.decode("");
                        String log = logPrefix + StringDecoder.decode("");
                        pendingShow = false;
                        StatisticsReporter.reportAdPlacementRequest(currentLoader.getStatisticsAdBean(), 1);


                        if (currentLoader.isCache()) {
                            log = logPrefix + StringDecoder.decode("");
                            currentLoader.subCacheQuoteCount();
                        } else {
                            reportStatistic(statsHolder, currentLoader);
                            getAdCacheManager().refresh(statsHolder);
                        }
                        if (adListener != null) {
                            adListener.onAdShowFailed(new ErrorInfo(-500, StringDecoder.decode("")));
                        }
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        return;
                    } else {
                        String log = logPrefix + StringDecoder.decode("");
                        winnerLoader = currentLoader;
                    }
                }
                BiddingHelper.reportBiddingWin(winnerLoader, currentLoader, bidTarget);
            } else {
                if (compareEcpm(currentLoader, stratifyLoader2) < 0) {
                    debugLog.append(StringDecoder.decode(""));
                    markLoaderUsed(stratifyLoader2);
                    onLoaderSelected(stratifyLoader2);
                    currentLoader = stratifyLoader2;
                }

                AdLoader chosenLoader = selectLoader(currentLoader, currentHasLimit);
                if (chosenLoader != null) {
                    // 竞价胜利逻辑
                    debugLog.append(StringDecoder.decode(""));
                    markLoaderUsed(currentLoader);
                    onLoaderSelected(chosenLoader);
                    if (!currentLoader.isCache()) {
                        reportStatistic(statsHolder, currentLoader);
                        getAdCacheManager().refresh(statsHolder);
                    }
                    String pkLog = logPrefix + StringDecoder.decode("") + chosenLoader.getEcpm() + StringDecoder.decode("")
                            + currentLoader.getEcpm() + StringDecoder.decode("");

                } else {
                    // 竞价失败，且当前loader为被冷却的广告
                    if (ImpressionLimitManager.isInCooldown(currentLoader)) {
                        // 展示失败，且返回展示失败信息
                        StringDecoder.decode("");
                        String log = logPrefix + StringDecoder.decode("");
                        pendingShow = false;
                        StatisticsReporter.reportAdPlacementRequest(currentLoader.getStatisticsAdBean(), 1);


                        if (currentLoader.isCache()) {
                            log = logPrefix + StringDecoder.decode("");
                            currentLoader.subCacheQuoteCount();
                        } else {
                            reportStatistic(statsHolder, currentLoader);
                            getAdCacheManager().refresh(statsHolder);
                        }
                        if (adListener != null) {
                            adListener.onAdShowFailed(new ErrorInfo(-500, StringDecoder.decode("")));
                        }
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        return;
                    } else {
                        String log = logPrefix + StringDecoder.decode("");
                        chosenLoader = currentLoader;
                    }
                }
                winnerLoader = chosenLoader;
            }

            AdLoader toEntity = winnerLoader.toEntity(sceneConfig, getAdCacheManager(), adStrategy, adRequest, adListener);
            toEntity.setParentAdLoaderStratifyGroup(this);
            toEntity.show(activity, container);

        } else {
            // 当前广告位为空，准备展示失败
            String l0 = logPrefix + StringDecoder.decode("");
            pendingShow = false;

            if (getAdCacheManager().isShowIntercepted(adRequest)) {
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
    public boolean hasNextLoader() {
        AdLoader currentLoader = getCurrentLoader();
        int i = 0;
        if (currentLoader != null) {
            if ((!currentLoader.isCache() && !currentLoader.isVADPosIdRequest()) && !currentLoader.isHighEcpmPoolCache() ||
                    !currentLoader.isHasTransferShow()) {
                for (; i < 10; i++) {}
                return true;
            }

            // 尝试获取同源的下一个广告位
            AdLoader stratifyLoader2 = pollNextLoader(currentLoader.isHighEcpmPoolCache());
            if (stratifyLoader2 != null) {
                String logTAG = logPrefix + StringDecoder.decode("") + stratifyLoader2.getPositionId();
                debugLog.append(StringDecoder.decode(""));
                markLoaderUsed(currentLoader);
                onLoaderSelected(stratifyLoader2);
                boolean hasNext = hasNextLoader();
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


        if (lossLoader != null) {
            if (lossLoader.getParentAdLoaderStratifyGroup() != null) {
                debugLog.append(StringDecoder.decode(""));
                lossLoader.getParentAdLoaderStratifyGroup().markLoaderUsed(lossLoader);
            }
            if (!lossLoader.isCache()) {
                reportStatistic(statsHolder, lossLoader);
            }
        }

        if (!winLoader.isCache()) {
            debugLog.append(StringDecoder.decode(""));
            markLoaderUsed(winLoader);
            reportStatistic(statsHolder, winLoader);
            onLoaderSelected(winLoader);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
