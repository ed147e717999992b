/*
 * Tracks when each ad position last showed an ad and how long each position type and platform must
 * wait before showing again, then answers whether a loader is still inside that cooldown window.
 * loadConfig rebuilds the limit table from a GlobalConfigBean, recordImpression stores a timestamp
 * keyed by positionId, and isInCooldown combines the two through findLimitSeconds. Limits are
 * keyed by position type and source type, while timestamps are keyed by position id. All state
 * lives in static maps shared by every caller.
 */
package com.xm.ark.adcore.ad.loader;

import android.os.SystemClock;

import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告展示冷却时间管理器。
 * <p>
 * 根据配置的 {@code impressionLimits}，判断同一广告位是否仍处于冷却时间内。
 * <p>
 * 保存广告位的上次展示时间戳，检查当前是否在冷却窗口内。
 * 只有当配置中包含了广告位类型+平台的限制配置时才生效。
 */
public class ImpressionLimitManager {

    private static final String logTag = StringDecoder.decode("");

    // key: positionId, value: 上次展示的时间戳(SystemClock.elapsedRealtime)
    private static final Map<String, Long> impressionTimes = new HashMap<>();

    // 冷却时间限制，key: adPositionType, value: { key: limitedPlatform → 平台限制配置 }
    private static final Map<String, Map<String, GlobalConfigBean.PlatformLimit>> limitsByPosition = new HashMap<>();

    /**
     * 从配置加载冷却时间限制。
     * 如果 configBean 为 null 或 impressionLimits 为空，则所有广告不限制。
     */
    public static void loadConfig(GlobalConfigBean configBean) {
        StringDecoder.decode("");
        // The table is cleared before the null check, so a reload with a null config also drops
        // earlier limits and makes every later lookup return null.
        limitsByPosition.clear();
        if (configBean == null || configBean.impressionLimits == null) {
            return;
        }
        // A later entry with the same adPositionType replaces an earlier one, and within an entry
        // a later PlatformLimit with the same limitedPlatform replaces an earlier one, because
        // both maps use put.
        for (GlobalConfigBean.ImpressionLimit limit : configBean.impressionLimits) {
            Map<String, GlobalConfigBean.PlatformLimit> platformMap = new HashMap<>();
            for (GlobalConfigBean.PlatformLimit pl : limit.platformLimits) {
                platformMap.put(pl.limitedPlatform, pl);
            }
            String message = StringDecoder.decode("") + limit.adPositionType;
            limitsByPosition.put(limit.adPositionType, platformMap);
        }
    }

    /**
     * 判断是否没有任何展示约束配置。
     */
    private static boolean isConfigEmpty() {
        return limitsByPosition.size() == 0;
    }

    /**
     * 根据广告加载器获取对应的冷却时间（秒）。
     */
    public static Integer findLimitSeconds(AdLoader loader, boolean shouldPrint) {
        // A null result means no limit, and it is returned in four cases: no config at all, no
        // entry for the position type, no entry for the source type, or bidding mode without
        // limitedBidding.
        if (isConfigEmpty()) {
            if (shouldPrint) {
                String message = StringDecoder.decode("") +
                        loader.getSceneAdId() + StringDecoder.decode("") +
                        loader.getPositionId();
            }
            return null;
        }

        // The position type is turned into a string because the table keys come from the config as
        // strings.
        String positionTypeStr = String.valueOf(loader.getPositionType());
        String sourceType = loader.getSource().getSourceType();
        // Multilevel mode is treated the same as bidding mode for the limitedBidding check.
        boolean isBiddingMode = loader.isBiddingMode() || loader.isMultilevelMode();

        Map<String, GlobalConfigBean.PlatformLimit> platformLimits = limitsByPosition.get(positionTypeStr);
        if (platformLimits == null || platformLimits.size() == 0) {
            if (shouldPrint) {
                String message = StringDecoder.decode("") +
                        positionTypeStr + StringDecoder.decode("") + loader.getSceneAdId()
                        + StringDecoder.decode("") + loader.getPositionId();
            }
            return null;
        }

        GlobalConfigBean.PlatformLimit limit = platformLimits.get(sourceType);
        if (limit == null) {
            if (shouldPrint) {
                String message = StringDecoder.decode("") +
                        positionTypeStr + StringDecoder.decode("") + sourceType + StringDecoder.decode("") +
                        loader.getSceneAdId() + StringDecoder.decode("") +
                        loader.getPositionId();
            }
            return null;
        }

        // 竞价或多层级模式下，仅当平台配置了 limitedBidding 时才限制
        if (limit.limitedBidding || !isBiddingMode) {
            if (shouldPrint) {
                String message = StringDecoder.decode("") +
                        positionTypeStr + StringDecoder.decode("") +
                        sourceType + StringDecoder.decode("") + limit.limitedTime + StringDecoder.decode("") +
                        loader.getSceneAdId();
            }
            return limit.limitedTime;
        }
        if (shouldPrint) {
            String message = StringDecoder.decode("") +
                    positionTypeStr + StringDecoder.decode("") +
                    sourceType + StringDecoder.decode("") + loader.getSceneAdId() + StringDecoder.decode("") +
                    loader.getPositionId();
        }
        return null;
    }

    /**
     * 记录一次展示的时间戳。
     */
    public static void recordImpression(AdLoader loader) {
        String positionId = loader.getPositionId();
        // elapsedRealtime counts from boot and ignores wall-clock changes, so cooldowns survive
        // clock edits. Only the latest impression per position id is kept.
        impressionTimes.put(positionId, SystemClock.elapsedRealtime());
    }

    /**
     * 判断该广告位是否处于冷却时间内。
     *
     * @return true 表示在冷却窗口内；false 表示不在冷却窗口内
     */
    public static boolean isInCooldown(AdLoader loader) {
        Long lastImpressionTime = impressionTimes.get(loader.getPositionId());
        // A position that has never recorded an impression is never in cooldown, whatever the
        // config says.
        if (lastImpressionTime == null) {
            String message = StringDecoder.decode("") +
                    loader.getSceneAdId() + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") +
                    loader.getPositionType() + StringDecoder.decode("");
            return false;
        }

        Integer limitSeconds = findLimitSeconds(loader, true);
        // Multiplying by 1000L keeps the arithmetic in long; for example, 30 seconds gives 30000
        // ms, and a missing limit becomes 0 ms.
        long limitMillis = limitSeconds != null ? limitSeconds * 1000L : 0;
        long elapsed = SystemClock.elapsedRealtime() - lastImpressionTime;
        // The check is inclusive: with the shown at 100000 and now 125000, elapsed is 25000 and a
        // 30 s limit gives true. With no limit, only an elapsed time of exactly 0 counts as
        // cooldown.
        boolean inCooldown = elapsed <= limitMillis;

        String message = StringDecoder.decode("") +
                loader.getSceneAdId() + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") +
                loader.getPositionType() + StringDecoder.decode("") + elapsed + StringDecoder.decode("") +
                limitMillis
                + StringDecoder.decode("") + inCooldown;
        return inCooldown;
    }

    /**
     * 判断该广告是否有展示时间限制。
     *
     * @return true 表示有限制；false 表示不限制
     */
    public static boolean hasImpressionLimit(AdLoader loader) {
        // Same lookup as isInCooldown but without printing; true whenever a matching platform
        // entry is found.
        return findLimitSeconds(loader, false) != null;
    }
}
