/*
 * Gives every IAdListenerExt callback an empty body, so a listener can extend this open class and
 * override only the events it handles.
 */
package com.xm.ark.ext

import com.xm.ark.adcore.core.bean.ErrorInfo
import com.xm.ark.adcore.core.bean.PlaceholderBean

open class SimpleAdListenerExt : IAdListenerExt {
    override fun onAdShowed() {}

    override fun onAdLoaded() {}

    override fun onVideoFinish() {}

    override fun onRewardFinish() {}

    override fun onAdClosed() {}

    override fun onAdFailed(msg: String?) {}

    override fun onAdClicked() {}

    /**
     * There are two onAdShowFailed overloads, one taking no arguments and one taking ErrorInfo;
     * overriding one does not cover the other.
     */
    override fun onAdShowFailed() {}

    override fun onSkippedVideo() {}

    override fun onAdExtraReward(bean: PlaceholderBean?) {}

    override fun onAdShowFailed(errInfo: ErrorInfo?) {}

    override fun onStimulateSuccess() {}

    override fun onStimulateFail(errorInfo: ErrorInfo?) {}
}
