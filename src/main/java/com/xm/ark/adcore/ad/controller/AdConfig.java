/*
 * Holds the settings for one ad request: listener, ratio, per-key extras, priority, channel, type,
 * name, count, session id, cache price and strategy type. The fields have no setters, so instances
 * come only from the nested Builder, whose chained setters collect values and whose build copies
 * them into a new AdConfig. Getters are package-private, so only code in this package reads a
 * config. Unset numeric fields stay 0 and unset object fields stay null.
 */
package com.xm.ark.adcore.ad.controller;

import com.xm.ark.adcore.ad.listener.AdLoadListener;

import java.util.Map;

/**
 * 广告配置类
 */
public class AdConfig {
    private AdLoadListener listener;
    private Double ratio;
    private Map<String, Double> extras;
    private int priority;
    private String channel;
    private String type;
    private String name;
    private int count;
    private String sessionId;
    private Double cachePrice;
    private int strategyType;

    /**
     * 只有count为1有意义
     */
    boolean hasExtras() {
        // True only when count is exactly 1 and extras is non-null and non-empty; for example,
        // count 2 with three extras gives false, and so does count 1 with an empty map.
        return isCountOne() && getExtras() != null && getExtras().size() != 0;
    }

    AdLoadListener getListener() {
        return listener;
    }

    Double getRatio() {
        return ratio;
    }

    int getCount() {
        return count;
    }

    boolean isCountOne() {
        // count stays 0 when the builder never calls setCount, so an unset config is not treated
        // as single.
        return count == 1;
    }

    String getType() {
        return type;
    }

    Map<String, Double> getExtras() {
        return extras;
    }

    int getPriority() {
        return priority;
    }

    String getName() {
        return name;
    }

    String getSessionId() {
        return sessionId;
    }

    Double getCachePrice() {
        return cachePrice;
    }

    int getStrategyType() {
        return strategyType;
    }

    String getChannel() {
        return channel;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Static helper that tests any int flag for 1, so 0 or 2 give false.
     */
    public static boolean isFlagOne(int flag) {
        return flag == 1;
    }

    public final static class Builder {
        private AdLoadListener listener;
        private Double ratio;
        private Map<String, Double> extras;
        private int priority;
        private String channel;
        private String type;
        private String name;
        private int count;
        private String sessionId;
        private Double cachePrice;
        private int strategyType;

        /**
         * Private, so builders come only from AdConfig.builder().
         */
        private Builder() {
        }

        public Builder listener(AdLoadListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * This stores the map into extras; the Double ratio field is set only through setRatio.
         */
        public Builder ratio(Map<String, Double> extras) {
            this.extras = extras;
            return this;
        }

        /**
         * Each call makes a new AdConfig from the builder's current values, so one builder can
         * produce several configs; the extras map reference is assigned, not copied, so those
         * configs share it.
         */
        public AdConfig build() {
            AdConfig adConfig = new AdConfig();
            adConfig.listener = listener;
            adConfig.ratio = ratio;
            adConfig.extras = extras;
            adConfig.priority = priority;
            adConfig.channel = channel;
            adConfig.name = name;
            adConfig.type = type;
            adConfig.count = count;
            adConfig.sessionId = sessionId;
            adConfig.cachePrice = cachePrice;
            adConfig.strategyType = strategyType;
            return adConfig;
        }

        public Builder channel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        public Builder setRatio(Double ratio) {
            this.ratio = ratio;
            return this;
        }

        public Builder priority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder setCount(int count) {
            this.count = count;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder sessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public Builder cachePrice(Double cachePrice) {
            this.cachePrice = cachePrice;
            return this;
        }

        public Builder strategyType(int strategyType) {
            this.strategyType = strategyType;
            return this;
        }
    }
}
