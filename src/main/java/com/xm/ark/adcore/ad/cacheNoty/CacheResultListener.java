package com.xm.ark.adcore.ad.cacheNoty;

import com.xm.ark.adcore.ad.loader.cache.CacheEntry;

import java.util.HashMap;

/**
 * 缓存查询结果: 广告位类型 -> 选中的缓存
 */
public interface CacheResultListener {

    void onCacheResult(HashMap<Integer, CacheEntry> caches);
}
