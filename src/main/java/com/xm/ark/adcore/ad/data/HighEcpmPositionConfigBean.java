package com.xm.ark.adcore.ad.data;

import java.util.List;

/**
 * 高价广告池配置
 */
public class HighEcpmPositionConfigBean {
    public List<SuccessPositionConfigItem> successPositionConfigs;
    public List<ErrorPositionConfigItem> errorPositionConfigs;
    /**
     * 四级广告池各自的配置
     */
    public List<HighEcpmPositionConfigItem> firstPoolConfigs;
    public List<HighEcpmPositionConfigItem> secondPoolConfigs;
    public List<HighEcpmPositionConfigItem> thirdPoolConfigs;
    public List<HighEcpmPositionConfigItem> fourthPoolConfigs;

    public static class HighEcpmPositionConfigItem extends BottomAdPoolConfig.BottomAdPoolConfigItem {
        /**
         * 高价池竞价的 ecpm 下限
         */
        public Double bidLimitEcpm;
    }

    /**
     * 配置请求成功的广告位
     */
    public static class SuccessPositionConfigItem extends HighEcpmPositionConfigItem {
        /**
         * 池中至少缓存的广告数
         */
        public int minCacheAdCount;

        @Override
        public boolean isSuccess() {
            return true;
        }
    }

    /**
     * 配置请求失败的广告位
     */
    public static class ErrorPositionConfigItem extends HighEcpmPositionConfigItem {
    }
}
