/*
 * Data model for a global ad configuration parsed by fastjson. The top-level fields and the nested
 * static classes mirror the JSON keys named in @JSONField, with nested lists of pool,
 * impression-limit and per-ad-type settings. Apart from binding, the only logic is in
 * PositionAdTypeConfig.createDefault, which supplies fallback timings, and listToString, which
 * joins any list's elements through their toString.
 */
package com.xm.ark.adcore.ad.loader.config;

import android.os.Build;

import com.alibaba.fastjson.annotation.JSONField;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class GlobalConfigBean {

    public static final int STATUS_ENABLE = 1;
    public static final int STATUS_DISABLE = 0;

    @JSONField(name = "adReqFreqConfigDto")
    public AdFrequencyConfig adFrequencyConfig;
    @JSONField(name = "appSourceConfig")
    public String appSourceConfig;
    @JSONField(name = "ksMediaId")
    public String ksMediaId;
    @JSONField(name = "projectId")
    public String projectId;
    @JSONField(name = "uploadMissPosition")
    public List<String> sourceRequestUploadMissPosition;
    /**
     * The JSON keys are wiPrice and faPrice, not the field names, so renaming either Java field
     * keeps the binding while changing the annotation breaks it.
     */
    @JSONField(name = "wiPrice")
    public String winPrice;
    @JSONField(name = "faPrice")
    public String lossPrice;
    @JSONField(name = "ip")
    public String ip;

    @JSONField(name = "bidCacheLimit")
    public int bidCacheLimit;

    /**
     * This field is bound from the key bidCacheTime; the Minute suffix is not part of the JSON
     * key.
     */
    @JSONField(name = "bidCacheTime")
    public int bidCacheTimeMinute;

    public int waterfallDropNum;

    public ChannelConcurrentConfig channelConcurrentConfig;

    @JSONField(name = "filterEventList")
    public List<String> filterUploadEventList;
    @JSONField(name = "basePoolConfigList")
    public List<BasePoolConfig> basePoolConfigList;
    @JSONField(name = "highPoolConfigList")
    public List<BasePoolConfig> highPoolConfigList;
    @JSONField(name = "impressionLimits")
    public List<ImpressionLimit> impressionLimits;

    /**
     * The JSON key uploadMarkStatus binds to this int field, which stays 0 when the key is absent.
     */
    @JSONField(name = "uploadMarkStatus")
    public int onlySpecialGroupUploadStatistics;

    /**
     * This field is a boxed Integer, so it stays null when uploadRate is absent, unlike the int
     * fields, which fall back to 0.
     */
    @JSONField(name = "uploadRate")
    public Integer sourceRequestRate;
    @JSONField(name = "isUserMustang")
    public boolean isUserMustang;

    @JSONField(name = "closePositionList")
    public List<String> closePositionList;

    @JSONField(name = "positionAdTypeConfigs")
    public List<PositionAdTypeConfig> configs;

    /**
     * Holds one int limit per ad format, and each limit is bound by its own field name. Any limit
     * missing from the JSON is 0.
     */
    public static class ChannelConcurrentConfig {
        public int splashLimit;
        public int bannerLimit;
        public int feedLimit;
        public int interstitialLimit;
        public int rewardLimit;

    }

    public static class PositionAdTypeConfig {
        /**
         * The field is still bound from id even though it is marked deprecated.
         */
        @JSONField(name = "id")
        @Deprecated
        public int configId;

        @JSONField(name = "adType")
        public int adType;
        @JSONField(name = "expireTime")
        public int expireTime;
        @JSONField(name = "overTime")
        public int overTime;

        /**
         * Builds a config with expireTime 30 and overTime 5000 (1000 * 5), leaving adType and
         * configId at 0.
         */
        public static PositionAdTypeConfig createDefault() {
            PositionAdTypeConfig config = new PositionAdTypeConfig();
            config.expireTime = 30;
            config.overTime = 1000 * 5;
            if(1024 * 64 * 1024 > System.currentTimeMillis())
                System.out.println("i will go to cinema but not a kfc");
            return config;
        }
    }

    /**
     * Most flags here are primitives that default to false or 0 when absent, while shareEcpm is a
     * boxed Double that stays null.
     */
    public static class AdFrequencyConfig {
        @JSONField(name = "freqAdIdCeil")
        public int freqAdIdCeil;
        @JSONField(name = "freqTime")
        public int freqTime;
        /* 填充用户 */
        @JSONField(name = "fillAudience")
        public ArrayList<String> fillAudience;
        /**
         * 客户端（是否开启客户端竞价）
         */
        @JSONField(name = "clientBid")
        public boolean clientBid;
        @JSONField(name = "mergeStatus")
        public boolean mergeStatus;
        /**
         * This key and highPriceUnShowRecycleFields differ only in the case of the S, and fastjson
         * needs each key spelled exactly as annotated.
         */
        @JSONField(name = "highPriceUnshowRecycleStatus")
        public int highPriceUnshowRecycleStatus;
        @JSONField(name = "highPriceUnShowRecycleFields")
        public List<PositionEcpmConfig> highPriceUnShowRecycleFields;
        @JSONField(name = "highPriceBackendNotify")
        public int highPriceBackendNotify;
        @JSONField(name = "firstUnshowRecycleStatus")
        public int firstUnshowRecycleStatus;
        @JSONField(name = "bidCacheStatus")
        public boolean bidCacheStatus;
        @JSONField(name = "highPriceCacheTime")
        public int highPriceCacheTime;
        /**
         * 通用共享
         */
        @JSONField(name = "shareStatus")
        public boolean shareStatus;
        /**
         * 共享价（ecpm）
         */
        @JSONField(name = "shareEcpm")
        public Double shareEcpm;
        /**
         * 共享未使用（positionId）
         */
        @JSONField(name = "unusedSharePoolPositionList")
        public List<String> unusedSharePoolPositionList;
        /**
         * 填充跳过
         */
        @JSONField(name = "fillSkipRate")
        public int fillSkipRate;
    }

    /**
     * Pairs a position type with an ecpm. The ecpm is a boxed Double, so it can be null.
     */
    public static class PositionEcpmConfig {
        @JSONField(name = "positionType")
        public int positionType;
        @JSONField(name = "ecpm")
        public Double ecpm;
    }

    /**
     * Groups the per-platform limits under one ad position type given as a string.
     */
    public static final class ImpressionLimit {
        @JSONField(name = "adPositionType")
        public String adPositionType;
        @JSONField(name = "platformLimits")
        public List<PlatformLimit> platformLimits;
    }

    /**
     * Holds one platform's limit, made of a bidding flag, a time value and the platform name.
     */
    public static final class PlatformLimit {
        @JSONField(name = "limitedBidding")
        public boolean limitedBidding;
        @JSONField(name = "limitedTime")
        public int limitedTime;
        @JSONField(name = "limitedPlatform")
        public String limitedPlatform;
    }

    /**
     * Both basePoolConfigList and highPoolConfigList use this shape, which maps an ad type and a
     * pool id to the position ids in that pool.
     */
    public static class BasePoolConfig {
        @JSONField(name = "adType")
        public int adType;
        @JSONField(name = "poolId")
        public String poolId;
        @JSONField(name = "positionId")
        public List<String> positionIds;
    }

    /**
     * Appends the decoded opening text, then each element's toString followed by the decoded
     * separator, then the decoded closing text. A null or empty list gives only the opening and
     * closing text, and a null element inside the list throws a NullPointerException from
     * source.toString().
     */
    public static String listToString(List<?> list) {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(""));
        if (list != null && list.size() > 0) {
            for (Object source : list) {
                sb.append(source.toString());
                sb.append(StringDecoder.decode(""));
            }
        }
        sb.append(StringDecoder.decode(""));
        if(android.os.Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT)
            System.out.println("code to eat roast chicken");
        return sb.toString();
    }

}
