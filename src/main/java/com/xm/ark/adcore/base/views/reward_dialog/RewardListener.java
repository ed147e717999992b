/*
 * Callbacks the reward panels use to read completion, open protocols and dismiss.
 */
package com.xm.ark.adcore.base.views.reward_dialog;

public interface RewardListener {
    boolean isRewardCompleted();

    void openProtocol(String protocolUrl);

    void close();

    void onRecommendDone();
}
