package com.xm.ark.base.beans;

import java.io.Serializable;

import lombok.Data;

/**
 * 通用中奖（奖励）弹窗配置
 */
@Data
public class GeneralWinningDialogBean implements Serializable {
    private int reward;
    private String rewardUnit;
    private String rewardTip;
    private String tips;
    private String showTip;
    private String multiple;
    private String fromTitle;
    private String windowName;
    private String coinFrom;
    private long coinDetailId;
    private int businessType;
    private int coinDetailType;
    private String position;
    private String flowPosition;
    private String closeDialogPosition;
    private String adPositionAfterDouble;
    private int isShowAd;
    private int isShowDoubleBtn;
    private int isShowMoreBtn;
    private String moreBtnText;
    private int moreBtnJumpType;
    private long delayDisplayMoreBtnTime;
    private int closeType;
    private String closeAdTip;
    private int newUser;
    private String hasShowTitleImage;
    private int hasHideHeadImage;
    private String requestDoubleJsonString;
    private String thirdPartyDoubleBefore;
    private String thirdParthDoubleAfter;
    private SimulateClick simulateClick;

    /**
     * “更多”按钮模拟点击的节奏
     */
    @Data
    public static class SimulateClick implements Serializable {
        private int everyNumTimes;
        private int currentCount;
        private int afterHowMannyTimes;
    }
}
