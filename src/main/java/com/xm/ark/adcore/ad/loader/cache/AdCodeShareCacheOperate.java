/*
 * Declares operations on a loader cache reached by ad code or position id: storing a loader,
 * loading one back with an expiry choice, testing presence, and obtaining one or several loaders,
 * optionally given an already scanned loader and a removal flag.
 */
package com.xm.ark.adcore.ad.loader.cache;

import androidx.annotation.Nullable;

import com.xm.ark.adcore.ad.loader.AdLoader;

public interface AdCodeShareCacheOperate extends ICacheOperate {
    void putLoader2(String adCode, AdLoader loader);

    AdLoader loadLoader(String adCode, boolean ignoreExpired);

    void addLoader(String adCode, AdLoader loader);

    AdLoader getLoader(String positionId);

    /**
     * @param scanAdLoader 已经扫描到的广告
     */
    AdLoader[] obtainLoaders(String positionId, @Nullable AdLoader scanAdLoader, boolean removed);

    boolean containsLoader(String positionId);

    /**
     * 获取
     *
     * @param scanAdLoader 已经扫描到的广告
     */
    AdLoader obtainLoader(String positionId, @Nullable AdLoader scanAdLoader, boolean removed,
                          boolean ignoreExpired);
}
