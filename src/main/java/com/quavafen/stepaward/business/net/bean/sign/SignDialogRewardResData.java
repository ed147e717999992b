package com.quavafen.stepaward.business.net.bean.sign;

import androidx.annotation.Keep;

import lombok.Data;

/**
 * 签到奖励数据
 */
@Keep
@Data
public class SignDialogRewardResData {

    private int signCount;

    private boolean doubleQualification;

    private int signInAwardCoin;

    private StepSignInResData stepSignInInfo;
}
