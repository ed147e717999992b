package com.xm.ark.adcore.ad.data;

import java.util.List;

/**
 * 启动预加载的广告位列表
 */
public class PreLoadBean {
    /**
     * 同时加载的广告位个数
     */
    public int adLoadQueueSize;
    public List<AdConfigBean> positionList;

    public static class AdConfigBean {
        public String adPosId;
        public String vAdPosId;
    }
}
