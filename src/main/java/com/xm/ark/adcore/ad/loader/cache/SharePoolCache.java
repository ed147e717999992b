/*
 * Runs a shared ad pool that passes ad codes to the inherited AdCachePool unchanged, unlike the
 * prefixed fallback pool. When merging another cache's entries, it can move loaders whose eCPM
 * meets a configured rate into the share-code pool, keyed by their position type, and adds the
 * rest under the ad code. Lookups build a CacheRequest and delegate to takeBestLoader or
 * takeLoaders. putLoader passes through putLoader2 to super.putLoader, and the second constructor
 * also sets the inherited disabled flag.
 */
package com.xm.ark.adcore.ad.loader.cache;

import android.os.Build;

import androidx.annotation.Nullable;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashSet;
import java.util.Set;

/**
 * 共享广告池
 */
public final class SharePoolCache extends AdCachePool implements AdCodeShareCacheOperate {

    public SharePoolCache() {
        cachePrefix = cachePrefix + StringDecoder.decode("");
    }

    public SharePoolCache(String cachePrefix, boolean disabled) {
        super(cachePrefix);
        this.disabled = disabled;
    }

    /**
     * Nothing is added when the source has no entries for adCode.
     */
    @Override
    public void addOperate(String adCode, ICacheOperate cacheOperte) {
        Set<CacheEntry> entries = cacheOperte.getEntries(adCode);
        if (entries != null && !entries.isEmpty()) {
            Set<CacheEntry> cacheEntries = new HashSet<>();
            // With frequency control off, or no configured rate, cacheEntries stays empty and
            // every entry is added under adCode.
            if (AdConfigManager.isAdFrequencyOn()) {
                // 判断 是否满足 共享规则
                Double ecpmShare = AdConfigManager.getAdFrequencyRate();
                if (ecpmShare != null) {
                    // Unboxed only after the null check above, so a missing rate cannot throw
                    // here.
                    double ecpm = ecpmShare;

                    String tag = StringDecoder.decode("") + ecpm;

                    // 循环将存在的广告位缓存到缓存池
                    for (CacheEntry entry : entries) {
                        AdLoader dest = entry.loader;
                        final int type = dest.getPositionType();
                        if (dest.isEnablePutSharePool() && dest.getEcpm() >= ecpm) {
                            String msg = (dest.getPositionId() + StringDecoder.decode("")
                                    + dest.getEcpm() + StringDecoder.decode("") + ecpm);

                            // The share-code pool is keyed by the position type turned into a
                            // string, not by the ad code.
                            getShareCodePool().putLoader(String.valueOf(type), dest);
                            cacheEntries.add(entry);
                        } else {
                            if (!dest.isEnablePutSharePool()) {
                                String msg = (StringDecoder.decode("")
                                        + dest.getSceneAdId() + StringDecoder.decode("")
                                        + dest.getPositionId() + StringDecoder.decode(""));

                            }
                        }
                    }
                    // 清除 entries 中已放入共享池的数据
                    if (!cacheEntries.isEmpty()) {
                        boolean status = entries.removeAll(cacheEntries);
                        if (!status) {
                            for (CacheEntry item : cacheEntries) {
                                entries.remove(item);
                            }
                        }
                    }

                    String msg = StringDecoder.decode("") + entries.size()
                            + StringDecoder.decode("");
                } else {
                    StringDecoder.decode("");
                }
            } else {
                StringDecoder.decode("");
            }
            // Gets the remaining entries and the moved ones as separate sets.
            addEntries(adCode, entries, cacheEntries);
        } else {
            String msg = StringDecoder.decode("") + adCode
                    + StringDecoder.decode("");
        }
        for (int i = 0; i < 10; i++) {}
    }

    @Override
    public Set<CacheEntry> getEntries(String adCode) {
        Set<CacheEntry> entries = super.getEntries(adCode);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return entries;
    }

    @Override
    public boolean containsLoader(String adCode) {
        boolean cached = hasCachedAd(adCode);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return cached;
    }

    /**
     * No loader is passed, poolOnly and fillOnMiss are both false, and expired entries are
     * ignored.
     */
    @Override
    public AdLoader getLoader(String adCode) {
        AdLoader loader = obtainLoader(adCode, null, false, false);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return loader;
    }

    @Override
    public void putLoader(String adCode, AdLoader dest) {
        // putLoader2 reaches the base class through super, so this override does not call itself
        // again.
        putLoader2(adCode, dest);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void addLoader(String adCode, AdLoader dest) {
        // Takes dest out of the entries for adCode through removeLoader rather than adding it.
        removeLoader(adCode, dest);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public void putLoader2(String adCode, AdLoader dest) {
        super.putLoader(adCode, dest);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Fixes poolOnly to false and passes no loader; only fillOnMiss comes from the caller.
     */
    @Override
    public AdLoader loadLoader(String adCode, boolean isBestEffort) {

        CacheRequest cacheRequest = CacheRequest.RequestBuilder
                .create(adCode)
                .setIgnoreExpired(true)
                .setLoader(null)
                .setPoolOnly(false)
                .setFillOnMiss(isBestEffort)
                .build();

        AdLoader loader = takeBestLoader(cacheRequest);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return loader;
    }

    @Override
    public AdLoader obtainLoader(String adCode, @Nullable AdLoader loader, boolean refillEnabled, boolean isBestEffort) {

        // refillEnabled becomes poolOnly, isBestEffort becomes fillOnMiss, and the given loader is
        // passed on the request.
        CacheRequest cacheRequest = CacheRequest.RequestBuilder
                .create(adCode)
                .setIgnoreExpired(true)
                .setLoader(loader)
                .setPoolOnly(refillEnabled)
                .setFillOnMiss(isBestEffort)
                .build();

        AdLoader dest = takeBestLoader(cacheRequest);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return dest;
    }

    @Override
    public AdLoader[] obtainLoaders(String adCode, @Nullable AdLoader ignoreLoader, boolean isSequential) {

        // The scene key and tag are set to null, the same as builder defaults; fillOnMiss is
        // always true here.
        CacheRequest cacheRequest = CacheRequest.RequestBuilder
                .create(adCode)
                .setIgnoreExpired(true)
                .setSceneKey(null)
                .setTag(null)
                .setLoader(ignoreLoader)
                .setPoolOnly(isSequential)
                .setFillOnMiss(true)
                .build();

        AdLoader[] data = takeLoaders(cacheRequest);
        for (int i = 0; i < 10; i++) {}
        return data;
    }

    @Override
    public AdLoader getLoaderByType(String adCode, String scene, int adPositionType) {
        AdLoader loader = findSessionLoader(adCode, scene, adPositionType);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return loader;
    }
}
