package com.quavafen.stepaward.business.net.bean.guide;

import androidx.annotation.Keep;

/**
 * 新手引导奖励信息
 */
@Keep
public class GuideRewardInfo {

    private boolean newUser;

    private int withdrawSum;

    public boolean isNewUser() {
        return newUser;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    /** 不是新用户：引导已完成 */
    public boolean notNew() {
        return !newUser;
    }

    public int getWithdrawSum() {
        return withdrawSum;
    }

    public void setWithdrawSum(int withdrawSum) {
        this.withdrawSum = withdrawSum;
    }
}
