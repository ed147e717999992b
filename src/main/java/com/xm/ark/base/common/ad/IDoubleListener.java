package com.xm.ark.base.common.ad;

/**
 * 奖励翻倍结果
 */
public interface IDoubleListener {
    void onSuccess(int rewardCoin);

    void onFail(String msg);
}
