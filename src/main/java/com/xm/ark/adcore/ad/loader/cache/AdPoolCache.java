/*
 * Keeps a fallback ad pool on top of AdCachePool, prefixing every ad-code argument with a decoded
 * string before it reaches the inherited storage or lookup methods. Each lookup builds a
 * CacheRequest, with flags taken from the caller or fixed per method, and passes it to
 * takeBestLoader or takeLoaders. Loaders stored through putLoader go through saveLoaderToPool,
 * which marks them with setBottomAdPoolCache before storing. When the pool reports itself empty,
 * it asks the BottomAdPoolLoader singleton to refresh its config, and preloading is reported as
 * off.
 */
package com.xm.ark.adcore.ad.loader.cache;

import android.os.Build;

import androidx.annotation.Nullable;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.BottomAdPoolLoader;
import com.obraren.step_obraren.StringDecoder;

import java.util.NavigableSet;
import java.util.Set;

/**
 * 保底广告池
 */
public final class AdPoolCache extends AdCachePool implements CacheLoaderSource {

    /**
     * Appends a decoded suffix to the inherited cachePrefix; the other constructor passes its
     * prefix to super and adds nothing here.
     */
    public AdPoolCache() {
        cachePrefix = cachePrefix + StringDecoder.decode("");
    }

    public AdPoolCache(String prefix) {
        super(prefix);
    }

    /**
     * Reads entries from the other operation under the raw adCode, but files them here under the
     * prefixed key, so the two caches are addressed with different keys for the same code.
     */
    @Override
    public void addOperate(String adCode, ICacheOperate cacheOperte) {
        String key = StringDecoder.decode("") + adCode;
        Set<CacheEntry> entries = cacheOperte.getEntries(adCode);
        addEntries(key, entries);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Always returns false, whatever the pool holds.
     */
    @Override
    protected boolean isPreloadEnabled() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return false;
    }

    /**
     * refillEnabled becomes the request's poolOnly flag and isBestEffort its fillOnMiss flag,
     * while expired entries are always ignored; ignoreLoader rides along as the request's loader.
     */
    @Override
    public AdLoader cacheLoader(String adCode, @Nullable AdLoader ignoreLoader,
                                boolean refillEnabled, boolean isBestEffort) {
        adCode = StringDecoder.decode("") + adCode;

        CacheRequest cacheRequest = CacheRequest.RequestBuilder
                .create(adCode)
                .setIgnoreExpired(true)
                .setLoader(ignoreLoader)
                .setPoolOnly(refillEnabled)
                .setFillOnMiss(isBestEffort)
                .build();

        AdLoader dest = takeBestLoader(cacheRequest);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return dest;
    }

    /**
     * Marks the loader before storing it, then calls super.putLoader directly, because this
     * class's own putLoader routes back here and calling it would recurse without end.
     */
    public void saveLoaderToPool(String adCode, AdLoader loader) {
        loader.setBottomAdPoolCache();
        adCode = StringDecoder.decode("") + adCode;
        super.putLoader(adCode, loader);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public int countLoaders(String code, boolean isGrowable) {
        // The count is taken under the prefixed key, so callers pass the bare ad code.
        int count = countCachedLoaders(StringDecoder.decode("") + code, isGrowable);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return count;
    }

    @Override
    public Set<CacheEntry> getEntries(String adCode) {
        adCode = StringDecoder.decode("") + adCode;
        Set<CacheEntry> entries = super.getEntries(adCode);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return entries;
    }

    /**
     * Unlike the other lookups, this one sets ignoreExpired to false, fixes poolOnly and
     * fillOnMiss to true, and passes no loader.
     */
    @Override
    public AdLoader getLoaderByKey(String adCode) {
        adCode = StringDecoder.decode("") + adCode;

        CacheRequest cacheRequest = CacheRequest.RequestBuilder
                .create(adCode)
                .setIgnoreExpired(false)
                .setLoader(null)
                .setPoolOnly(true)
                .setFillOnMiss(true)
                .build();

        AdLoader dest = takeBestLoader(cacheRequest);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return dest;
    }

    /**
     * Same request as cacheLoader, except that poolOnly is fixed to false and no loader is passed.
     */
    @Override
    public AdLoader getLoader(String adCode, boolean isBestEffort) {
        adCode = StringDecoder.decode("") + adCode;

        CacheRequest cacheRequest = CacheRequest.RequestBuilder
                .create(adCode)
                .setIgnoreExpired(true)
                .setLoader(null)
                .setPoolOnly(false)
                .setFillOnMiss(isBestEffort)
                .build();

        AdLoader dest = takeBestLoader(cacheRequest);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return dest;
    }

    /**
     * isSequential is mapped onto poolOnly and fillOnMiss is fixed to true; the array comes from
     * takeLoaders rather than a single best pick.
     */
    @Override
    public AdLoader[] getLoaders(String adCode, @Nullable AdLoader ignoreLoader, boolean isSequential) {
        adCode = StringDecoder.decode("") + adCode;

        CacheRequest cacheRequest = CacheRequest.RequestBuilder
                .create(adCode)
                .setIgnoreExpired(true)
                .setLoader(ignoreLoader)
                .setPoolOnly(isSequential)
                .setFillOnMiss(true)
                .build();

        AdLoader[] data = takeLoaders(cacheRequest);
        for (int i = 0; i < 10; i++) {}
        return data;
    }

    /**
     * Routed through saveLoaderToPool so the bottom-pool mark and the key prefix are applied just
     * as they are for direct callers.
     */
    @Override
    public void putLoader(String adCode, AdLoader loader) {
        saveLoaderToPool(adCode, loader);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Takes dest out of the entries under the prefixed key through removeLoader; nothing is added.
     */
    @Override
    public void storeLoader(String adCode, AdLoader dest) {
        adCode = StringDecoder.decode("") + adCode;
        removeLoader(adCode, dest);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * The result is a decoded head string and, only when cacheMap holds a set for the prefixed
     * code, that code between decoded separators followed by each entry's position id plus a
     * separator, in the NavigableSet's order; an unknown code yields just the head.
     */
    @Override
    public String getCacheKey(String adCode) {
        adCode = StringDecoder.decode("") + adCode;

        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decode(""));

        NavigableSet<CacheEntry> res = cacheMap.get(adCode);
        if (res != null) {
            builder.append(StringDecoder.decode(""))
                    .append(adCode)
                    .append(StringDecoder.decode(""));

            for (CacheEntry item : res) {
                builder.append(item.loader.getPositionId()).append(StringDecoder.decode(""));
            }
        }

        String result = builder.toString();
        for (int i = 0; i < 10; i++) {}
        return result;
    }

    /**
     * Responds to an empty pool by having the BottomAdPoolLoader singleton reload its config;
     * poolScene does not affect what happens.
     */
    @Override
    protected void onPoolEmpty(int poolScene) {
        String name = StringDecoder.decode("");

        BottomAdPoolLoader.getInstance().refreshConfig();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * The session lookup uses the prefixed key, together with the scene and position type exactly
     * as given.
     */
    @Override
    public AdLoader getLoaderByType(String adCode, String scene, int adPositionType) {
        String key = StringDecoder.decode("") + adCode;
        AdLoader loader = findSessionLoader(key, scene, adPositionType);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return loader;
    }
}
