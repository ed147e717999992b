/*
 * Builds a chain of ad loaders for one ad position from its configured items. Setting the position
 * config starts loadAllItems on the link whose index is 1. That method asks AdLoaderDispatcher for
 * a loader for each item and puts consecutive items of equal priority into one link. It appends a
 * new ParallelAdLoader or CachedAdLoader whenever the priority changes. New links share this
 * link's callback, position config and observers, and get a copy of its load config. Subclasses
 * choose parallel or cached links through useParallel.
 */
package com.xm.ark.adcore.ad.loader;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.core.AdCoreManager;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;
import java.util.Observer;

/**
 * 广告加载器的代理无差别代码
 *
 */
public abstract class AdLoaderHost extends AdLoaderChain {

    /**
     * 是否使用并发加载
     */
    protected boolean useParallel;

    /**
     * Shared by every link built in loadAllItems and passed in each dispatcher request. It must be
     * set before loadAllItems runs, since that method reads its item list.
     */
    protected PositionConfigBean positionConfig;

    /**
     * Template that createGroup copies for each new link in the chain.
     */
    protected AdLoadConfig group;

    /**
     * 加载回调, 传给按优先级新建的加载器
     */
    protected AdLifecycleListener loadCallback;

    public AdLoaderHost(AdLoadConfig config) {
        super(config);
        this.group = config;
    }

    /**
     * A missing item list counts as zero items, which makes loadAllItems return without building
     * anything.
     */
    private int getAdConfigCount() {
        return positionConfig.getAdConfig() != null ? positionConfig.getAdConfig().size() : 0;
    }

    /**
     * 构建请求参数
     */
    protected AdLoaderDispatcher.LoadParams buildRequest() {
        // Every request carries useParallel as its prefetch flag, and the timestamp stored by
        // setLoadTimeout as the config time cost.
        AdLoaderDispatcher.LoadParams params = new AdLoaderDispatcher.LoadParams();
        params.positionId = posId;
        params.prefetch = useParallel;
        params.context = context;
        params.positionConfig = positionConfig;
        params.adWorker = worker;
        params.sceneRequest = requestInfo.getRequest();
        params.requestConfigTimeCost = requestInfo.getTimestamp();

        return params;
    }

    /**
     * 加载单个广告配置项
     */
    protected AdLoaderDispatcher.LoaderResult loadPositionItem(PositionConfigBean.PositionConfigItem item, @Nullable PositionItemFilter filter) {

        // The type config is looked up by the current attempt value. The fresh id assigner for
        // this position is bound only when a loader was produced.
        GlobalConfigBean.PositionAdTypeConfig typeConfig = AdConfigManager.getInstance().getConfig(getAttempt());
        LoaderIdAssigner newIdAssigner = new LoaderIdAssigner(getPosId());

        AdLoaderDispatcher.LoaderResult result = AdLoaderDispatcher.loadSingleItem(
                buildRequest(), item, typeConfig, filter
        );
        AdLoader loader = result.loader;
        // With no loader, the dispatcher result is returned unchanged so the caller can still read
        // its filtered flag.
        if (loader == null) {
            if (!TextUtils.isEmpty(result.message)) {
                String message = logTag + result.message;
            }
            return result;
        }
        newIdAssigner.bindLoader(loader);

        return result;
    }

    /**
     * The caller passes the item priority as the index and the position's bid-strategy flag as the
     * loaded value.
     */
    protected AdLoadConfig createGroup(int priority, boolean offline) {
        AdLoadConfig newGroup = group.copy();
        newGroup.setIndex(priority);
        newGroup.setLoaded(offline);
        return newGroup;
    }

    void setLoadTimeout(long timeout) {
        requestInfo.setTimestamp(timeout);
    }

    /**
     * Hook for subclasses to change how an item is loaded; the default delegates to
     * loadPositionItem.
     */
    protected AdLoaderDispatcher.LoaderResult tryLoadItem(PositionConfigBean.PositionConfigItem item, PositionItemFilter filter) {
        return loadPositionItem(item, filter);
    }

    protected void loadAllItems() {

        // Links created below get the config assigned directly rather than through
        // setPositionConfig, so they never run this walk themselves.
        if (index != 1) {
            return;
        }

        if (getAdConfigCount() == 0) {
            return;
        }

        AdPlatformSwitchFilter adPlatformSwitchFilter = null;

        // The platform switch filter is applied only in debug mode; otherwise the dispatcher gets
        // a null filter.
        if (AdCoreManager.isDebugMode()) {
            adPlatformSwitchFilter = new AdPlatformSwitchFilter();
        }

        boolean showToast = false;

        AdLoaderHost adLoaderChain = this;
        for (PositionConfigBean.PositionConfigItem item : positionConfig.getAdConfig()) {

            AdLoaderDispatcher.LoaderResult result = tryLoadItem(item, adPlatformSwitchFilter);

            // Remembers whether any item was filtered, so the toast shows once after the loop
            // rather than once per item.
            showToast = showToast | result.filtered;

            if (result.loader == null) {
                continue;
            }

            int priority = item.getPriorityS();

            // 优先级变化时新建一个加载器并接到链上
            if (priority != adLoaderChain.getPriority()) {

                AdLoadConfig newGroup = createGroup(priority, positionConfig.isBidStrategy());
                AdLoaderHost newLoaderChain = useParallel ? new ParallelAdLoader(newGroup, positionConfig)
                        : new CachedAdLoader(newGroup, positionConfig);
                newLoaderChain.setLoadCallback(loadCallback);
                newLoaderChain.positionConfig = positionConfig;
                // Observers are copied from this link's observable so results from later links
                // reach the same listeners.
                List<Observer> observers = null;
                if (observable != null) {
                    observers = observable.getObservers();
                }

                if (observers != null && observers.size() > 0) {
                    for (Observer observer : observers) {
                        newLoaderChain.addObserver(observer);
                    }

                }

                // The new link is appended after the current tail and becomes the tail, so later
                // items attach to it.
                adLoaderChain.setNext(newLoaderChain);
                adLoaderChain = newLoaderChain;
            }

            // Statistics are adjusted with the tail link's value before the loader is cached on
            // that tail.
            result.loader.fixBidAlgorithmStatistics(adLoaderChain.getStratifyBestWaiting());
            adLoaderChain.cacheLoader(result.loader);
        }

        if (showToast) {
            Toast.makeText(AdCoreManager.getApplication(),
                    StringDecoder.decode(""),
                    Toast.LENGTH_SHORT).show();
        }
    }

    public void setLoadCallback(AdLifecycleListener loadCallback) {
        this.loadCallback = loadCallback;
    }

    void setPositionConfig(PositionConfigBean positionConfig) {
        // Assigned before loadAllItems because the walk reads this field.
        this.positionConfig = positionConfig;

        loadAllItems();
    }
}
