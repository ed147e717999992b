/*
 * Holds one ad position's configuration as a fastjson-mapped bean. It keeps two lists of
 * PositionConfigItem entries, adConfig and bidConfigs, alongside position-level identifiers, cache
 * switches, limit lists, prediction data and strategy flags. Values arrive through the
 * @JSONField-annotated fields or the setters and are read back through the getters. A few derived
 * checks sit on top of the stored values: isAutoStrategy, isBidStrategy and isEmpty on the bean,
 * and getRecordShowCountKey on an item, which builds a key from the item's identifiers and keeps
 * it. Equality and hashing are written out field by field. The bean compares its lists through
 * each item's equals, so item equality feeds bean equality.
 */
package com.xm.ark.adcore.ad.data;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.xm.ark.adcore.ad.controller.AdConfig;
import com.obraren.step_obraren.StringDecoder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Mutable bean built through its implicit no-argument constructor, which is what fastjson and Java
 * serialization need. Fields start at their declared defaults: both lists are empty ArrayLists,
 * muted is MUTED_NO_CONFIG, showLimit is 0, ecpmLimit is Integer.MAX_VALUE and isConfigFromCache
 * is false. Every other reference is null, number 0 or boolean false until a setter or the JSON
 * fills it. Nothing here synchronises access, so concurrent setters and readers see whatever the
 * Java memory model gives plain fields.
 */
public class PositionConfigBean implements Serializable {

    /**
     * Named values for the muted fields on the bean and on every item. Both fields start at
     * MUTED_NO_CONFIG, so 0 is also what an unset field holds. The setters accept any int, and
     * nothing in this class checks the value against these three constants.
     */
    public static final int MUTED_NO_CONFIG = 0;
    public static final int MUTED_CONFIG_ON = 1;
    public static final int MUTED_CONFIG_OFF = 2;

    /**
     * 广告配置
     */
    @JSONField(name = "configs")
    private ArrayList<PositionConfigItem> adConfig = new ArrayList<>();
    /**
     * 竞价广告配置
     */
    @JSONField(name = "bidConfigs")
    private ArrayList<PositionConfigItem> bidConfigs = new ArrayList<>();

    /**
     * 自动策略类型，为 2 时表示自动策略
     */
    private int autoStrategyType;

    /**
     * 是否是算法策略
     */
    private boolean algStrategy;

    /**
     * 预测id
     */
    private String predictId;

    /**
     * 自动策略id
     */
    private String autoStrategyId;

    /**
     * 竞价策略类型
     */
    private int bidStrategyType;

    /**
     * 广告池id
     */
    @JSONField(name = "adPoolId")
    private String adPoolId;

    /**
     * 广告池名称
     */
    @JSONField(name = "adPoolName")
    private String adPoolName;

    /**
     * 间隔时间
     */
    @JSONField(name = "intervalTime")
    private int intervalTime;

    /**
     * 广告策略id
     */
    @JSONField(name = "stgId")
    private String stgId;

    /**
     * 广告策略名称
     */
    @JSONField(name = "stgName")
    private String stgName;

    /**
     * 广告人群id
     */
    @JSONField(name = "crowdId")
    private String crowdId;
    /**
     * 广告模块id
     */
    @JSONField(name = "moduleId")
    private String moduleId;
    /**
     * 广告模块名称
     */
    @JSONField(name = "moduleName")
    private String moduleName;

    /**
     * 虚拟广告位id
     */
    @JSONField(name = "vadPosId")
    private String vAdPosId;

    /**
     * 虚拟广告位名称
     */
    @JSONField(name = "vadPosName")
    private String vadPosName;

    /**
     * cpAdPosId has no comment of its own; it is mapped from the cpAdPosId key. Items carry a
     * separate cpAdPosId that this class never copies from the bean.
     */
    @JSONField(name = "cpAdPosId")
    private String cpAdPosId;

    /**
     * audienceId exists only at bean level; items have no such field. It is compared in equals,
     * hashed and printed by toString like the other identifiers.
     */
    @JSONField(name = "audienceId")
    private String audienceId;

    /**
     * 广告位类型
     */
    @JSONField(name = "adPositionType")
    private int adPositionType;

    /**
     * 广告位类型名称
     */
    @JSONField(name = "adPositionTypeName")
    private String adPositionTypeName;

    /**
     * 广告位名称
     */
    @JSONField(name = "adPosName")
    private String adPosName;

    /**
     * 是否预缓存 true 是 false 否
     */
    @JSONField(name = "supportCacheStatus")
    private boolean enableCache;

    /**
     * 高价广告池是否预缓存 true 是 false 否
     */
    @JSONField(name = "highStatus")
    private boolean enableCacheHighEcpmAdPool;

    /**
     * 缓存为空时是否自动推送  true 是 false 否
     */
    @JSONField(name = "cacheAfterShow")
    private boolean cacheEmptyAutoPush;

    /**
     * 缓存不为空时是否自动竞价
     */
    @JSONField(name = "priceRatioStatus")
    private boolean cacheNotEmptyAutoBidding;

    /**
     * 配置是否来自缓存
     */
    @JSONField(name = "isCache",serialize = false)
    private boolean isConfigFromCache = false;

    /**
     * ip
     */
    @JSONField(name = "ip")
    private String ip;

    /**
     * 限制策略
     */
    private String limitStg;


    /**
     * 平台限制
     */
    private List<String> limitPlatform;

    /**
     * 需要限制的广告id
     */
    private List<String> limitAdId;

    /**
     * Deprecated but still live: it defaults to 0, is read from showLimit, and still takes part in
     * equals, hashCode and toString. Setting it therefore changes bean equality.
     */
    @Deprecated
    @JSONField(name = "showLimit")
    private int showLimit = 0;

    /**
     * Deprecated position-level limit that defaults to Integer.MAX_VALUE. Items have their own
     * ecpmLimit, and only the item one gates getRecordShowCountKey; this field is never consulted
     * there.
     */
    @Deprecated
    @JSONField(name = "ecpmLimit")
    private int ecpmLimit = Integer.MAX_VALUE;
    /**
     * 是否使用预置广告策略
     */
    private boolean usePreStg;

    /**
     * 是否使用本地缓存配置
     */
    @JSONField(serialize = false)
    private boolean isLocalCacheConfig;

    /**
     * 使用本地缓存配置的原因
     */
    @JSONField(serialize = false)
    private String useLocalStgReason;

    /**
     * 静音配置
     */
    private int muted = MUTED_NO_CONFIG;

    /**
     * 预测ecpm
     */
    private Map<String, Double> predictEcpmMap;

    /**
     * Derived from autoStrategyType on every call, with nothing stored. serialize = false keeps
     * fastjson from writing an extra autoStrategy property next to the raw autoStrategyType.
     */
    @JSONField(serialize = false)
    public boolean isAutoStrategy() {
        // Only the exact value 2 counts. For example, autoStrategyType 2 gives true, while 0 (the
        // unset default), 1 or 3 give false. The item-level autoStrategyType is not looked at.
        boolean b = autoStrategyType == 2;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return b;
    }

    /**
     * The answer comes entirely from AdConfig.isFlagOne applied to the bean's bidStrategyType. The
     * item-level bidStrategyType plays no part, and serialize = false keeps the result out of
     * fastjson output.
     */
    @JSONField(serialize = false)
    public boolean isBidStrategy() {
        boolean flagOne = AdConfig.isFlagOne(bidStrategyType);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return flagOne;
    }

    /**
     * True when neither list holds an entry. A null list counts as zero entries, so this never
     * throws after setAdConfig(null) or setBidConfigs(null). serialize = false keeps an empty
     * property out of the JSON.
     */
    @JSONField(serialize = false)
    public boolean isEmpty() {
        // The null checks matter because the setters accept null even though both fields start as
        // empty ArrayLists.
        int adConfigCount = adConfig != null ? adConfig.size() : 0;
        int bidConfigCount = bidConfigs != null ? bidConfigs.size() : 0;
        // Worked cases: adConfig with 2 items and bidConfigs null gives 2 and 0, so false. Two
        // empty lists give 0 and 0, so true. Both null also gives true. Items are counted, not
        // inspected, so a list holding null elements still counts as non-empty.
        boolean result = adConfigCount == 0 && bidConfigCount == 0;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }

    /**
     * One ad entry inside adConfig or bidConfigs. Besides its JSON-mapped fields it carries its
     * own position, strategy, crowd and module identifiers and its own show-count settings;
     * getRecordShowCountKey turns some of these into a cached key. The class is static, so it
     * holds no reference to the enclosing bean. Unset defaults are adStyle 2, screenAdCountDown 3,
     * bestWaiting 10000, maxShowCount 0, ecpmLimit Integer.MAX_VALUE and muted MUTED_NO_CONFIG.
     */
    public static class PositionConfigItem implements Serializable {
        /**
         * These first JSON keys match their field names, so renaming a field leaves the wire
         * format alone only as long as the annotation name stays.
         */
        @JSONField(name = "adPlatform")
        private String adPlatform;
        /**
         * adId is the last part of the key built by getRecordShowCountKey, and it is compared and
         * hashed like every other field.
         */
        @JSONField(name = "adId")
        private String adId;
        @JSONField(name = "adName")
        private String adName;
        /**
         * Numeric type code with a separate adTypeName string. The two are stored independently,
         * and nothing here keeps them consistent.
         */
        @JSONField(name = "adType")
        private int adType;
        @JSONField(name = "adTypeName")
        private String adTypeName;
        /**
         * 广告样式
         */
        @JSONField(name = "adStyle")
        private int adStyle = 2;

        /**
         * Plain int from property, 0 when absent. It takes part in equals and hashCode but is not
         * printed by toString.
         */
        @JSONField(name = "property")
        private int property;
        /**
         * Primitive double, so a missing revealEcpm key leaves 0.0 rather than null. equals
         * compares it with Double.compare and hashCode uses its raw bits, so NaN equals NaN while
         * 0.0 and -0.0 differ.
         */
        @JSONField(name = "revealEcpm")
        private double revealEcpm;

        /**
         * 是否摇一摇
         */
        @JSONField(name = "shakeStatus")
        private boolean shakeStatus;

        /**
         * 开屏广告倒计时
         */
        private int screenAdCountDown = 3;

        /**
         * Defaults to 10 * 1000 = 10000 when the JSON has no bestWaiting key. Being a long, it is
         * folded into 32 bits before it enters hashCode.
         */
        @JSONField(name = "bestWaiting")
        private long bestWaiting = 10 * 1000;

        /**
         * 外部排序
         */
        @JSONField(name = "outSort")
        private int priorityS;
        /**
         * 内部排序
         */
        @JSONField(name = "inSort")
        private int weightL;


        /**
         * 父广告池的最佳等待时间
         */
        private long parentBestWaiting;

        /**
         * bidStrategyType and autoStrategyType below carry no JSON annotation and are independent
         * of the bean-level fields with the same names. isAutoStrategy and isBidStrategy read only
         * the bean's values, never these.
         */
        private int bidStrategyType;
        /**
         * 自动策略类型
         */
        private int autoStrategyType;
        /**
         * Deprecated, yet still compared in equals and hashed in hashCode, so toggling it makes
         * two otherwise equal items unequal.
         */
        @Deprecated
        private boolean useModule;
        /**
         * Boxed Double read from the ecpm key, so an absent value stays null instead of 0.0.
         * Callers unboxing getThirdEcpm into a double get a NullPointerException on null. equals
         * uses Double.equals and hashCode uses 43 for null.
         */
        @JSONField(name = "ecpm")
        private Double thirdEcpm;
        /**
         * 虚拟广告位id
         */
        private String vAdPosId;
        /**
         * 虚拟广告位名称
         */
        private String vadPosName;
        /**
         * Item-level cpAdPosId with no annotation. It is separate from the bean's annotated field
         * of the same name, and no code here copies one to the other.
         */
        private String cpAdPosId;
        /**
         * 广告产品id
         */
        private String adProductID;
        /**
         * 广告位类型
         */
        private int adPositionType;
        /**
         * 广告位id
         */
        private String adPositionID;

        /**
         * adPositionTypeName, moduleId, moduleName and the strategy and crowd identifiers below
         * duplicate bean-level names. Each item holds its own values, which only its setters or
         * the JSON change.
         */
        private String adPositionTypeName;
        /**
         * 模块id
         */
        @JSONField(name = "moduleId")
        private String moduleId;
        /**
         * 模块名称
         */
        @JSONField(name = "moduleName")
        private String moduleName;
        /**
         * Defaults to false and is printed nowhere in toString, but it takes part in equals and
         * hashCode.
         */
        private boolean multiLvPrice;

        private String adPosName;

        /**
         * 误点率
         */
        private int errorClickRate;

        /**
         * Item copies of the strategy id and name. They are set only through the item's setters or
         * JSON, never from the bean's stgId or stgName.
         */
        private String stgId;
        private String stgName;
        /**
         * 广告人群id
         */
        private String crowdId;

        /**
         * 自动策略id
         */
        private String autoStrategyId;

        /**
         * 是否允许分享
         */
        private boolean openShare;
        /**
         * 最大展示次数
         */
        private int maxShowCount = 0;

        /**
         * 记录展示次数的key
         */
        private String recordShowCountKey;


        /**
         * ecpm限制
         */
        private int ecpmLimit = Integer.MAX_VALUE;
        /**
         * 是否使用图标
         */
        private boolean useIcon;

        /**
         * ip
         */
        private String ip;

        /**
         * 广告的静音配置
         */
        private int muted = MUTED_NO_CONFIG;


        public String getAdPlatform() {
            String adPlatform = this.adPlatform;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return adPlatform;
        }

        /**
         * Read directly by field rather than through this getter when getRecordShowCountKey builds
         * its key; both give the same value.
         */
        public String getAdId() {
            String adId = this.adId;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return adId;
        }


        public String getAdName() {
            String adName = this.adName;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return adName;
        }


        public int getAdType() {
            int adType = this.adType;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return adType;
        }


        public String getAdTypeName() {
            String adTypeName = this.adTypeName;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return adTypeName;
        }


        /**
         * Returns 2 for an item whose JSON lacks adStyle, because of the field initializer, not 0.
         */
        public int getAdStyle() {
            int adStyle = this.adStyle;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return adStyle;
        }


        public int getProperty() {
            int property = this.property;
            for (int i = 0; i < 10; i++) {
            }
            return property;
        }


        public double getRevealEcpm() {
            double revealEcpm = this.revealEcpm;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return revealEcpm;
        }


        public boolean isShakeStatus() {
            boolean shakeStatus = this.shakeStatus;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return shakeStatus;
        }


        /**
         * No JSON annotation on this field; an item not set through setScreenAdCountDown reports
         * the initializer value 3.
         */
        public int getScreenAdCountDown() {
            int screenAdCountDown = this.screenAdCountDown;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return screenAdCountDown;
        }


        /**
         * 10000 unless the JSON or setBestWaiting supplied another value. It is a separate value
         * from getParentBestWaiting.
         */
        public long getBestWaiting() {
            long bestWaiting = this.bestWaiting;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return bestWaiting;
        }


        /**
         * priorityS is filled from the outSort JSON key, not from a key named priorityS.
         */
        public int getPriorityS() {
            int priorityS = this.priorityS;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return priorityS;
        }

        /**
         * weightL is filled from the inSort JSON key.
         */
        public int getWeightL() {
            int weightL = this.weightL;
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return weightL;
        }


        /**
         * No JSON annotation, so it stays 0 unless setParentBestWaiting is called. Nothing in this
         * class links it to bestWaiting.
         */
        public long getParentBestWaiting() {
            long parentBestWaiting = this.parentBestWaiting;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return parentBestWaiting;
        }


        public int getBidStrategyType() {
            int bidStrategyType = this.bidStrategyType;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return bidStrategyType;
        }


        public int getAutoStrategyType() {
            int autoStrategyType = this.autoStrategyType;
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return autoStrategyType;
        }


        @Deprecated
        public boolean isUseModule() {
            boolean useModule = this.useModule;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return useModule;
        }


        /**
         * May return null when the ecpm key was absent, unlike getRevealEcpm, which returns 0.0 in
         * that case.
         */
        public Double getThirdEcpm() {
            Double thirdEcpm = this.thirdEcpm;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return thirdEcpm;
        }


        /**
         * getRecordShowCountKey calls this getter to decide between the virtual position id and
         * adPositionID, so an item with a non-empty value here keys its show count by it.
         */
        public String getVAdPosId() {
            String vAdPosId = this.vAdPosId;
            for (int i = 0; i < 10; i++) {
            }
            return vAdPosId;
        }

        public String getVadPosName() {
            String vadPosName = this.vadPosName;
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return vadPosName;
        }

        public String getCpAdPosId() {
            String cpAdPosId = this.cpAdPosId;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return cpAdPosId;
        }


        /**
         * Returns the stored adProductID as is; it is the first value printed by toString.
         */
        public String getAdProductID() {
            String adProductId = this.adProductID;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return adProductId;
        }

        public boolean isUseIcon() {
            boolean useIcon = this.useIcon;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return useIcon;
        }

        public int getAdPositionType() {
            int adPositionType = this.adPositionType;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return adPositionType;
        }

        /**
         * Used in the record key only when getVAdPosId is null or has no characters.
         */
        public String getAdPositionID() {
            String adPositionID = this.adPositionID;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return adPositionID;
        }

        public String getAdPositionTypeName() {
            String adPositionTypeName = this.adPositionTypeName;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return adPositionTypeName;
        }

        public String getAdPosName() {
            String adPosName = this.adPosName;
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return adPosName;
        }

        public String getStgId() {
            String stgId = this.stgId;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return stgId;
        }

        public String getStgName() {
            String stgName = this.stgName;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return stgName;
        }

        public String getCrowdId() {
            String crowdId = this.crowdId;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return crowdId;
        }

        public String getAutoStrategyId() {
            String autoStrategyId = this.autoStrategyId;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return autoStrategyId;
        }

        public String getModuleId() {
            String moduleId = this.moduleId;
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return moduleId;
        }

        public String getModuleName() {
            String moduleName = this.moduleName;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return moduleName;
        }

        /**
         * 允许分享
         */
        public boolean isOpenShare() {
            boolean openShare = this.openShare;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return openShare;
        }

        /**
         * Gives the key under which this item's show count is recorded, building and caching it on
         * first use. It returns null whenever maxShowCount is 0 or ecpmLimit is still
         * Integer.MAX_VALUE. Otherwise it joins crowdId, a position id and adId with pieces from
         * StringDecoder.decode and stores the result in recordShowCountKey. Both equals and
         * hashCode call it, so comparing or hashing an item can fill the cache as a side effect.
         */
        public String getRecordShowCountKey() {
            // maxShowCount 0 is the field default, and with it no key is returned even if one was
            // stored through setRecordShowCountKey. For example, maxShowCount 0 with ecpmLimit 500
            // gives null.
            if (maxShowCount == 0) {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return null;
            }
            // Integer.MAX_VALUE is the default ecpmLimit, so an item needs both a nonzero
            // maxShowCount and an ecpmLimit other than Integer.MAX_VALUE before a key exists. For
            // example, maxShowCount 3 with ecpmLimit Integer.MAX_VALUE gives null, while 3 with
            // 500 goes on to build the key.
            if (ecpmLimit == Integer.MAX_VALUE) {
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return null;
            }
            // Only a null cache is rebuilt, so the key reflects the identifiers at the moment of
            // the first successful call. Later calls to setCrowdId, setAdPositionID, setVAdPosId
            // or setAdId leave it unchanged until setRecordShowCountKey(null) clears it.
            if (recordShowCountKey == null) {
                String vAdPosId = getVAdPosId();
                // TextUtils.isEmpty treats null and a zero-length string alike. The virtual
                // position id is therefore used only when it has at least one character; otherwise
                // adPositionID is used.
                if (TextUtils.isEmpty(vAdPosId)) {
                    // Example: crowdId c1, adPositionID p9, adId a5 and vAdPosId null give c1, a
                    // decoded piece, p9, another decoded piece, then a5. A null crowdId,
                    // adPositionID or adId appears as the text null, as Java string concatenation
                    // writes it.
                    recordShowCountKey = crowdId + StringDecoder.decode("") + adPositionID + StringDecoder.decode("") + adId;
                } else {
                    // Same layout with the virtual position id in the middle: with vAdPosId v2,
                    // the example above becomes c1, piece, v2, piece, a5. adPositionID is ignored
                    // on this branch even if it is set.
                    recordShowCountKey = crowdId + StringDecoder.decode("") + vAdPosId + StringDecoder.decode("") + adId;
                }
            }
            String recordShowCountKey = this.recordShowCountKey;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return recordShowCountKey;
        }


        public int getErrorClickRate() {
            int errorClickRate = this.errorClickRate;
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return errorClickRate;
        }


        /**
         * 0 by default, which is also the value that makes getRecordShowCountKey return null.
         */
        public int getMaxShowCount() {
            int maxShowCount = this.maxShowCount;
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return maxShowCount;
        }

        /**
         * Integer.MAX_VALUE by default; while it stays at that value getRecordShowCountKey returns
         * null.
         */
        public int getEcpmLimit() {
            int ecpmLimit = this.ecpmLimit;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return ecpmLimit;
        }


        public boolean isMultiLvPrice() {
            boolean multiLvPrice = this.multiLvPrice;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return multiLvPrice;
        }


        public String getIp() {
            String ip = this.ip;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return ip;
        }


        /**
         * Item-level muted value, MUTED_NO_CONFIG by default and independent of the bean's
         * getMuted.
         */
        public int getMuted() {
            int muted = this.muted;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return muted;
        }


        public void setAdPlatform(String adPlatform) {
            this.adPlatform = adPlatform;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }


        /**
         * Changing adId after the record key was built does not refresh that key; clear it with
         * setRecordShowCountKey(null) first if the key must follow.
         */
        public void setAdId(String adId) {
            this.adId = adId;
            for (int i = 0; i < 10; i++) {
            }
        }


        public void setAdName(String adName) {
            this.adName = adName;
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }


        public void setAdType(int adType) {
            this.adType = adType;
            for (int i = 0; i < 10; i++) {
            }
        }


        public void setAdTypeName(String adTypeName) {
            this.adTypeName = adTypeName;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }


        public void setAdStyle(int adStyle) {
            this.adStyle = adStyle;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }


        public void setProperty(int property) {
            this.property = property;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }


        public void setRevealEcpm(double revealEcpm) {
            this.revealEcpm = revealEcpm;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }


        public void setShakeStatus(boolean shakeStatus) {
            this.shakeStatus = shakeStatus;
            for (int i = 0; i < 10; i++) {
            }
        }


        public void setScreenAdCountDown(int screenAdCountDown) {
            this.screenAdCountDown = screenAdCountDown;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }


        public void setBestWaiting(long bestWaiting) {
            this.bestWaiting = bestWaiting;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }


        public void setPriorityS(int priorityS) {
            this.priorityS = priorityS;
            for (int i = 0; i < 10; i++) {
            }
        }

        public void setWeightL(int weightL) {
            this.weightL = weightL;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }


        public void setParentBestWaiting(long parentBestWaiting) {
            this.parentBestWaiting = parentBestWaiting;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }


        public void setBidStrategyType(int bidStrategyType) {
            this.bidStrategyType = bidStrategyType;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }


        public void setAutoStrategyType(int autoStrategyType) {
            this.autoStrategyType = autoStrategyType;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }


        @Deprecated
        public void setUseModule(boolean useModule) {
            this.useModule = useModule;
            for (int i = 0; i < 10; i++) {
            }
        }


        public void setThirdEcpm(Double thirdEcpm) {
            this.thirdEcpm = thirdEcpm;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }


        /**
         * Same caching rule as setAdId: a key already built keeps the old virtual position id, or
         * keeps adPositionID if it was built while this was empty.
         */
        public void setVAdPosId(String vAdPosId) {
            this.vAdPosId = vAdPosId;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        public void setVadPosName(String vadPosName) {
            this.vadPosName = vadPosName;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        public void setCpAdPosId(String cpAdPosId) {
            this.cpAdPosId = cpAdPosId;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }


        public void setAdProductID(String adProductID) {
            this.adProductID = adProductID;
            for (int i = 0; i < 10; i++) {
            }
        }


        public void setUseIcon(boolean useIcon) {
            this.useIcon = useIcon;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }


        public void setAdPositionType(int adPositionType) {
            this.adPositionType = adPositionType;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }


        /**
         * Affects a new record key only while vAdPosId is empty and no key has been cached yet.
         */
        public void setAdPositionID(String adPositionID) {
            this.adPositionID = adPositionID;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }

        public void setAdPositionTypeName(String adPositionTypeName) {
            this.adPositionTypeName = adPositionTypeName;
            for (int i = 0; i < 10; i++) {
            }
        }


        public void setModuleId(String moduleId) {
            this.moduleId = moduleId;
            for (int i = 0; i < 10; i++) {
            }
        }


        public void setModuleName(String moduleName) {
            this.moduleName = moduleName;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }

        public void setMultiLvPrice(boolean multiLvPrice) {
            this.multiLvPrice = multiLvPrice;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }


        public void setAdPosName(String adPosName) {
            this.adPosName = adPosName;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }


        public void setErrorClickRate(int errorClickRate) {
            this.errorClickRate = errorClickRate;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }


        public void setStgId(String stgId) {
            this.stgId = stgId;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }


        public void setStgName(String stgName) {
            this.stgName = stgName;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }


        /**
         * crowdId leads the record key, so the same caching rule applies: a key built earlier
         * keeps the previous crowdId.
         */
        public void setCrowdId(String crowdId) {
            this.crowdId = crowdId;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }


        public void setAutoStrategyId(String autoStrategyId) {
            this.autoStrategyId = autoStrategyId;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }


        public void setOpenShare(boolean openShare) {
            this.openShare = openShare;
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }


        /**
         * Overrides the cached key. A non-null value is returned only while maxShowCount and
         * ecpmLimit pass the checks in getRecordShowCountKey. null forces the key to be rebuilt
         * from the current identifiers on the next call.
         */
        public void setRecordShowCountKey(String recordShowCountKey) {
            this.recordShowCountKey = recordShowCountKey;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }


        /**
         * 0 makes getRecordShowCountKey return null. Any other value, together with an ecpmLimit
         * other than Integer.MAX_VALUE, lets the key be built. A key cached earlier comes back
         * again when the count becomes nonzero.
         */
        public void setMaxShowCount(int maxShowCount) {
            this.maxShowCount = maxShowCount;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }


        /**
         * Setting Integer.MAX_VALUE again switches the record key back to null without discarding
         * the cached value.
         */
        public void setEcpmLimit(int ecpmLimit) {
            this.ecpmLimit = ecpmLimit;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }


        public void setIp(String ip) {
            this.ip = ip;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }


        public void setMuted(int muted) {
            this.muted = muted;
            for (int i = 0; i < 10; i++) {
            }
        }


        /**
         * Part of the canEqual pattern: equals asks the other object whether it accepts this one.
         * A subclass that overrides canEqual to refuse plain items keeps equality symmetric in
         * both directions.
         */
        protected boolean canEqual(Object other) {
            boolean b = other instanceof PositionConfigItem;
            for (int i = 0; i < 10; i++) {
            }
            return b;
        }


        /**
         * Compares every field of the item through its getter: primitives with != (revealEcpm with
         * Double.compare) and references null-safely, where two nulls count as equal. The first
         * difference returns false. It is consistent with hashCode, which combines the same
         * fields.
         */
        @Override
        public boolean equals(Object o) {
            // The same instance is equal without reading any field, so the record key is not built
            // on this path.
            if (o == this) return true;
            // Rejects null and any object that is not a PositionConfigItem before the cast below.
            if (!(o instanceof PositionConfigItem)) return false;
            final PositionConfigItem other = (PositionConfigItem) o;
            // other.canEqual(this) lets a subclass on either side refuse the comparison, so
            // a.equals(b) and b.equals(a) give the same answer.
            if (!other.canEqual(this)) return false;
            if (this.isUseModule() != other.isUseModule()) return false;
            if (this.getBidStrategyType() != other.getBidStrategyType()) return false;
            if (this.getAutoStrategyType() != other.getAutoStrategyType()) return false;
            if (this.getAdPositionType() != other.getAdPositionType()) return false;
            if (this.getAdType() != other.getAdType()) return false;
            if (this.getAdStyle() != other.getAdStyle()) return false;
            if (this.getErrorClickRate() != other.getErrorClickRate()) return false;
            if (this.getScreenAdCountDown() != other.getScreenAdCountDown()) return false;
            if (this.getBestWaiting() != other.getBestWaiting()) return false;
            if (this.getParentBestWaiting() != other.getParentBestWaiting()) return false;
            if (this.getPriorityS() != other.getPriorityS()) return false;
            if (this.getWeightL() != other.getWeightL()) return false;
            if (this.isMultiLvPrice() != other.isMultiLvPrice()) return false;
            if (this.isUseIcon() != other.isUseIcon()) return false;
            if (this.getMaxShowCount() != other.getMaxShowCount()) return false;
            if (this.getEcpmLimit() != other.getEcpmLimit()) return false;
            if (this.getProperty() != other.getProperty()) return false;
            if (this.getMuted() != other.getMuted()) return false;
            if (this.isOpenShare() != other.isOpenShare()) return false;
            // Double.compare rather than != so that NaN equals NaN and 0.0 differs from -0.0,
            // matching the bit-based value hashCode takes from doubleToLongBits.
            if (Double.compare(this.getRevealEcpm(), other.getRevealEcpm()) != 0) return false;
            if (this.isShakeStatus() != other.isShakeStatus()) return false;
            final Object this$thirdEcpm = this.getThirdEcpm();
            final Object other$thirdEcpm = other.getThirdEcpm();
            // Null-safe pattern used for every reference field: a null side matches only another
            // null; otherwise Double.equals or String.equals decides.
            if (this$thirdEcpm == null ? other$thirdEcpm != null : !this$thirdEcpm.equals(other$thirdEcpm))
                return false;
            final Object this$adProductID = this.getAdProductID();
            final Object other$adProductID = other.getAdProductID();
            if (this$adProductID == null ? other$adProductID != null : !this$adProductID.equals(other$adProductID))
                return false;
            final Object this$adPositionID = this.getAdPositionID();
            final Object other$adPositionID = other.getAdPositionID();
            if (this$adPositionID == null ? other$adPositionID != null : !this$adPositionID.equals(other$adPositionID))
                return false;
            final Object this$vAdPosId = this.getVAdPosId();
            final Object other$vAdPosId = other.getVAdPosId();
            if (this$vAdPosId == null ? other$vAdPosId != null : !this$vAdPosId.equals(other$vAdPosId)) return false;
            final Object this$vadPosName = this.getVadPosName();
            final Object other$vadPosName = other.getVadPosName();
            if (this$vadPosName == null ? other$vadPosName != null : !this$vadPosName.equals(other$vadPosName))
                return false;
            final Object this$stgId = this.getStgId();
            final Object other$stgId = other.getStgId();
            if (this$stgId == null ? other$stgId != null : !this$stgId.equals(other$stgId)) return false;
            final Object this$stgName = this.getStgName();
            final Object other$stgName = other.getStgName();
            if (this$stgName == null ? other$stgName != null : !this$stgName.equals(other$stgName)) return false;
            final Object this$crowdId = this.getCrowdId();
            final Object other$crowdId = other.getCrowdId();
            if (this$crowdId == null ? other$crowdId != null : !this$crowdId.equals(other$crowdId)) return false;
            final Object this$autoStrategyId = this.getAutoStrategyId();
            final Object other$autoStrategyId = other.getAutoStrategyId();
            if (this$autoStrategyId == null ? other$autoStrategyId != null : !this$autoStrategyId.equals(other$autoStrategyId))
                return false;
            final Object this$moduleId = this.getModuleId();
            final Object other$moduleId = other.getModuleId();
            if (this$moduleId == null ? other$moduleId != null : !this$moduleId.equals(other$moduleId)) return false;
            final Object this$moduleName = this.getModuleName();
            final Object other$moduleName = other.getModuleName();
            if (this$moduleName == null ? other$moduleName != null : !this$moduleName.equals(other$moduleName))
                return false;
            final Object this$cpAdPosId = this.getCpAdPosId();
            final Object other$cpAdPosId = other.getCpAdPosId();
            if (this$cpAdPosId == null ? other$cpAdPosId != null : !this$cpAdPosId.equals(other$cpAdPosId))
                return false;
            final Object this$adPosName = this.getAdPosName();
            final Object other$adPosName = other.getAdPosName();
            if (this$adPosName == null ? other$adPosName != null : !this$adPosName.equals(other$adPosName))
                return false;
            final Object this$adPositionTypeName = this.getAdPositionTypeName();
            final Object other$adPositionTypeName = other.getAdPositionTypeName();
            if (this$adPositionTypeName == null ? other$adPositionTypeName != null : !this$adPositionTypeName.equals(other$adPositionTypeName))
                return false;
            final Object this$adPlatform = this.getAdPlatform();
            final Object other$adPlatform = other.getAdPlatform();
            if (this$adPlatform == null ? other$adPlatform != null : !this$adPlatform.equals(other$adPlatform))
                return false;
            final Object this$adId = this.getAdId();
            final Object other$adId = other.getAdId();
            if (this$adId == null ? other$adId != null : !this$adId.equals(other$adId)) return false;
            final Object this$adName = this.getAdName();
            final Object other$adName = other.getAdName();
            if (this$adName == null ? other$adName != null : !this$adName.equals(other$adName)) return false;
            final Object this$adTypeName = this.getAdTypeName();
            final Object other$adTypeName = other.getAdTypeName();
            if (this$adTypeName == null ? other$adTypeName != null : !this$adTypeName.equals(other$adTypeName))
                return false;
            // Calling getRecordShowCountKey here can build and cache the key on both items.
            // Because the key is cached, an item whose identifiers changed after its key was built
            // compares by the old key and can differ from an item with the same current
            // identifiers.
            final Object this$recordShowCountKey = this.getRecordShowCountKey();
            final Object other$recordShowCountKey = other.getRecordShowCountKey();
            if (this$recordShowCountKey == null ? other$recordShowCountKey != null : !this$recordShowCountKey.equals(other$recordShowCountKey))
                return false;
            final Object this$ip = this.getIp();
            final Object other$ip = other.getIp();
            if (this$ip == null ? other$ip != null : !this$ip.equals(other$ip)) return false;
            return true;
        }


        /**
         * Combines the same fields as equals in a fixed order, using 59 as multiplier, 79 or 97
         * for booleans, 43 for null references and the standard folding for long and double. int
         * overflow wraps silently, which is harmless for hashing. Items are mutable, so changing a
         * field after placing an item in a hash-based collection leaves it under its old hash.
         */
        @Override
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            // Worked start: result begins at 1; with useModule false this gives 1 * 59 + 97 = 156,
            // and then bidStrategyType 0 gives 156 * 59 + 0 = 9204.
            result = result * PRIME + (this.isUseModule() ? 79 : 97);
            result = result * PRIME + this.getBidStrategyType();
            result = result * PRIME + this.getAutoStrategyType();
            result = result * PRIME + this.getAdPositionType();
            result = result * PRIME + this.getAdType();
            result = result * PRIME + this.getAdStyle();
            result = result * PRIME + this.getErrorClickRate();
            result = result * PRIME + this.getScreenAdCountDown();
            final long $bestWaiting = this.getBestWaiting();
            // The long is folded into an int by XOR of its high and low halves. For the default
            // 10000 the high half is 0, so the contribution is 0 ^ 10000 = 10000.
            result = result * PRIME + (int) ($bestWaiting >>> 32 ^ $bestWaiting);
            final long $parentBestWaiting = this.getParentBestWaiting();
            result = result * PRIME + (int) ($parentBestWaiting >>> 32 ^ $parentBestWaiting);
            result = result * PRIME + this.getPriorityS();
            result = result * PRIME + this.getWeightL();
            result = result * PRIME + (this.isMultiLvPrice() ? 79 : 97);
            result = result * PRIME + (this.isUseIcon() ? 79 : 97);
            result = result * PRIME + this.getMaxShowCount();
            result = result * PRIME + this.getEcpmLimit();
            result = result * PRIME + this.getProperty();
            result = result * PRIME + this.getMuted();
            result = result * PRIME + (this.isOpenShare() ? 79 : 97);
            // doubleToLongBits gives the raw bits, so 0.0 contributes 0, while NaN values all map
            // to one canonical bit pattern, matching Double.compare in equals.
            final long $revealEcpm = Double.doubleToLongBits(this.getRevealEcpm());
            result = result * PRIME + (int) ($revealEcpm >>> 32 ^ $revealEcpm);
            result = result * PRIME + (this.isShakeStatus() ? 79 : 97);
            final Object $thirdEcpm = this.getThirdEcpm();
            // A null thirdEcpm adds 43; otherwise Double.hashCode is used, which itself folds the
            // value's bits.
            result = result * PRIME + ($thirdEcpm == null ? 43 : $thirdEcpm.hashCode());
            final Object $adProductID = this.getAdProductID();
            result = result * PRIME + ($adProductID == null ? 43 : $adProductID.hashCode());
            final Object $adPositionID = this.getAdPositionID();
            result = result * PRIME + ($adPositionID == null ? 43 : $adPositionID.hashCode());
            final Object $vAdPosId = this.getVAdPosId();
            result = result * PRIME + ($vAdPosId == null ? 43 : $vAdPosId.hashCode());
            final Object $vadPosName = this.getVadPosName();
            result = result * PRIME + ($vadPosName == null ? 43 : $vadPosName.hashCode());
            final Object $stgId = this.getStgId();
            result = result * PRIME + ($stgId == null ? 43 : $stgId.hashCode());
            final Object $stgName = this.getStgName();
            result = result * PRIME + ($stgName == null ? 43 : $stgName.hashCode());
            final Object $crowdId = this.getCrowdId();
            result = result * PRIME + ($crowdId == null ? 43 : $crowdId.hashCode());
            final Object $autoStrategyId = this.getAutoStrategyId();
            result = result * PRIME + ($autoStrategyId == null ? 43 : $autoStrategyId.hashCode());
            final Object $moduleId = this.getModuleId();
            result = result * PRIME + ($moduleId == null ? 43 : $moduleId.hashCode());
            final Object $moduleName = this.getModuleName();
            result = result * PRIME + ($moduleName == null ? 43 : $moduleName.hashCode());
            final Object $cpAdPosId = this.getCpAdPosId();
            result = result * PRIME + ($cpAdPosId == null ? 43 : $cpAdPosId.hashCode());
            final Object $adPosName = this.getAdPosName();
            result = result * PRIME + ($adPosName == null ? 43 : $adPosName.hashCode());
            final Object $adPositionTypeName = this.getAdPositionTypeName();
            result = result * PRIME + ($adPositionTypeName == null ? 43 : $adPositionTypeName.hashCode());
            final Object $adPlatform = this.getAdPlatform();
            result = result * PRIME + ($adPlatform == null ? 43 : $adPlatform.hashCode());
            final Object $adId = this.getAdId();
            result = result * PRIME + ($adId == null ? 43 : $adId.hashCode());
            final Object $adName = this.getAdName();
            result = result * PRIME + ($adName == null ? 43 : $adName.hashCode());
            final Object $adTypeName = this.getAdTypeName();
            result = result * PRIME + ($adTypeName == null ? 43 : $adTypeName.hashCode());
            // Like equals, this can build and cache the record key, so the first hashCode call may
            // change internal state but yields the same number on later calls while the fields
            // stay the same.
            final Object $recordShowCountKey = this.getRecordShowCountKey();
            result = result * PRIME + ($recordShowCountKey == null ? 43 : $recordShowCountKey.hashCode());
            final Object $ip = this.getIp();
            result = result * PRIME + ($ip == null ? 43 : $ip.hashCode());
            return result;
        }


        /**
         * Prints a fixed subset of fields: product, position and virtual position ids, bid
         * strategy, platform, ad id, ecpm, the two sort values, muted, share and shake. The values
         * are joined with pieces from StringDecoder.decode. It does not call
         * getRecordShowCountKey, so printing never builds the key; null values appear as null.
         */
        @Override
        public String toString() {
            return StringDecoder.decode("") + this.getAdProductID() + StringDecoder.decode("")
                    + getAdPositionID() + StringDecoder.decode("")
                    + getVAdPosId() + StringDecoder.decode("")
                    + getBidStrategyType() + StringDecoder.decode("")
                    + getAdPlatform() + StringDecoder.decode("")
                    + getAdId() + StringDecoder.decode("")
                    + getThirdEcpm() + StringDecoder.decode("")
                    + getPriorityS() + StringDecoder.decode("")
                    + getWeightL() + StringDecoder.decode("")
                    + getMuted() + StringDecoder.decode("")
                    + isOpenShare() + StringDecoder.decode("")
                    + isShakeStatus() + StringDecoder.decode("");
        }
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through it changes
     * this bean, its isEmpty result and its equality. After setAdConfig(null) it returns null.
     */
    public ArrayList<PositionConfigItem> getAdConfig() {
        ArrayList<PositionConfigItem> adConfig = this.adConfig;
        for (int i = 0; i < 10; i++) {
        }
        return adConfig;
    }


    /**
     * Same sharing rule as getAdConfig: the returned list is the bean's own bidConfigs list.
     */
    public ArrayList<PositionConfigItem> getBidConfigs() {
        ArrayList<PositionConfigItem> bidConfigs = this.bidConfigs;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return bidConfigs;
    }


    /**
     * Raw value behind isAutoStrategy; 2 is the only value that method treats as auto.
     */
    public int getAutoStrategyType() {
        int autoStrategyType = this.autoStrategyType;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return autoStrategyType;
    }


    public String getAutoStrategyId() {
        String autoStrategyId = this.autoStrategyId;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return autoStrategyId;
    }

    /**
     * Raw value passed to AdConfig.isFlagOne by isBidStrategy.
     */
    public int getBidStrategyType() {
        int bidStrategyType = this.bidStrategyType;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return bidStrategyType;
    }


    public String getAdPoolId() {
        String adPoolId = this.adPoolId;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return adPoolId;
    }

    public String getAdPoolName() {
        String adPoolName = this.adPoolName;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return adPoolName;
    }


    public int getIntervalTime() {
        int intervalTime = this.intervalTime;
        for (int i = 0; i < 10; i++) {
        }
        return intervalTime;
    }


    public String getStgId() {
        String stgId = this.stgId;
        for (int i = 0; i < 10; i++) {
        }
        return stgId;
    }

    public String getStgName() {
        String stgName = this.stgName;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return stgName;
    }


    public String getCrowdId() {
        String crowdId = this.crowdId;
        for (int i = 0; i < 10; i++) {
        }
        return crowdId;
    }


    public String getModuleId() {
        String moduleId = this.moduleId;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return moduleId;
    }


    public String getModuleName() {
        String moduleName = this.moduleName;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return moduleName;
    }


    public String getVAdPosId() {
        String vAdPosId = this.vAdPosId;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return vAdPosId;
    }

    public String getVadPosName() {
        String vadPosName = this.vadPosName;
        for (int i = 0; i < 10; i++) {
        }
        return vadPosName;
    }


    public String getCpAdPosId() {
        String cpAdPosId = this.cpAdPosId;
        for (int i = 0; i < 10; i++) {
        }
        return cpAdPosId;
    }

    public String getAudienceId() {
        String audienceId = this.audienceId;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return audienceId;
    }


    public int getAdPositionType() {
        int adPositionType = this.adPositionType;
        for (int i = 0; i < 10; i++) {
        }
        return adPositionType;
    }


    public String getAdPositionTypeName() {
        String adPositionTypeName = this.adPositionTypeName;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return adPositionTypeName;
    }


    public String getAdPosName() {
        String adPosName = this.adPosName;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return adPosName;
    }


    /**
     * Filled from the cacheAfterShow JSON key, not from a key matching the field name.
     */
    public boolean isCacheEmptyAutoPush() {
        boolean cacheEmptyAutoPush = this.cacheEmptyAutoPush;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return cacheEmptyAutoPush;
    }


    /**
     * Filled from the priceRatioStatus JSON key.
     */
    public boolean isCacheNotEmptyAutoBidding() {
        boolean cacheNotEmptyAutoBidding = this.cacheNotEmptyAutoBidding;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return cacheNotEmptyAutoBidding;
    }


    /**
     * Read from the isCache key but excluded from fastjson output by serialize = false, and left
     * out of toString. It still takes part in equals and hashCode, so two beans with identical
     * data differ when only one is marked as coming from cache.
     */
    public boolean isConfigFromCache() {
        boolean configFromCache = this.isConfigFromCache;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return configFromCache;
    }


    public String getIp() {
        String ip = this.ip;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return ip;
    }


    /**
     * null until set; it has no initializer and no JSON key annotation.
     */
    public String getLimitStg() {
        String limitStg = this.limitStg;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return limitStg;
    }


    /**
     * null until set, and when set it is the caller's list reference, so later changes to that
     * list show up here and in equals.
     */
    public List<String> getLimitPlatform() {
        List<String> limitPlatform = this.limitPlatform;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return limitPlatform;
    }


    public List<String> getLimitAdId() {
        List<String> limitAdId = this.limitAdId;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return limitAdId;
    }


    /**
     * Deprecated; 0 unless set, and still part of equals, hashCode and toString.
     */
    @Deprecated
    public int getShowLimit() {
        int showLimit = this.showLimit;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return showLimit;
    }


    /**
     * Deprecated bean-level limit, Integer.MAX_VALUE by default. It does not affect any item's
     * getRecordShowCountKey, which checks only the item's own ecpmLimit.
     */
    @Deprecated
    public int getEcpmLimit() {
        int ecpmLimit = this.ecpmLimit;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return ecpmLimit;
    }


    /**
     * Filled from the supportCacheStatus JSON key.
     */
    public boolean isEnableCache() {
        boolean enableCache = this.enableCache;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return enableCache;
    }

    /**
     * Filled from the highStatus JSON key.
     */
    public boolean isEnableCacheHighEcpmAdPool() {
        boolean enableCacheHighEcpmAdPool = this.enableCacheHighEcpmAdPool;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return enableCacheHighEcpmAdPool;
    }


    public String getPredictId() {
        String predictId = this.predictId;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return predictId;
    }


    public boolean isUsePreStg() {
        boolean usePreStg = this.usePreStg;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return usePreStg;
    }


    /**
     * Not written by fastjson (serialize = false) and not printed by toString, but compared in
     * equals and hashed.
     */
    public String getUseLocalStgReason() {
        String useLocalStgReason = this.useLocalStgReason;
        for (int i = 0; i < 10; i++) {
        }
        return useLocalStgReason;
    }


    /**
     * Excluded from fastjson output, so a bean written out and read back loses this flag and comes
     * back false.
     */
    public boolean isLocalCacheConfig() {
        boolean localCacheConfig = this.isLocalCacheConfig;
        for (int i = 0; i < 10; i++) {
        }
        return localCacheConfig;
    }


    public boolean isAlgStrategy() {
        boolean algStrategy = this.algStrategy;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return algStrategy;
    }


    /**
     * Bean-level muted value, MUTED_NO_CONFIG by default; each item keeps its own muted value that
     * this one does not override in this class.
     */
    public int getMuted() {
        int muted = this.muted;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return muted;
    }


    /**
     * null until set. It holds the caller's map reference, and its contents feed equals and
     * hashCode through Map.equals and Map.hashCode.
     */
    public Map<String, Double> getPredictEcpmMap() {
        Map<String, Double> predictEcpmMap = this.predictEcpmMap;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return predictEcpmMap;
    }


    /**
     * Stores the given list reference without copying; null is accepted and is then handled by
     * isEmpty, equals and hashCode.
     */
    public void setAdConfig(ArrayList<PositionConfigItem> adConfig) {
        this.adConfig = adConfig;
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Same contract as setAdConfig, for the bidding list.
     */
    public void setBidConfigs(ArrayList<PositionConfigItem> bidConfigs) {
        this.bidConfigs = bidConfigs;
        for (int i = 0; i < 10; i++) {
        }
    }


    /**
     * Setting 2 makes isAutoStrategy return true; any other value makes it false.
     */
    public void setAutoStrategyType(int autoStrategyType) {
        this.autoStrategyType = autoStrategyType;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Changes what isBidStrategy reports, since that method re-evaluates this field on each call.
     */
    public void setBidStrategyType(int bidStrategyType) {
        this.bidStrategyType = bidStrategyType;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }


    public void setAutoStrategyId(String autoStrategyId) {
        this.autoStrategyId = autoStrategyId;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public void setAdPoolId(String adPoolId) {
        this.adPoolId = adPoolId;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public void setAdPoolName(String adPoolName) {
        this.adPoolName = adPoolName;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public void setStgId(String stgId) {
        this.stgId = stgId;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public void setStgName(String stgName) {
        this.stgName = stgName;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setCrowdId(String crowdId) {
        this.crowdId = crowdId;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public void setVAdPosId(String vAdPosId) {
        this.vAdPosId = vAdPosId;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setVadPosName(String vadPosName) {
        this.vadPosName = vadPosName;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setCpAdPosId(String cpAdPosId) {
        this.cpAdPosId = cpAdPosId;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public void setAudienceId(String audienceId) {
        this.audienceId = audienceId;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public void setAdPositionType(int adPositionType) {
        this.adPositionType = adPositionType;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public void setAdPositionTypeName(String adPositionTypeName) {
        this.adPositionTypeName = adPositionTypeName;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public void setAdPosName(String adPosName) {
        this.adPosName = adPosName;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }


    public void setEnableCache(boolean enableCache) {
        this.enableCache = enableCache;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public void setEnableCacheHighEcpmAdPool(boolean enableCacheHighEcpmAdPool) {
        this.enableCacheHighEcpmAdPool = enableCacheHighEcpmAdPool;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }


    public void setCacheEmptyAutoPush(boolean cacheEmptyAutoPush) {
        this.cacheEmptyAutoPush = cacheEmptyAutoPush;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }


    public void setCacheNotEmptyAutoBidding(boolean cacheNotEmptyAutoBidding) {
        this.cacheNotEmptyAutoBidding = cacheNotEmptyAutoBidding;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }


    /**
     * Updates the flag that equals and hashCode see but fastjson output omits.
     */
    public void setConfigFromCache(boolean configFromCache) {
        isConfigFromCache = configFromCache;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }


    public void setIp(String ip) {
        this.ip = ip;
        for (int i = 0; i < 10; i++) {
        }
    }


    public void setLimitStg(String limitStg) {
        this.limitStg = limitStg;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


    public void setLimitPlatform(List<String> limitPlatform) {
        this.limitPlatform = limitPlatform;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }


    public void setLimitAdId(List<String> limitAdId) {
        this.limitAdId = limitAdId;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }


    @Deprecated
    public void setShowLimit(int showLimit) {
        this.showLimit = showLimit;
        for (int i = 0; i < 10; i++) {
        }
    }


    @Deprecated
    public void setEcpmLimit(int ecpmLimit) {
        this.ecpmLimit = ecpmLimit;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }


    public void setAlgStrategy(boolean algStrategy) {
        this.algStrategy = algStrategy;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }


    public void setPredictId(String predictId) {
        this.predictId = predictId;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }


    public void setUsePreStg(boolean usePreStg) {
        this.usePreStg = usePreStg;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }


    public void setUseLocalStgReason(String useLocalStgReason) {
        this.useLocalStgReason = useLocalStgReason;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


    /**
     * Set locally only; fastjson neither writes it nor reads it back under any custom key.
     */
    public void setLocalCacheConfig(boolean localCacheConfig) {
        isLocalCacheConfig = localCacheConfig;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


    /**
     * Any int is stored as given, including values other than the three MUTED_ constants.
     */
    public void setMuted(int muted) {
        this.muted = muted;
        for (int i = 0; i < 10; i++) {
        }
    }


    public void setPredictEcpmMap(Map<String, Double> predictEcpmMap) {
        this.predictEcpmMap = predictEcpmMap;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }


    /**
     * Bean-level counterpart of the item's canEqual; equals calls it on the other object so that
     * subclass comparisons stay symmetric.
     */
    protected boolean canEqual(Object other) {
        boolean b = other instanceof PositionConfigBean;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return b;
    }


    /**
     * Compares every bean field through its getter. adConfig and bidConfigs are compared with
     * ArrayList.equals, element by element and in order, so the same items in another order make
     * the beans unequal. Each element comparison runs PositionConfigItem.equals, which may build
     * record keys as a side effect.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof PositionConfigBean)) return false;
        final PositionConfigBean other = (PositionConfigBean) o;
        // Lets a subclass refuse equality with a plain PositionConfigBean in both directions.
        if (!other.canEqual(this)) return false;
        if (this.getAutoStrategyType() != other.getAutoStrategyType()) return false;
        if (this.getBidStrategyType() != other.getBidStrategyType()) return false;
        if (this.getIntervalTime() != other.getIntervalTime()) return false;
        if (this.getAdPositionType() != other.getAdPositionType()) return false;
        if (this.isCacheEmptyAutoPush() != other.isCacheEmptyAutoPush()) return false;
        if (this.isCacheNotEmptyAutoBidding() != other.isCacheNotEmptyAutoBidding()) return false;
        if (this.isEnableCache() != other.isEnableCache()) return false;
        if (this.isEnableCacheHighEcpmAdPool() != other.isEnableCacheHighEcpmAdPool()) return false;
        if (this.isConfigFromCache() != other.isConfigFromCache()) return false;
        if (this.getShowLimit() != other.getShowLimit()) return false;
        if (this.getEcpmLimit() != other.getEcpmLimit()) return false;
        if (this.isUsePreStg() != other.isUsePreStg()) return false;
        if (this.isLocalCacheConfig() != other.isLocalCacheConfig()) return false;
        if (this.isAlgStrategy() != other.isAlgStrategy()) return false;
        if (this.getMuted() != other.getMuted()) return false;
        // A null list equals only another null list; an empty list and a null list are unequal
        // here even though isEmpty treats them alike.
        final Object this$adConfig = this.getAdConfig();
        final Object other$adConfig = other.getAdConfig();
        if (this$adConfig == null ? other$adConfig != null : !this$adConfig.equals(other$adConfig))
            return false;
        final Object this$bidConfigs = this.getBidConfigs();
        final Object other$bidConfigs = other.getBidConfigs();
        if (this$bidConfigs == null ? other$bidConfigs != null : !this$bidConfigs.equals(other$bidConfigs))
            return false;
        final Object this$autoStrategyId = this.getAutoStrategyId();
        final Object other$autoStrategyId = other.getAutoStrategyId();
        if (this$autoStrategyId == null ? other$autoStrategyId != null : !this$autoStrategyId.equals(other$autoStrategyId))
            return false;
        final Object this$adPoolId = this.getAdPoolId();
        final Object other$adPoolId = other.getAdPoolId();
        if (this$adPoolId == null ? other$adPoolId != null : !this$adPoolId.equals(other$adPoolId))
            return false;
        final Object this$adPoolName = this.getAdPoolName();
        final Object other$adPoolName = other.getAdPoolName();
        if (this$adPoolName == null ? other$adPoolName != null : !this$adPoolName.equals(other$adPoolName))
            return false;
        final Object this$stgId = this.getStgId();
        final Object other$stgId = other.getStgId();
        if (this$stgId == null ? other$stgId != null : !this$stgId.equals(other$stgId)) return false;
        final Object this$stgName = this.getStgName();
        final Object other$stgName = other.getStgName();
        if (this$stgName == null ? other$stgName != null : !this$stgName.equals(other$stgName)) return false;
        final Object this$crowdId = this.getCrowdId();
        final Object other$crowdId = other.getCrowdId();
        if (this$crowdId == null ? other$crowdId != null : !this$crowdId.equals(other$crowdId)) return false;
        final Object this$moduleId = this.getModuleId();
        final Object other$moduleId = other.getModuleId();
        if (this$moduleId == null ? other$moduleId != null : !this$moduleId.equals(other$moduleId)) return false;
        final Object this$moduleName = this.getModuleName();
        final Object other$moduleName = other.getModuleName();
        if (this$moduleName == null ? other$moduleName != null : !this$moduleName.equals(other$moduleName))
            return false;
        final Object this$vAdPosId = this.getVAdPosId();
        final Object other$vAdPosId = other.getVAdPosId();
        if (this$vAdPosId == null ? other$vAdPosId != null : !this$vAdPosId.equals(other$vAdPosId)) return false;
        final Object this$vadPosName = this.getVadPosName();
        final Object other$vadPosName = other.getVadPosName();
        if (this$vadPosName == null ? other$vadPosName != null : !this$vadPosName.equals(other$vadPosName))
            return false;
        final Object this$cpAdPosId = this.getCpAdPosId();
        final Object other$cpAdPosId = other.getCpAdPosId();
        if (this$cpAdPosId == null ? other$cpAdPosId != null : !this$cpAdPosId.equals(other$cpAdPosId))
            return false;
        final Object this$audienceId = this.getAudienceId();
        final Object other$audienceId = other.getAudienceId();
        if (this$audienceId == null ? other$audienceId != null : !this$audienceId.equals(other$audienceId))
            return false;
        final Object this$adPositionTypeName = this.getAdPositionTypeName();
        final Object other$adPositionTypeName = other.getAdPositionTypeName();
        if (this$adPositionTypeName == null ? other$adPositionTypeName != null : !this$adPositionTypeName.equals(other$adPositionTypeName))
            return false;
        final Object this$adPosName = this.getAdPosName();
        final Object other$adPosName = other.getAdPosName();
        if (this$adPosName == null ? other$adPosName != null : !this$adPosName.equals(other$adPosName))
            return false;
        final Object this$ip = this.getIp();
        final Object other$ip = other.getIp();
        if (this$ip == null ? other$ip != null : !this$ip.equals(other$ip)) return false;
        final Object this$limitStg = this.getLimitStg();
        final Object other$limitStg = other.getLimitStg();
        if (this$limitStg == null ? other$limitStg != null : !this$limitStg.equals(other$limitStg)) return false;
        final Object this$limitPlatform = this.getLimitPlatform();
        final Object other$limitPlatform = other.getLimitPlatform();
        if (this$limitPlatform == null ? other$limitPlatform != null : !this$limitPlatform.equals(other$limitPlatform))
            return false;
        final Object this$limitAdId = this.getLimitAdId();
        final Object other$limitAdId = other.getLimitAdId();
        if (this$limitAdId == null ? other$limitAdId != null : !this$limitAdId.equals(other$limitAdId))
            return false;
        final Object this$predictEcpmMap = this.getPredictEcpmMap();
        final Object other$predictEcpmMap = other.getPredictEcpmMap();
        if (this$predictEcpmMap == null ? other$predictEcpmMap != null : !this$predictEcpmMap.equals(other$predictEcpmMap))
            return false;
        final Object this$predictId = this.getPredictId();
        final Object other$predictId = other.getPredictId();
        if (this$predictId == null ? other$predictId != null : !this$predictId.equals(other$predictId))
            return false;
        final Object this$useLocalStgReason = this.getUseLocalStgReason();
        final Object other$useLocalStgReason = other.getUseLocalStgReason();
        if (this$useLocalStgReason == null ? other$useLocalStgReason != null : !this$useLocalStgReason.equals(other$useLocalStgReason))
            return false;
        return true;
    }


    /**
     * Same scheme as the item hashCode: multiplier 59, booleans 79 or 97, 43 for null references.
     * The list hashes are built from each item's hashCode in order. Because the bean is mutable,
     * changing a field after using it as a hash key leaves it under its old hash.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        // Worked start: result begins at 1; with autoStrategyType 2 it becomes 1 * 59 + 2 = 61,
        // and then bidStrategyType 0 gives 61 * 59 + 0 = 3599.
        result = result * PRIME + this.getAutoStrategyType();
        result = result * PRIME + this.getBidStrategyType();
        result = result * PRIME + this.getIntervalTime();
        result = result * PRIME + this.getAdPositionType();
        result = result * PRIME + (this.isCacheEmptyAutoPush() ? 79 : 97);
        result = result * PRIME + (this.isCacheNotEmptyAutoBidding() ? 79 : 97);
        result = result * PRIME + (this.isEnableCache() ? 79 : 97);
        result = result * PRIME + (this.isEnableCacheHighEcpmAdPool() ? 79 : 97);
        result = result * PRIME + (this.isConfigFromCache() ? 79 : 97);
        result = result * PRIME + this.getShowLimit();
        result = result * PRIME + this.getEcpmLimit();
        result = result * PRIME + (this.isUsePreStg() ? 79 : 97);
        result = result * PRIME + (this.isLocalCacheConfig() ? 79 : 97);
        result = result * PRIME + (this.isAlgStrategy() ? 79 : 97);
        result = result * PRIME + this.getMuted();
        // ArrayList.hashCode walks the items in order and calls each item's hashCode, which can
        // build that item's record key; an empty list and a null list contribute different values
        // (1 versus 43).
        final Object $adConfig = this.getAdConfig();
        result = result * PRIME + ($adConfig == null ? 43 : $adConfig.hashCode());
        final Object $bidConfigs = this.getBidConfigs();
        result = result * PRIME + ($bidConfigs == null ? 43 : $bidConfigs.hashCode());
        final Object $autoStrategyId = this.getAutoStrategyId();
        result = result * PRIME + ($autoStrategyId == null ? 43 : $autoStrategyId.hashCode());
        final Object $adPoolId = this.getAdPoolId();
        result = result * PRIME + ($adPoolId == null ? 43 : $adPoolId.hashCode());
        final Object $adPoolName = this.getAdPoolName();
        result = result * PRIME + ($adPoolName == null ? 43 : $adPoolName.hashCode());
        final Object $stgId = this.getStgId();
        result = result * PRIME + ($stgId == null ? 43 : $stgId.hashCode());
        final Object $stgName = this.getStgName();
        result = result * PRIME + ($stgName == null ? 43 : $stgName.hashCode());
        final Object $crowdId = this.getCrowdId();
        result = result * PRIME + ($crowdId == null ? 43 : $crowdId.hashCode());
        final Object $moduleId = this.getModuleId();
        result = result * PRIME + ($moduleId == null ? 43 : $moduleId.hashCode());
        final Object $moduleName = this.getModuleName();
        result = result * PRIME + ($moduleName == null ? 43 : $moduleName.hashCode());
        final Object $vAdPosId = this.getVAdPosId();
        result = result * PRIME + ($vAdPosId == null ? 43 : $vAdPosId.hashCode());
        final Object $vadPosName = this.getVadPosName();
        result = result * PRIME + ($vadPosName == null ? 43 : $vadPosName.hashCode());
        final Object $cpAdPosId = this.getCpAdPosId();
        result = result * PRIME + ($cpAdPosId == null ? 43 : $cpAdPosId.hashCode());
        final Object $audienceId = this.getAudienceId();
        result = result * PRIME + ($audienceId == null ? 43 : $audienceId.hashCode());
        final Object $adPositionTypeName = this.getAdPositionTypeName();
        result = result * PRIME + ($adPositionTypeName == null ? 43 : $adPositionTypeName.hashCode());
        final Object $adPosName = this.getAdPosName();
        result = result * PRIME + ($adPosName == null ? 43 : $adPosName.hashCode());
        final Object $ip = this.getIp();
        result = result * PRIME + ($ip == null ? 43 : $ip.hashCode());
        final Object $limitStg = this.getLimitStg();
        result = result * PRIME + ($limitStg == null ? 43 : $limitStg.hashCode());
        final Object $limitPlatform = this.getLimitPlatform();
        result = result * PRIME + ($limitPlatform == null ? 43 : $limitPlatform.hashCode());
        final Object $limitAdId = this.getLimitAdId();
        result = result * PRIME + ($limitAdId == null ? 43 : $limitAdId.hashCode());
        final Object $predictEcpmMap = this.getPredictEcpmMap();
        result = result * PRIME + ($predictEcpmMap == null ? 43 : $predictEcpmMap.hashCode());
        final Object $predictId = this.getPredictId();
        result = result * PRIME + ($predictId == null ? 43 : $predictId.hashCode());
        final Object $useLocalStgReason = this.getUseLocalStgReason();
        result = result * PRIME + ($useLocalStgReason == null ? 43 : $useLocalStgReason.hashCode());
        return result;
    }


    /**
     * Joins the bean's fields with pieces from StringDecoder.decode. The two lists are printed
     * through ArrayList.toString, which uses each item's own toString. isConfigFromCache and
     * useLocalStgReason are not printed, and null references appear as the text null.
     */
    @Override
    public String toString() {
        return StringDecoder.decode("") + this.getAdConfig() + StringDecoder.decode("")
                + getBidConfigs() + StringDecoder.decode("")
                + getAutoStrategyType() + StringDecoder.decode("")
                + getAutoStrategyId() + StringDecoder.decode("")
                + getBidStrategyType() + StringDecoder.decode("")
                + getAdPoolId() + StringDecoder.decode("")
                + getAdPoolName() + StringDecoder.decode("")
                + getIntervalTime() + StringDecoder.decode("")
                + getStgId() + StringDecoder.decode("")
                + getStgName() + StringDecoder.decode("")
                + getCrowdId() + StringDecoder.decode("")
                + getModuleId() + StringDecoder.decode("")
                + getModuleName() + StringDecoder.decode("")
                + getVAdPosId() + StringDecoder.decode("")
                + getVadPosName() + StringDecoder.decode("")
                + getCpAdPosId() + StringDecoder.decode("")
                + getAudienceId() + StringDecoder.decode("")
                + getAdPositionType() + StringDecoder.decode("")
                + getAdPositionTypeName() + StringDecoder.decode("")
                + getAdPosName() + StringDecoder.decode("")
                + isCacheEmptyAutoPush() + StringDecoder.decode("")
                + isCacheNotEmptyAutoBidding() + StringDecoder.decode("")
                + isEnableCache() + StringDecoder.decode("")
                + isEnableCacheHighEcpmAdPool() + StringDecoder.decode("")
                + getShowLimit() + StringDecoder.decode("")
                + getEcpmLimit() + StringDecoder.decode("")
                + getIp() + StringDecoder.decode("")
                + isUsePreStg() + StringDecoder.decode("")
                + getLimitStg() + StringDecoder.decode("")
                + getLimitPlatform() + StringDecoder.decode("")
                + getLimitAdId() + StringDecoder.decode("")
                + isLocalCacheConfig() + StringDecoder.decode("")
                + isAlgStrategy() + StringDecoder.decode("")
                + getPredictEcpmMap() + StringDecoder.decode("")
                + getPredictId() + StringDecoder.decode("")
                + getMuted() + StringDecoder.decode("");
    }
}
