/*
 * Loads a position's ad items concurrently and never shows ads or takes part in bidding itself.
 * Setting useParallel in the constructor makes the request prefetch flag true. It also makes every
 * link this loader adds in loadAllItems another ParallelAdLoader. Ready loaders are queued, and
 * when an observable exists they are also recorded and dispatched at once.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.obraren.step_obraren.StringDecoder;

/**
 * 并发广告加载
 */
public class ParallelAdLoader extends AdLoaderHost {
    public ParallelAdLoader(AdLoadConfig group, PositionConfigBean positionConfig) {
        super(group);
        useParallel = true;
        logTag = StringDecoder.decode("") + posId + StringDecoder.decode("") + group.getPageTag() + StringDecoder.decode("") + index + StringDecoder.decode("");
    }

    @Override
    public void show(Activity activity, int viewNotShownTimes) {
    }

    /**
     * Without an observable the loader is only queued. With one it is recorded, queued and
     * dispatched immediately. The parent handling runs afterwards in both cases.
     */
    @Override
    protected void onLoaderReady(AdLoader adLoader) {
        String message = logTag + StringDecoder.decode("");

        if (observable == null) {
            pendingLoaders.add(adLoader);
        } else {
            logBuilder.append(StringDecoder.decode(""));
            recordResult(adLoader);
            pendingLoaders.add(adLoader);
            dispatchResult();
        }

        super.onLoaderReady(adLoader);
    }

    @Override
    protected boolean tryReplaceLoader(AdLoader replaceBy) {
        return false;
    }

    /**
     * Loaders that do not support caching are dropped here, so they never reach the parent's
     * cache.
     */
    @Override
    public void cacheLoader(AdLoader adLoader) {

        if (!adLoader.isSupportCache()) {
            // 排除不支持缓存策略
            String message = logTag + adLoader + StringDecoder.decode("");
            return;
        }

        super.cacheLoader(adLoader);
    }

    @Override
    public boolean isBidding() {
        return false;
    }

    @Override
    public boolean canDispatch() {
        return false;
    }
}
