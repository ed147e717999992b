/*
 * Loads ads into the cache without ever showing them. The constructor marks the group as a cache
 * group, show does nothing, and canDispatch and tryReplaceLoader both refuse. startLoad reports
 * statistics for every loader it starts. When a current loader already exists, startLoad binds the
 * new loader and makes it current before the parent's loading runs. cacheLoader hands only
 * cache-capable loaders to the parent's caching.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.os.Build;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.obraren.step_obraren.StringDecoder;

/**
 * 缓存分层，不直接展示广告
 */
public class CacheStratifyGroup extends AbstractWaterfallLoader {

    public CacheStratifyGroup(AdLoadConfig config, PositionConfigBean positionConfigBean) {
        super(config, positionConfigBean);
        // The inherited waterfall logic reads this flag, so it must be set here in the constructor
        // rather than later.
        isCacheGroup = true;
        logTag = StringDecoder.decode("") +
                adSource + StringDecoder.decode("") +
                config.getPageTag() + StringDecoder.decode("") +
                tag + StringDecoder.decode("");
    }

    @Override
    public void show(Activity activity, int container) {
        // 缓存分层不做展示
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    protected void startLoad(AdLoader loader) {


        String logTAG = logTag + StringDecoder.decode("");
        // The first loader is only reported and does not become current here. A later loader is
        // bound with false, reported and made current before the parent load starts.
        if (currentLoader == null) {
            reportStatistic(positionKey, loader);
        } else {
            logBuilder.append(StringDecoder.decode(""));
            bindLoader(loader, false);
            reportStatistic(positionKey, loader);
            setCurrentLoader(loader);
        }
        super.startLoad(loader);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public boolean canDispatch() {
        // 缓存分层始终返回false
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        // Returning false means no show is ever dispatched from this group.
        return false;
    }

    @Override
    protected boolean tryReplaceLoader(AdLoader loader) {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        // Returning false keeps the current loader, so no loader is swapped in while the group is
        // only filling the cache.
        return false;
    }

    @Override
    public void cacheLoader(AdLoader loader) {
        // A loader without cache support returns before reaching the parent, so it never enters
        // the cache.
        if (!loader.isSupportCache()) {
            String logTAG = logTag + loader + StringDecoder.decode("");
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }

        super.cacheLoader(loader);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
