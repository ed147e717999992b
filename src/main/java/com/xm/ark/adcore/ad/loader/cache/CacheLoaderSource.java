/*
 * Declares a cache source keyed by position type that stores loaders under ad code ids and returns
 * one loader, an array of loaders or a count, optionally skipping expired ones, on top of the
 * ICacheOperate operations.
 */
package com.xm.ark.adcore.ad.loader.cache;

import androidx.annotation.Nullable;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.obraren.step_obraren.StringDecoder;

public interface CacheLoaderSource extends ICacheOperate {
    String KEY_PREFIX_ALT = StringDecoder.decode("");

    void storeLoader(String adCodeId, AdLoader loader);

    AdLoader getLoaderByKey(String positionKey);

    AdLoader[] getLoaders(String positionType, @Nullable AdLoader loader, boolean ignoreExpired);

    int countLoaders(String positionType, boolean ignoreExpired);

    AdLoader cacheLoader(String positionType, @Nullable AdLoader loader, boolean ignoreExpired, boolean changeNewLoader);

    AdLoader getLoader(String positionType, boolean ignoreExpired);
}
