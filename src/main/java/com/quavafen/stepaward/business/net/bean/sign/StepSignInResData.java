package com.quavafen.stepaward.business.net.bean.sign;

import androidx.annotation.Keep;

import lombok.Data;

/**
 * 步数签到红包信息
 */
@Keep
@Data
public class StepSignInResData {

    private boolean newVer;

    private double awardAmount;

    private String openRedPackUrl;

    private String closeRedPackUrl;
}
