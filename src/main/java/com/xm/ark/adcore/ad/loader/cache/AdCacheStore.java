package com.xm.ark.adcore.ad.loader.cache;

import androidx.annotation.Nullable;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.obraren.step_obraren.StringDecoder;

/**
 * 广告缓存仓库
 */
public interface AdCacheStore extends ICacheOperate {
    String PREFIX = StringDecoder.decode("");

    /**
     * 纯查询和指定缓存，不清理
     *
     * @param positionKey           告位置描述文件key（无positionType时默认为缓存仓库统一key）
     * @param positionId            广告代码位Id，positionType="ad"时有效
     * @param positionType          广告类型"ad", "banner", "feedad", "splash", "ivad", "rewardvideo", "fullvideo"; 若为空，则表示缓存仓库统一key
     * @param loader                指定处理缓存的loader
     * @param ignoreExpired         是否忽略过期
     */
    AdLoader obtainLoader(String positionKey, @Nullable String positionId, @Nullable String positionType, @Nullable AdLoader loader, boolean ignoreExpired, boolean ignoreThreeHourExpire);

    boolean hasLoader(String positionKey, @Nullable String positionId, @Nullable String positionType);

    AdLoader findLoader(String positionKey, @Nullable String adCodeId, @Nullable String positionType, boolean ignoreExpired);

    void saveLoader(String positionKey, AdLoader loader);

    boolean containsLoader(String key, String adCodeId);

    AdLoader[] findLoaders(String positionKey, @Nullable String positionId, @Nullable String positionType, @Nullable AdLoader loader, boolean ignoreExpired);

    /**
     * 查找并取出后，将从缓存队列清除
     *
     * @param positionKey  告位置描述文件key（无positionType时默认为缓存仓库统一key）
     * @param positionId   广告代码位Id，positionType="ad"时有效
     * @param positionType 广告类型：ad, banner, feedad, splash, ivad, rewardvideo, fullvideo; 若为空，则表示缓存仓库统一key
     */
    AdLoader takeLoader(String positionKey, @Nullable String positionId, @Nullable String positionType);
}
