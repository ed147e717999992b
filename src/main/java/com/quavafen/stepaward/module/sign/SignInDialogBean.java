package com.quavafen.stepaward.module.sign;

import androidx.annotation.Keep;

import lombok.Data;

/**
 * 签到弹窗数据
 */
@Keep
@Data
public class SignInDialogBean {

    private boolean showDouble;

    private int signDay;

    private String fromTitle;

    private String rewardUnit;

    private String windowName;

    private double reward;

    private String coinFrom;

    private String rmb;

    private String redPackUrl;
}
