package com.xm.ark.adcore.ad.data;

import com.xm.ark.adcore.global.AdSourceType;

import lombok.Data;

/**
 * 一次广告展示的信息, 供接入方读取
 */
@Data
public class AdInfo {
    private String sourceType;
    private int positionType;
    private Double ecpm;
    private String stgId;
    private String sessionId;
    private String positionId;
    private boolean stimulateResult;
    private AdSourceType adSourceType;
    private String adAppPackageName;
    private Boolean sameResource;
}
