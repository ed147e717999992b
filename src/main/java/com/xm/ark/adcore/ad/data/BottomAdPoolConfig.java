package com.xm.ark.adcore.ad.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部广告池配置: 由高价广告位配置的成功/失败两组得来
 */
public class BottomAdPoolConfig {
    public List<HighEcpmPositionConfigBean.SuccessPositionConfigItem> successPositionConfigItems;
    public List<HighEcpmPositionConfigBean.ErrorPositionConfigItem> errorPositionConfigItems;

    public BottomAdPoolConfig(List<HighEcpmPositionConfigBean.SuccessPositionConfigItem> successItems,
                              List<HighEcpmPositionConfigBean.ErrorPositionConfigItem> errorItems) {
        this.successPositionConfigItems = successItems != null ? new ArrayList<>(successItems) : new ArrayList<>();
        this.errorPositionConfigItems = errorItems != null ? new ArrayList<>(errorItems) : new ArrayList<>();
    }

    /**
     * 一个池子的广告位配置
     */
    public static class BottomAdPoolConfigItem extends PositionConfigBean {
        /**
         * 配置请求失败的原因
         */
        public String errorMsg;

        public boolean isSuccess() {
            return false;
        }
    }
}
