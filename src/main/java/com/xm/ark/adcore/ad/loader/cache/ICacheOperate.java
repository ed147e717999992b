/*
 * Declares the operations that cache stores share: reading entry sets for one position key or for
 * all keys, picking one loader by cache type, adding loaders, deriving a cache key, and
 * registering named sub-operations.
 */
package com.xm.ark.adcore.ad.loader.cache;

import com.xm.ark.adcore.ad.loader.AdLoader;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

public interface ICacheOperate {

    Collection<? extends SortedSet<CacheEntry>> getAllEntries();

    /**
     * 获取缓存最好的广告（单个）
     * @param key 位置key
     * @param adCodeId 广告代码位id
     * @param cacheState 缓存类型
     * @return 缓存策略中获取到的loader
     */
    AdLoader getLoaderByType(String key, String adCodeId, @ICacheOperate.CacheType int cacheState);

    Set<CacheEntry> getEntries(String positionKey);

    String getCacheKey(String positionKey);

    void addOperate(String turkingName, ICacheOperate operate);

    void putLoader(String key, AdLoader loader);

    /**
     * With SOURCE retention the annotation is gone after compiling; it only marks cacheState as
     * one of the constants below, 0 for waterfall or 1 for bidding.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface CacheType {
        /**
         * 瀑布流
         */
        int typeWaterfall = 0;
        /**
         * 竞价
         */
        int typeBidding = 1;
    }
}
