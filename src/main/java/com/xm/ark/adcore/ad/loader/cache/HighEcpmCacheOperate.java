/*
 * Declares the operations of a high-eCPM loader cache: loading and storing a loader by key,
 * testing presence, and obtaining one or several loaders with an optional scanned loader and
 * removal flag.
 */
package com.xm.ark.adcore.ad.loader.cache;

import androidx.annotation.Nullable;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.obraren.step_obraren.StringDecoder;

public interface HighEcpmCacheOperate extends ICacheOperate {
    /**
     * As an interface field it is implicitly public, static and final, computed once when the
     * interface is initialized.
     */
    String keyPrefix = StringDecoder.decode("");

    /**
     * 加载高价策略的广告加载器
     */
    AdLoader loadHighEcpmLoader(String key, boolean ignoreExpired);

    void addLoader(String key, AdLoader loader);

    /**
     * 保存特定的广告
     */
    void putHighEcpmLoader(String key, AdLoader loader);

    /**
     * @param scanAdLoader 已经扫描到的广告
     */
    AdLoader[] obtainLoaders(String positionKey, @Nullable AdLoader scanAdLoader, boolean removed);

    boolean containsLoader(String positionId);

    /**
     * 获取
     *
     * @param scanAdLoader 已经扫描到的广告
     */
    AdLoader obtainLoader(String positionKey, @Nullable AdLoader scanAdLoader, boolean removed,
                          boolean ignoreExpired);

}
