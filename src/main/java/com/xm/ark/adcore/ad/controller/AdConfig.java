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

    /**
     * 只有count为1有意义
     */
    boolean hasExtras() {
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

    String getChannel() {
        return channel;
    }

    public static Builder builder() {
        return new Builder();
    }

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

        private Builder() {
        }

        public Builder setListener(AdLoadListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setExtras(Map<String, Double> extras) {
            this.extras = extras;
            return this;
        }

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
            return adConfig;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setRatio(Double ratio) {
            this.ratio = ratio;
            return this;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder setCount(int count) {
            this.count = count;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }
    }
}
