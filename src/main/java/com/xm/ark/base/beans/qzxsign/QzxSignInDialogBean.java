package com.xm.ark.base.beans.qzxsign;

import java.io.Serializable;

import lombok.Data;

/**
 * Qzx 签到弹窗数据
 */
@Data
public class QzxSignInDialogBean implements Serializable {
    private int reward;
    private String fromTitle;
    private String coinFrom;
    private boolean showDouble;
    private int isNewUser;
    private String jumpUrl;
    private String headImage;
    private int hasSign3DayWithDay;
    private String sign3DayTitle;
    private String sign3DayFormat;
    private String rewardTitle;
    private String rewardImageUrl;
    private String signInTitle;
    private String tipText;
    private int redPackNumber;
}
