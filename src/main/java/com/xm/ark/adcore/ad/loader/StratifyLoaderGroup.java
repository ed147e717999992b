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

    public StratifyLoaderGroup(AdLoadConfig config) {
        super(config);
        String currentLoaderTag = StringDecoder.decode("");
        if (AdConfigHelper.isDebugMode()) {
            currentLoaderTag = StringDecoder.decode("");
        }
        logPrefix = StringDecoder.decode("")
                + sourceKey
                + StringDecoder.decode("")
                + config.getAdPosition()
                + StringDecoder.decode("")
                + requestTag
                + StringDecoder.decode("")
                + currentLoaderTag
                + StringDecoder.decode("");
    }

    public static StratifyLoaderGroup create(AdLoadConfig config, AdLoader worker) {
        StratifyLoaderGroup stratifyLoaderGroup = new StratifyLoaderGroup(config);
        stratifyLoaderGroup.attachLoader(worker);
        return stratifyLoaderGroup;
    }

    @Override
    protected void onLoadResult(AdLoader worker) {
        String msg = logPrefix
                + StringDecoder.decode("")
                + worker.getIndex()
                + StringDecoder.decode("")
                + worker.getPositionId()
                + StringDecoder.decode("");
        handleLoadResult(worker);
    }

    private void attachLoader(AdLoader worker) {
        currentLoader = worker;
        lastLoader = worker;
        if (worker.getParentAdLoaderStratifyGroup() == null ||
                !(worker.getParentAdLoaderStratifyGroup() instanceof StratifyLoaderGroup)) {
            logBuilder.append(StringDecoder.decode(""));
            recordLoader(worker);
            currentLoader = worker;
            lastLoader = worker;
            worker.setParentAdLoaderStratifyGroup(this);
        }
    }

    private void handleLoadResult(AdLoader worker) {
        if (isDestroyed()) {
            return;
        }
        if (worker.loadSucceed) {
            hasLoaded = true;
            AdLoader adLoader = getWorker();
            String loaderInfo = adLoader != null ?
                    StringDecoder.decode("")
                            + adLoader.getSceneAdId()
                            + StringDecoder.decode("")
                            + adLoader.getPositionId()
                            + StringDecoder.decode("")
                            + adLoader.getEcpmByProperty()
                            + StringDecoder.decode("")
                    : "";

            String toWork = logPrefix
                    + StringDecoder.decode("")
                    + worker.getIndex()
                    + StringDecoder.decode("")
                    + worker.getPositionId()
                    + StringDecoder.decode("")
                    + worker.getPositionId();
            String dupLoad = logPrefix
                    + StringDecoder.decode("")
                    + loaderInfo;

            ThreadUtils.runInUIThread(this::notifyAdLoaded);
        } else {
            hasLoaded = false;
            ThreadUtils.runInUIThread(this::notifyLoadFailed);
        }
    }

    private void notifyAdLoaded() {
        String failMsg = logPrefix
                + StringDecoder.decode("");
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    private void notifyLoadFailed() {
        if (listener != null) {
            listener.onAdFailed(StringDecoder.decode(""));
        }
    }

    @Override
    protected void onPrepare() {
    }

    @Override
    public AdLoader getNextLoader(boolean needRequest) {
        if (hasLoaded) {
            if (currentLoader != null) {
                AdLoader loader = currentLoader.getSucceedLoader();

                return loader;
            }
            if (!needRequest) {
                return null;
            }
            AdLoader needLaunchLoader = pickNextLoader(false);
            if (needLaunchLoader != null) {
                String logMsgLaunchFirst = logPrefix
                        + StringDecoder.decode("")
                        + needLaunchLoader.getPositionId();
                setWorker(needLaunchLoader);
                return getWorker();
            }
        }
        return null;
    }

    @Override
    public boolean canShow() {
        AdLoader worker = getWorker();
        if (worker != null) {
            if ((worker.isCache() || worker.isVADPosIdRequest() || worker.isHighEcpmPoolCache())
                    && worker.isHasTransferShow()) {
                AdLoader nextLoader = pickNextLoader(worker.isHighEcpmPoolCache());
                if (nextLoader != null) {
                    String logMsgNext = logPrefix
                            + StringDecoder.decode("")
                            + nextLoader.getPositionId();
                    logBuilder.append(StringDecoder.decode(""));
                    recordLoader(worker);

                    setWorker(nextLoader);
                    return canShow();
                }
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public void startLoad() {
        if (isDestroyed()) {
            return;
        }
        String startRequest = logPrefix
                + StringDecoder.decode("")
                + currentLoader.getPositionId();
        ThreadUtils.runInUIThread(this::loadCachedAd, false);
    }

    private void loadCachedAd() {
        onLoaderReady(currentLoader);
    }

    @Override
    protected void onLoaderReady(AdLoader loader) {
        if (loader == null) {
            return;
        }
        String loaderName = logPrefix
                + StringDecoder.decode("")
                + loader.getIndex()
                + StringDecoder.decode("")
                + loader.getPositionId()
                + StringDecoder.decode("");
        handleLoadResult(loader);
    }

    @Override
    public void showAd(Activity activity, int timeOut) {
        String showMsg = logPrefix
                + StringDecoder.decode("");
        //返回当前加载器
        if (hasLoaded) {
            AdLoader worker = getWorker();

            if (worker != null) {
                worker.setParentAdLoaderStratifyGroup(this);
                String showLoader = logPrefix
                        + StringDecoder.decode("");

                boolean hasTransferShow = worker.isHasTransferShow();

                //是否过期
                boolean loaderExpired = CacheEntry.isLoaderExpired(worker);
                if (hasTransferShow || loaderExpired) {
                    String reason = StringDecoder.decode(hasTransferShow ? "" : "");
                    String transferMsg = logPrefix
                            + reason
                            + StringDecoder.decode("")
                            + worker.getPositionId();

                    recordLoader(worker);

                    //执行item 展示策略
                    AdLoader shutFlagLoader = findReplacementLoader(worker.isHighEcpmPoolCache(), true);

                    if (shutFlagLoader == worker) {
                        shutFlagLoader = null;
                    }

                    if (shutFlagLoader != null) {
                        String nextMsg = logPrefix
                                + StringDecoder.decode("")
                                + shutFlagLoader.getPositionId();
                        logBuilder.append(StringDecoder.decode(""));
                        updateLoaderState(worker, false);

                        setWorker(shutFlagLoader);

                        showAd(activity, timeOut);
                    } else {

                        String tip = logPrefix + StringDecoder.decode("");

                        // no replacement loader: report the show failure to the listener if configured
                        if (getAdWorker() != null
                                && getAdWorker().shouldNotifyShowFail()
                                && listener != null) {

                            worker.showFailStat(StringDecoder.decode(""));
                            listener.onAdShowFailed(new ErrorInfo(
                                    506,
                                    StringDecoder.decode("")));
                            return;
                        }

                        worker.showFailStat(StringDecoder.decode("") + reason);
                        notifyShowFailed(new ErrorInfo(503, reason));

                    }
                    return;
                } else {

                    //执行item 展示策略
                    String worker2 = logPrefix
                            + StringDecoder.decode("")
                            + worker.getPositionId();

                    boolean impressionLimit = ImpressionLimitManager.hasImpressionLimit(worker);

                    AdLoader byEcpm;
                    if (!biddingEnabled) {
                        byEcpm = findHigherEcpmLoader(worker, impressionLimit);

                        if (byEcpm != null) {
                            logBuilder.append(StringDecoder.decode(""));

                            recordLoader(worker);

                            setWorker(byEcpm);

                            if (!worker.isCache()) {
                                appendCompareLog(compareLog, worker);
                                getAdWorker().uploadCompareLog(compareLog);
                            }

                            String msg2 = logPrefix + StringDecoder.decode("")
                                    + byEcpm.getEcpm()
                                    + StringDecoder.decode("")
                                    + worker.getEcpm()
                                    + StringDecoder.decode("");
                        } else {
                            if (ImpressionLimitManager.isInCooldown(worker)) {
                                String msg2 = StringDecoder.decode("");
                                String mgs3 = logPrefix + StringDecoder.decode("");
                                //释放自身占用缓存份额数
                                if (worker.isCache()) {
                                    String msg5 = logPrefix + StringDecoder.decode("");
                                    worker.subCacheQuoteCount();
                                }

                                //上报失败原因
                                StatisticsReporter.reportAdPlacementRequest(worker.getStatisticsAdBean(), 1);
                                hasLoaded = false;
                                if (listener != null) {
                                    listener.onAdShowFailed(new ErrorInfo(
                                            -500, StringDecoder.decode("")));
                                }
                                return;
                            } else {
                                String msg2 =
                                        logPrefix + StringDecoder.decode("")
                                ;
                                byEcpm = worker;
                            }
                        }
                    } else {
                        //竞价比较
                        AdLoader[] winLoaders = biddingLoaders(worker, impressionLimit);
                        byEcpm = winLoaders[0];
                        AdLoader fatherLoader = winLoaders[1];
                        if (byEcpm != null) {
                            if (worker.isCache()) {
                                worker.subCacheQuoteCount();
                            }
                            logBuilder.append(StringDecoder.decode(""));
                            recordLoader(worker);
                            setWorker(byEcpm);

                            if (!worker.isCache()) {
                                appendCompareLog(compareLog, worker);
                                getAdWorker().uploadCompareLog(compareLog);
                            }

                            if (ImpressionLimitManager.isInCooldown(worker)) {
                                //上报失败原因
                                StatisticsReporter.reportAdPlacementRequest(worker.getStatisticsAdBean(), 1);
                            }

                            String msg2 =
                                    logPrefix + StringDecoder.decode("")
                                            + byEcpm.getEcpm()
                                            + StringDecoder.decode("")
                                            + worker.getEcpm()
                                            + StringDecoder.decode("");
                        } else {
                            if (ImpressionLimitManager.isInCooldown(worker)) {
                                String msg2 = StringDecoder.decode("");
                                String mgs3 = logPrefix + StringDecoder.decode("");
                                //释放自身占用缓存份额数
                                if (worker.isCache()) {
                                    String msg5 = logPrefix + StringDecoder.decode("");
                                    worker.subCacheQuoteCount();
                                }

                                //上报失败原因
                                StatisticsReporter.reportAdPlacementRequest(worker.getStatisticsAdBean(), 1);
                                hasLoaded = false;
                                if (listener != null) {
                                    listener.onAdShowFailed(new ErrorInfo(
                                            -500, StringDecoder.decode("")));
                                }
                                return;
                            } else {
                                String msg2 =
                                        logPrefix + StringDecoder.decode("")
                                ;
                                byEcpm = worker;
                            }
                        }
                        //竞价胜出上报
                        BiddingHelper.reportBiddingWin(byEcpm, worker, fatherLoader);
                    }

                    worker = byEcpm;


                    AdLoader toEntity = worker.toEntity(context, getAdWorker(), adParams, adRequest, listener);
                    toEntity.setParentAdLoaderStratifyGroup(this);
                    toEntity.show(activity, timeOut);

                }
            } else {
                if (getAdWorker() != null
                        && getAdWorker().shouldNotifyShowFail()
                        && listener != null) {
                    listener.onAdShowFailed(new ErrorInfo(506,
                            StringDecoder.decode("")));
                    return;
                }
                String noWorkerMsg = logPrefix + StringDecoder.decode("");
                notifyShowFailed(new ErrorInfo(509, StringDecoder.decode("")));
            }
        } else {
            String msg = logPrefix
                    + StringDecoder.decode("");
            notifyShowFailed(new ErrorInfo(-500, StringDecoder.decode("")));
        }
    }
}
