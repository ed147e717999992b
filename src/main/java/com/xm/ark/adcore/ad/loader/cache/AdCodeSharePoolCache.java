/*
 * Keeps ad loaders in the inherited AdCachePool maps, each filed under a key made by putting a
 * decoded prefix before the ad code or position id. Most methods only build that key, or a
 * CacheRequest around it, and hand it to the pool's storage, selection and lookup methods, so
 * callers pass the raw code and this class adds the prefix. containsLoader alone reads cacheMap
 * directly, pruning stale entries and, while ads are paused, skipping priority-zero loaders before
 * it matches a worker's position key.
 */
package com.xm.ark.adcore.ad.loader.cache;

import android.os.Build;

import androidx.annotation.Nullable;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.AdWorker;
import com.obraren.step_obraren.StringDecoder;

import java.util.Collection;
import java.util.HashSet;
import java.util.NavigableSet;
import java.util.Set;
import java.util.SortedSet;

/**
 * des: 基于 positionId 共用的缓存
 */
public final class AdCodeSharePoolCache extends AdCachePool implements AdCacheStore {
    /**
     * Extends the inherited cachePrefix in place with a decoded suffix rather than replacing it.
     */
    public AdCodeSharePoolCache() {
        // 前缀，区分
        cachePrefix += StringDecoder.decode("");
    }

    /**
     * Returns true only when the set under the prefixed positionId holds a loader whose target
     * worker's position key equals adCode; a null positionId or an absent key gives false. For
     * example, with ads paused and entries of priority 0 and 3, only the priority-3 entry can
     * match.
     */
    @Override
    public boolean containsLoader(String adCode, String positionId) {
        if (positionId == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return false;
        }
        // 获取key
        String adCodeFullKey = StringDecoder.decode("") + positionId;
        if (cacheMap.containsKey(adCodeFullKey)) {
            NavigableSet<CacheEntry> cacheEntrySet = cacheMap.get(adCodeFullKey);
            Set<CacheEntry> eligibleLoaders = cacheEntrySet;
            // cleanExpiredEntries gets the set stored in cacheMap itself, not a copy, so whatever
            // it drops is also gone for later lookups.
            if (eligibleLoaders != null && !cacheEntrySet.isEmpty()) {
                // 过滤过期广告
                cleanExpiredEntries(cacheEntrySet);
            }

            if (AdCoreManager.isDebug()) {
                String debugMessage = StringDecoder.decode("") + adCodeFullKey + StringDecoder.decode("")
                        + eligibleLoaders.toString();
            }

            // While paused, a new HashSet is built without the loaders whose getPriorityS() is 0;
            // the stored set is left unchanged.
            if (AdConfigManager.getInstance().isAdsPaused()) {
                eligibleLoaders = new HashSet<>();
                for (CacheEntry entry : cacheEntrySet) {
                    if (entry.loader.getPriorityS() == 0) {
                        continue;
                    }
                    eligibleLoaders.add(entry);
                }
            }

            // 遍历 loader，寻找是否有匹配的广告加载器
            for (CacheEntry entry : eligibleLoaders) {
                // An entry without a target worker can never match; the first match ends the scan.
                AdWorker targetWorker = entry.loader.getTargetWorker();
                if (targetWorker != null && targetWorker.getPositionKey().equals(adCode)) {
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                    return true;
                }
            }
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return false;
    }

    /**
     * Picks one best loader for the prefixed code within the given pool type and pool code. The
     * request's ignore-expired flag is fixed at true; the ignoreExpired argument sets fillOnMiss.
     */
    @Override
    public AdLoader findLoader(String adCode, @Nullable String adPoolType, @Nullable String adPoolCode,
                               boolean ignoreExpired) {
        CacheRequest request = CacheRequest.RequestBuilder.create(StringDecoder.decode("") + adCode)
                .setIgnoreExpired(true)
                .setSceneKey(adPoolType)
                .setTag(adPoolCode)
                .setFillOnMiss(ignoreExpired)
                .build();

        AdLoader adLoader = takeBestLoader(request);

        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }

        return adLoader;
    }

    /**
     * Adds the scanned loader to the request and maps removed to poolOnly; the choice itself is
     * left to takeBestLoader.
     */
    @Override
    public AdLoader obtainLoader(String adCode, @Nullable String adPoolType, @Nullable String adPoolCode,
                                       @Nullable AdLoader scanAdLoader, boolean removed, boolean ignoreExpired) {
        CacheRequest request = CacheRequest.RequestBuilder.create(StringDecoder.decode("") + adCode)
                .setIgnoreExpired(true)
                .setSceneKey(adPoolType)
                .setTag(adPoolCode)
                .setLoader(scanAdLoader)
                .setPoolOnly(removed)
                .setFillOnMiss(ignoreExpired)
                .build();

        AdLoader adLoader = takeBestLoader(request);

        for (int i = 0; i < 10; i++) {
        }

        return adLoader;
    }

    /**
     * The other operate is asked with the raw adCode, and what it returns is filed under this
     * cache's prefixed key.
     */
    @Override
    public void addOperate(String adCode, ICacheOperate operate) {
        addEntries(StringDecoder.decode("") + adCode, operate.getEntries(adCode));
    }

    @Override
    public Collection<? extends SortedSet<CacheEntry>> getAllEntries() {
        Collection<? extends SortedSet<CacheEntry>> adLoaderCache = super.getAllEntries();

        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }

        return adLoaderCache;
    }

    @Override
    public Set<CacheEntry> getEntries(String key) {
        Set<CacheEntry> adLoaderCache = super.getEntries(StringDecoder.decode("") + key);

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return adLoaderCache;
    }

    /**
     * Returns every loader that takeLoaders selects as an array; here fillOnMiss is always true.
     */
    @Override
    public AdLoader[] findLoaders(String adCode, @Nullable String adPoolType, @Nullable String adPoolCode, @Nullable AdLoader scanAdLoader, boolean removed) {
        CacheRequest request = CacheRequest.RequestBuilder.create(StringDecoder.decode("") + adCode)
                .setIgnoreExpired(true).setSceneKey(adPoolType).setTag(adPoolCode).setLoader(scanAdLoader).setPoolOnly(removed).setFillOnMiss(true)
                .build();

        AdLoader[] adLoader = takeLoaders(request);

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }

        return adLoader;
    }

    /**
     * Calls removeLoader for the prefixed adCode, so the given loader is taken out of that key's
     * set, not added.
     */
    @Override
    public void saveLoader(String adCode, AdLoader loader) {
        String adCodeFullKey = StringDecoder.decode("") + adCode;
        removeLoader(adCodeFullKey, loader);

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public void putLoader(String adCode, AdLoader loader) {
        putSharedLoader(adCode, loader);

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * The loader is flagged with setAdCodeSharePoolCache before it is stored. super.putLoader is
     * used because this class's putLoader calls this method, so calling it here would loop without
     * end.
     */
    public void putSharedLoader(String adCode, AdLoader loader) {
        loader.setAdCodeSharePoolCache();

        String adCodeFullKey = StringDecoder.decode("") + adCode;
        super.putLoader(adCodeFullKey, loader);

        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Unlike the other lookups, this request sets ignoreExpired to false and sets no scanned
     * loader, poolOnly or fillOnMiss, so those keep the builder's defaults.
     */
    @Override
    public AdLoader takeLoader(String adCode, @Nullable String adPoolType, @Nullable String adPoolCode) {
        CacheRequest request = CacheRequest.RequestBuilder.create(StringDecoder.decode("") + adCode)
                // 是否忽略广告的过期性
                .setIgnoreExpired(false)
                .setSceneKey(adPoolType)
                .setTag(adPoolCode)
                .build();

        AdLoader adLoader = takeBestLoader(request);

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return adLoader;
    }

    /**
     * Builds a descriptive string, not a lookup key: decoded head text, then, only if a set exists
     * under the prefixed code, that key and each entry's position id, each followed by decoded
     * text. With no set, only the head comes back.
     */
    @Override
    public String getCacheKey(String adCode) {
        StringBuilder result = new StringBuilder(StringDecoder.decode(""));
        String adCodeFullKey = StringDecoder.decode("") + adCode;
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

        for (int i = 0; i < 10; i++) {
        }

        return stringOne;
    }

    /**
     * The String third argument scanAdLoader is passed on unchanged to hasCachedAdInMode with the
     * prefixed code.
     */
    @Override
    public boolean hasLoader(String adCode, @Nullable String adPoolType, @Nullable String scanAdLoader) {
        boolean one = hasCachedAdInMode(StringDecoder.decode("") + adCode, adPoolType, scanAdLoader);

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return one;
    }

    @Override
    public AdLoader getLoaderByType(String adCode, String adPoolType, int type) {
        AdLoader eight = findSessionLoader(StringDecoder.decode("") + adCode, adPoolType, type);

        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }

        return eight;
    }
}
