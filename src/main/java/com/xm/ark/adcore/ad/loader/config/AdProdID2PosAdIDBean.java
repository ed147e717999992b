package com.xm.ark.adcore.ad.loader.config;

/**
 * 产品位id 与 广告位id 的映射
 */
public class AdProdID2PosAdIDBean {
    public String productID;
    public String positionId;
}
