package com.xm.ark.adcore.ad.cacheNoty;

/**
 * 有未展示的高价缓存广告时通知
 */
public interface CacheStateListener {

    void onCacheState(int adPositionType, double ecpm, long remainingMillis);
}
