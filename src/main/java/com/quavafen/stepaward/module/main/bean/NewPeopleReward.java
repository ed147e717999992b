package com.quavafen.stepaward.module.main.bean;

import androidx.annotation.Keep;

/**
 * 新人红包奖励
 */
@Keep
public class NewPeopleReward {

    private String rewardCoid;

    public String getRewardCoid() {
        return rewardCoid;
    }

    public void setRewardCoid(String rewardCoid) {
        this.rewardCoid = rewardCoid;
    }
}
