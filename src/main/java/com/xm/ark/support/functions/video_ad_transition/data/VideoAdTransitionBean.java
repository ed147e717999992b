/*
 * Holds what a video-ad transition needs: a tip text, a coin amount, the ad request behind it, and
 * a flag that controls whether dialog content is shown. Being Serializable, it can be written out
 * with Java serialization.
 */
package com.xm.ark.support.functions.video_ad_transition.data;

import com.xm.ark.base.common.ad.SceneAdRequest;

import java.io.Serializable;

public class VideoAdTransitionBean implements Serializable {

    private String tips;
    private int coin;
    /**
     * Serializing this bean also serializes the request. That throws NotSerializableException
     * unless the SceneAdRequest class is itself serializable.
     */
    private SceneAdRequest mAdRequest;
    /**
     * Defaults to true, so content is shown unless a caller turns it off.
     */
    private boolean isShowDialogContent = true;

    /**
     * Returns the request's ad product id, or null while no request has been set.
     */
    public String getAdId() {
        if (mAdRequest != null) {
            return mAdRequest.getAdProductId();
        }

        return null;
    }


    public SceneAdRequest getAdRequest() {
        return mAdRequest;
    }

    public void setAdRequest(SceneAdRequest mAdRequest) {
        this.mAdRequest = mAdRequest;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public boolean isShowDialogContent() {
        return isShowDialogContent;
    }

    public void setShowDialogContent(boolean showDialogContent) {
        isShowDialogContent = showDialogContent;
    }
}
