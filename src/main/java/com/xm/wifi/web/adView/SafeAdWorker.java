/*
 * Ad worker that refuses to load or show while CommonApp reports the app as blocked, and otherwise
 * defers to AdWorker. Every listener set on it, including the one given to the constructor, is
 * wrapped in an AdListenerProxy held in wrapperListener. The blocked paths report failure through
 * that proxy, so the caller gets the same callbacks a failed real ad would produce. The proxy
 * forwards most events to the wrapped listener and drops a few.
 */
package com.xm.wifi.web.adView;

import android.app.Activity;

import com.quavafen.stepaward.base.utils.CommonApp;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.adcore.core.bean.PlaceholderBean;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.obraren.step_obraren.StringDecoder;

public class SafeAdWorker extends AdWorker {

    /**
     * Decoded once when the class loads and used as the failure text on both blocked paths.
     */
    protected static final String BLOCKED_MESSAGE = StringDecoder.decode("1J+S35CL0J+U142+");
    /**
     * Set by setAdListener; while it is null, blocked calls return without telling anyone.
     */
    protected SafeAdWorker.AdListenerProxy wrapperListener;


    /**
     * @param activity   当前Activity
     * @param adRequest  单次广告请求对象 {@link SceneAdRequest}
     * @param workerParams 创建AdWorker需要的参数 {@link AdWorkerParams}
     * @param adListener 广告事件回调
     */
    public SafeAdWorker(Activity activity, SceneAdRequest adRequest, AdWorkerParams workerParams, IAdListener adListener) {
        super(activity, adRequest, workerParams, adListener);
        // Setting the listener again after the super constructor makes sure wrapperListener is
        // filled and that the base class calls the proxy.
        setAdListener(adListener);
    }

    @Override
    public void load() {
        // When blocked, the load is never started and the listener receives onAdFailed with the
        // blocked message.
        if (CommonApp.getInstance().isBlocked()) {
            if (wrapperListener != null) {
                wrapperListener.onAdFailed(BLOCKED_MESSAGE);
            }
            return;
        }

        super.load();

        // Tracking runs only after a real load has been started.
        trackMGet();
    }

    @Override
    public void show(Activity activity) {
        if (CommonApp.getInstance().isBlocked()) {
            if (wrapperListener != null) {
                // A blocked show is reported as a show failure with code 4 and the blocked
                // message.
                ErrorInfo info = new ErrorInfo(
                        4,
                        BLOCKED_MESSAGE
                );
                wrapperListener.onAdShowFailed(info);
            }
            return;
        }


        super.show(activity);
    }

    @Override
    public void setAdListener(IAdListener listener) {
        // A null listener still gets a proxy, whose null checks turn every callback into a no-op.
        wrapperListener = new SafeAdWorker.AdListenerProxy(listener, this);
        super.setAdListener(wrapperListener);
    }

    /**
     * Passes each ad event on to the wrapped listener when that listener is not null.
     */
    public static class AdListenerProxy implements IAdListener2 {

        private final AdWorker worker;
        private final IAdListener delegate;


        public AdListenerProxy(IAdListener delegate, AdWorker worker) {
            this.delegate = delegate;
            this.worker = worker;
        }

        private void trackClick() {
            if (this.worker == null) {

            }
        }

        private void trackShow() {
            if (this.worker == null) {

            }
        }

        @Override
        public void onAdClicked() {
            if (delegate != null) {
                delegate.onAdClicked();
            }

            trackClick();
        }

        @Override
        public void onAdClosed() {
            if (delegate != null) {
                delegate.onAdClosed();
            }
        }

        /**
         * Extra rewards are dropped, not forwarded.
         */
        @Override
        public void onAdExtraReward(PlaceholderBean bean) {
        }

        @Override
        public void onAdFailed(String s) {
            if (delegate != null) {
                delegate.onAdFailed(s);
            }
        }

        @Override
        public void onAdLoaded() {
            if (delegate != null) {
                delegate.onAdLoaded();
            }

            if (this.worker == null) {

            }
        }

        @Override
        public void onAdShowFailed() {
            if (delegate != null) {
                delegate.onAdShowFailed();
            }
        }

        @Override
        public void onAdShowed() {
            if (delegate != null) {
                delegate.onAdShowed();
            }


            trackShow();
        }

        @Override
        public void onRewardFinish() {
            if (delegate != null) {
                delegate.onRewardFinish();
            }

            if (this.worker == null) {

            }
        }

        @Override
        public void onSkippedVideo() {
            if (delegate != null) {
                delegate.onSkippedVideo();
            }
        }

        /**
         * Stimulate failures are dropped as well.
         */
        @Override
        public void onStimulateFail(ErrorInfo errorInfo) {

        }

        @Override
        public void onStimulateSuccess() {
            if (delegate != null) {
                delegate.onStimulateSuccess();
            }
        }

        @Override
        public void onVideoFinish() {
            if (delegate != null) {
                delegate.onVideoFinish();
            }
        }

        /**
         * Passes the error details on when the delegate implements IAdListener2; a plain
         * IAdListener gets the no-argument callback, so the details are lost.
         */
        @Override
        public void onAdShowFailed(ErrorInfo errorInfo) {
            if (delegate != null) {
                if (delegate instanceof IAdListener2) {
                    ((IAdListener2) delegate).onAdShowFailed(errorInfo);
                } else {
                    delegate.onAdShowFailed();
                }
            }
        }
    }
}
