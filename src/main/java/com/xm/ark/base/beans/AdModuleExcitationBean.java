package com.xm.ark.base.beans;

import lombok.Data;

/**
 * 模块激励（每日看视频奖励）数据，由 H5 传入
 */
@Data
public class AdModuleExcitationBean {
    private String moduleName;
    private String moduleAction;
    private int totalAward;
    private int todayAward;
    private int totalAwardCount;
    private int usableAwardCount;
    private int userCoin;
    private String textLine1;
    private String textLine2;
    private String quitBannerImgUrl;
    private String quitBannerImgName;
    private String recommendModuleBanner;
    private String recommendModuleName;
    private String recommendProtocol;
}
