/*
 * Pairs an AdLoader with the SystemClock.elapsedRealtime moment it was cached, decides when that
 * cached loader expires, and ranks entries against each other. The constructor also stamps the
 * cache time onto the loader. Expiry reads the paused flag from AdConfigManager and the bid cache
 * minutes from AdConfigCache. For top-priority loaders it also asks whether a worker still holds
 * the loader. compareEntry supplies the ordering behind compareTo.
 */
package com.xm.ark.adcore.ad.loader.cache;

import android.os.SystemClock;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.core.AdWorker;
import com.obraren.step_obraren.StringDecoder;

import java.util.concurrent.TimeUnit;

public class CacheEntry implements Comparable {
    public final AdLoader loader;

    private final long cacheTimeMillis;

    private boolean consumed;

    private final String cacheKey;

    private CacheEntry(AdLoader loader, long cacheTimeMillis) {
        this.loader = loader;
        this.cacheTimeMillis = cacheTimeMillis;
        loader.setCacheTime(cacheTimeMillis);
        consumed = false;
        cacheKey = StringDecoder.decode("") + loader.getSceneAdId();
    }

    /**
     * A null loader, or one whose cache time is 0 because no entry ever stamped it, counts as not
     * expired. Otherwise a throwaway entry rebuilt from the stored time gives the answer.
     */
    public static boolean isLoaderExpired(AdLoader loader) {
        if (loader == null || loader.getCacheTime() == 0) {
            return false;
        }
        return CacheEntry.of(loader, loader.getCacheTime()).isExpired();
    }

    private boolean isTopPriority(AdLoader loader) {
        // Priority 0 is what this class treats as top priority, both for the paused-ads expiry
        // rule and for ordering by ecpm.
        return loader != null && loader.getPriorityS() == 0;
    }

    public static CacheEntry createNow(AdLoader loader) {
        // Elapsed realtime is used rather than wall time, so changes to the device clock do not
        // shift expiry.
        return of(loader, SystemClock.elapsedRealtime());
    }

    public static CacheEntry of(AdLoader loader, long cacheTimeMillis) {
        return new CacheEntry(loader, cacheTimeMillis);
    }

    /**
     * 比较，实际上，返回1表示 this<t，也即是this后于t
     */
    @Override
    public int compareTo(Object o) {
        CacheEntry theOther = (CacheEntry) o;
        return compareEntry(theOther);
    }

    public boolean isExpired() {
        boolean isTopPriority = isTopPriority(loader);

        // While ads are paused, a top-priority loader uses the global bidCacheTimeMinute when a
        // global config is loaded, and falls back to its own expiry minutes otherwise.
        int cacheExpireTime;
        if (isTopPriority && AdConfigManager.getInstance().isAdsPaused()) {
            if (AdConfigCache.loadGlobalConfig() != null) {
                cacheExpireTime = AdConfigCache.loadGlobalConfig().bidCacheTimeMinute;
            } else {
                cacheExpireTime = this.loader.getCacheExpireTime();
            }
        } else {
            cacheExpireTime = loader.getCacheExpireTime();
        }

        long milliseconds = SystemClock.elapsedRealtime() - cacheTimeMillis;

        // The entry expires once elapsed time reaches the limit. With 30 minutes and 31 elapsed,
        // 1,860,000 ms >= 1,800,000 ms gives true, and exactly 30 minutes also gives true.
        boolean result = milliseconds >= TimeUnit.MINUTES.toMillis(cacheExpireTime);

        String msg = StringDecoder.decode("") + loader.getSceneAdId() + StringDecoder.decode("") + loader.getPositionId() +
                StringDecoder.decode("") + Integer.toHexString(hashCode()) + StringDecoder.decode("") + isTopPriority +
                StringDecoder.decode("") + (milliseconds / 1000) + StringDecoder.decode("") + cacheExpireTime + StringDecoder.decode("");

        AdWorker adWorker = loader.getTargetWorker();
        if (result && isTopPriority) {
            boolean worker = false;
            // If there is no target worker, or it is any kind of preload or SDK-cached worker,
            // only the show-cache worker is asked. For any other target, the show-cache worker is
            // preferred and the target worker is the fallback.
            if (adWorker == null || adWorker.isPreload() || adWorker.isPushPreload() || adWorker.isPoolPreload() || adWorker.isAdvancePreload() || adWorker.isSdkCacheAd()) {
                worker = loader.getShowCacheAdWorker() != null && loader.getShowCacheAdWorker().containsLoader(loader);
                msg += StringDecoder.decode("") + worker;
            } else {
                AdWorker showAdWorker = loader.getShowCacheAdWorker() != null ? loader.getShowCacheAdWorker() : loader.getTargetWorker();
                worker = showAdWorker != null && showAdWorker.containsLoader(loader);
                msg += StringDecoder.decode("") + worker;
            }

            // A loader still held by a worker is checked again against its own expiry minutes, so
            // the global bid time alone cannot expire it. With global 5, own 30 and 10 minutes
            // elapsed, the result flips back to false.
            if (worker) {
                //仍在展示链中时，按广告自身的缓存时长判断是否过期
                cacheExpireTime = loader.getCacheExpireTime();
                result = milliseconds >= TimeUnit.MINUTES.toMillis(cacheExpireTime);
                msg += StringDecoder.decode("") + loader.getSceneAdId() + StringDecoder.decode("") + loader.getPositionId() +
                        StringDecoder.decode("") + cacheExpireTime + StringDecoder.decode("") + result;
            } else {
                msg += StringDecoder.decode("") + loader.getSceneAdId() + StringDecoder.decode("") + loader.getPositionId() +
                        StringDecoder.decode("") + cacheExpireTime + StringDecoder.decode("");
            }
        } else if (result) {
            msg += StringDecoder.decode("") + loader.getSceneAdId() + StringDecoder.decode("") + loader.getPositionId() +
                    StringDecoder.decode("") + cacheExpireTime + StringDecoder.decode("");
        }
        return result;
    }

    public boolean getConsumed() {
        return consumed;
    }

    /**
     * A negative result puts this entry first. Only the identity of the wrapped loader gives 0, so
     * two entries for one loader count as the same element.
     */
    public int compareEntry(CacheEntry theOther) {
        if (loader == theOther.loader) {
            return 0;
        }
        // This branch applies only when both loaders come from the same pool kind; mixed pool
        // kinds fall through to the branches below.
        if (loader.isAdCodeSharePoolCache() && theOther.loader.isAdCodeSharePoolCache()
                || loader.isHighEcpmPoolCache() && theOther.loader.isHighEcpmPoolCache()
                || loader.isBottomAdPoolCache() && theOther.loader.isBottomAdPoolCache()) {
            //缓存池的广告数据以ecpm降序比较
            if (loader.getEcpm() > theOther.loader.getEcpm()) {
                // For example, ecpm 5.0 against 3.0 returns -1, which places this entry first.
                return -1;
            } else if (loader.getEcpm() < theOther.loader.getEcpm()) {
                return 1;
            }
            //cacheEntry的缓存时间
            if (cacheTimeMillis != theOther.getCacheTimeMillis()) {
                // With equal ecpm, the entry cached earlier comes first.
                return cacheTimeMillis > theOther.getCacheTimeMillis() ? 1 : -1;
            }
            return Integer.compare(loader.hashCode(), theOther.loader.hashCode());
        } else if (isTopPriority(loader) || isTopPriority(theOther.loader)) {
            //ecpm降序比较，ecpm一致时按hashCode比较
            if (loader.getEcpm() != theOther.loader.getEcpm()) {
                // This branch is taken when either side is top priority, even if the other is not,
                // so both are ranked purely by ecpm here.
                return loader.getEcpm() > theOther.loader.getEcpm() ? -1 : 1;
            }
            return Integer.compare(loader.hashCode(), theOther.loader.hashCode());
        } else {
            //按优先级升序排列
            if (loader.getPriorityS() < theOther.loader.getPriorityS()) {
                // For example, priority 1 against 2 returns -1; with equal priority, weight 10
                // against 20 also returns -1.
                return -1;
            } else if (loader.getPriorityS() > theOther.loader.getPriorityS()) {
                return 1;
            } else {
                //优先级一致时，按照权重升序排列
                if (loader.getWeightL() < theOther.loader.getWeightL()) {
                    return -1;
                } else if (loader.getWeightL() > theOther.loader.getWeightL()) {
                    return 1;
                }
                //权重也一致时，按hashCode比较，避免不同对象被视为相等
                return Integer.compare(loader.hashCode(), theOther.loader.hashCode());
            }
        }
    }

    public void setConsumed(boolean consumed) {
        this.consumed = consumed;
    }

    public long getRemainingMillis() {
        long milliseconds = SystemClock.elapsedRealtime() - cacheTimeMillis;
        // Uses only the loader's own expiry minutes, not the paused-ads override in isExpired, and
        // never goes below 0. With 10 minutes and 4 elapsed, 360,000 ms remain.
        return Math.max(0, loader.getCacheExpireTime() * 60L * 1000L - milliseconds);
    }

    public long getCacheTimeMillis() {
        return cacheTimeMillis;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("") + loader.getPositionType() +
                StringDecoder.decode("") + loader.getPriorityS() +
                StringDecoder.decode("") + loader.getWeightL() +
                StringDecoder.decode("") + loader.getPositionId() +
                StringDecoder.decode("") + loader.getSource().getSourceType() +
                StringDecoder.decode("") + loader.getEcpm() +
                '}' +
                StringDecoder.decode("") +
                (loader.getTargetWorker() == null ? "" : loader.getTargetWorker().getPositionKey()) +
                StringDecoder.decode("");
    }

}
