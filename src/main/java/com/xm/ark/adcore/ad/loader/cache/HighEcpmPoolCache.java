/*
 * Stores high-eCPM ad loaders in the inherited AdCachePool maps under a key made by putting a
 * decoded prefix before the ad code. Most methods build that key, wrap it in a CacheRequest where
 * needed, and delegate to the pool's storage, selection and lookup methods; these requests carry
 * no scene key or tag. Loaders stored through putLoader or putHighEcpmLoader are marked as
 * belonging to this pool before they are saved.
 */
package com.xm.ark.adcore.ad.loader.cache;

import android.os.Build;

import androidx.annotation.Nullable;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.obraren.step_obraren.StringDecoder;

import java.util.Collection;
import java.util.NavigableSet;
import java.util.Set;
import java.util.SortedSet;

public final class HighEcpmPoolCache extends AdCachePool implements HighEcpmCacheOperate {
    /**
     * Appends a decoded suffix to the inherited cachePrefix rather than replacing it.
     */
    public HighEcpmPoolCache() {
        cachePrefix += StringDecoder.decode("");
    }

    /**
     * Reads the other cache with the raw key and files the returned entries under this cache's
     * prefixed key.
     */
    @Override
    public void addOperate(String key, ICacheOperate iCache) {
        addEntries(StringDecoder.decode("") + key, iCache.getEntries(key));

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public Set<CacheEntry> getEntries(String key) {
        Set<CacheEntry> oneSet = super.getEntries(StringDecoder.decode("") + key);

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return oneSet;
    }

    /**
     * Overrides the pool's empty-pool hook without adding any work for this cache.
     */
    @Override
    protected void onPoolEmpty(int adPoolType) {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * scanAdLoader, removed and ignoreExpired set the request's loader, poolOnly and fillOnMiss;
     * ignore-expired itself is fixed at true.
     */
    @Override
    public AdLoader obtainLoader(String adCode, @Nullable AdLoader scanAdLoader, boolean removed, boolean ignoreExpired) {
        CacheRequest request = CacheRequest.RequestBuilder.create(StringDecoder.decode("") + adCode)
                // 高价是无场景标识
                .setIgnoreExpired(true).setLoader(scanAdLoader)
                .setPoolOnly(removed)
                .setFillOnMiss(ignoreExpired)
                .build();

        AdLoader five = takeBestLoader(request);

        for (int i = 0; i < 10; i++) {
        }

        return five;
    }

    @Override
    public Collection<? extends SortedSet<CacheEntry>> getAllEntries() {
        Collection<? extends SortedSet<CacheEntry>> collection = super.getAllEntries();

        for (int i = 0; i < 10; i++) {
        }

        return collection;
    }

    /**
     * Same request shape as obtainLoader, but fillOnMiss is always true and every selected loader
     * is returned, not one.
     */
    @Override
    public AdLoader[] obtainLoaders(String adCode, @Nullable AdLoader scanAdLoader, boolean removed) {
        CacheRequest request = CacheRequest.RequestBuilder.create(StringDecoder.decode("") + adCode)
                // 高价是无场景标识 、 无channel标识
                .setIgnoreExpired(true)
                .setSceneKey(null)
                .setTag(null)
                .setLoader(scanAdLoader)
                .setPoolOnly(removed)
                .setFillOnMiss(true)
                .build();

        AdLoader[] loaders = takeLoaders(request);

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }

        return loaders;
    }

    /**
     * Routes through putHighEcpmLoader so the pool marker is set on each stored loader.
     */
    @Override
    public void putLoader(String key, AdLoader loader) {
        putHighEcpmLoader(key, loader);

        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Calls removeLoader with the prefixed key, so the given loader is taken out of that key's
     * set.
     */
    @Override
    public void addLoader(String key, AdLoader loader) {
        removeLoader(StringDecoder.decode("") + key, loader);

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * super.putLoader is called because this class's putLoader calls back into this method, so
     * going through it would loop without end.
     */
    @Override
    public void putHighEcpmLoader(String key, AdLoader loader) {
        // 设置高价池缓存
        loader.setHighEcpmPoolCache();

        String adCodeFullKey = StringDecoder.decode("") + key;

        super.putLoader(adCodeFullKey, loader);

        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Selects the best loader with no scanned loader and poolOnly false; the ignoreExpired
     * argument sets fillOnMiss.
     */
    @Override
    public AdLoader loadHighEcpmLoader(String adCode, boolean ignoreExpired) {
        String adCodeFullKey = StringDecoder.decode("") + adCode;
        CacheRequest request = CacheRequest.RequestBuilder.create(adCodeFullKey)
                // 高价无场景标识
                .setIgnoreExpired(true)
                .setLoader(null)
                .setPoolOnly(false)
                .setFillOnMiss(ignoreExpired)
                .build();

        AdLoader fdf = takeBestLoader(request);

        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }

        return fdf;
    }

    /**
     * Produces a descriptive string: decoded head text, then, only when a set exists under the
     * prefixed code, that key and each entry's position id, each followed by decoded text.
     */
    @Override
    public String getCacheKey(String adCode) {
        String adCodeFullKey = StringDecoder.decode("") + adCode;
        StringBuilder result = new StringBuilder(StringDecoder.decode(""));

        NavigableSet<CacheEntry> cacheEntrySet = cacheMap.get(adCodeFullKey);
        if (cacheEntrySet != null) {
            result.append(StringDecoder.decode(""));
            result.append(adCodeFullKey);
            result.append(StringDecoder.decode(""));

            for (CacheEntry cacheEntry : cacheEntrySet) {
                result.append(cacheEntry.loader.getPositionId());
                result.append(StringDecoder.decode(""));
            }
        }

        String stringOne = result.toString();

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }

        return stringOne;
    }

    /**
     * Unlike the shared-pool check, this asks hasCachedAd about the prefixed key with no pause or
     * worker filter.
     */
    @Override
    public boolean containsLoader(String key) {
        boolean result = hasCachedAd(StringDecoder.decode("") + key);

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return result;
    }

    @Override
    public AdLoader getLoaderByType(String adCode, String adPoolType, int type) {
        AdLoader eightP = findSessionLoader(StringDecoder.decode("") + adCode, adPoolType, type);

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return eightP;
    }

    /**
     * Hands prefix to the AdCachePool constructor and, unlike the no-argument constructor, appends
     * nothing to cachePrefix.
     */
    public HighEcpmPoolCache(String prefix) {
        super(prefix);
    }
}
