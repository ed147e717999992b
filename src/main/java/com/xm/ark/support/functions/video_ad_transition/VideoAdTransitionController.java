/*
 * Shows a transition dialog before a rewarded video ad, then loads and plays the ad, asks for a
 * reward when it finishes, and tears everything down afterwards. getIns hands out one shared
 * instance, and showTransitionIfNeed is the entry point. That method sets lastShowTime and
 * pendingAd, which the ad listener in loadAd reads to choose between showing the ad at once and
 * padding the transition to two seconds. The close, failure and no-ad paths all go through
 * dismissRunnable to dismissAll. Because dialog, listener, worker and request live in fields of
 * the single instance, a new call replaces those of the previous one.
 */
package com.xm.ark.support.functions.video_ad_transition;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.xm.ark.adcore.ad.listener.AdListenerAdapter;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.base.beans.GeneralWinningDialogBean;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.support.functions.jindou_pendant.controller.JindouFloatController;
import com.xm.ark.support.functions.jindou_pendant.data.JindouFloatConfig;
import com.xm.ark.support.functions.jindou_pendant.view.WatchAdDelegateDialog;
import com.xm.ark.support.functions.video_ad_transition.data.VideoAdTransitionBean;
import com.obraren.step_obraren.StringDecoder;

import java.lang.ref.WeakReference;

public class VideoAdTransitionController {
    /**
     * Volatile so the double-checked locking in getIns never hands out a partly built instance to
     * another thread.
     */
    private static volatile VideoAdTransitionController instance;

    /**
     * True when no dialog is on screen, so a loaded ad is shown immediately rather than after the
     * two-second padding.
     */
    private boolean pendingAd = false;
    /**
     * Start time of the current transition, used both for the repeat-call guard and to compute the
     * remaining padding delay.
     */
    private long lastShowTime;
    private AdWorker adWorker;
    private TransitionDismissListener dismissListener;
    private WatchAdDelegateDialog watchAdDialog;
    private SceneAdRequest adRequest;

    /**
     * Holds the activity only weakly; if it has been collected by the time the ad loads, the ad is
     * simply not shown.
     */
    private final RunnableWithContext showAdRunnable = new RunnableWithContext() {
        @Override
        public void run() {
            if (adWorker != null) {
                if (mActivityWeakReference.get() != null) {
                    adWorker.show(mActivityWeakReference.get());
                }
            }
        }
    };

    private Runnable dismissRunnable = () -> {
        dismissAll();
    };

    private VideoAdTransitionController() {}

    /**
     * The lock is taken only while the instance is still null, so later calls read the field
     * without synchronizing.
     */
    public static VideoAdTransitionController getIns() {
        if (instance == null) {
            synchronized (VideoAdTransitionController.class) {
                if (instance == null) {
                    instance = new VideoAdTransitionController();
                }
            }
        }
        return instance;
    }

    public void showTransitionIfNeed(Context context, VideoAdTransitionBean videoAdTransitionBean, TransitionDismissListener dismissListener) {
        // Ignore repeated calls within two seconds
        if (System.currentTimeMillis() - lastShowTime < 2000) {
            return;
        }
        lastShowTime = System.currentTimeMillis();
        // Reset for every accepted call so a flag left by the previous transition does not skip
        // the padding.
        pendingAd = false;
        this.dismissListener = dismissListener;
        if (context instanceof Activity) {
            watchAdDialog = new WatchAdDelegateDialog(context);
            String source = StringDecoder.decode("");
            if (TextUtils.equals(source, StringDecoder.decode(""))) {
                if (TextUtils.isEmpty("")) {
                    videoAdTransitionBean.setTips(StringDecoder.decode(""));
                }
                watchAdDialog.show(videoAdTransitionBean);
            } else if (TextUtils.equals(source, StringDecoder.decode(""))) {
                if (TextUtils.isEmpty("")) {
                    videoAdTransitionBean.setTips(StringDecoder.decode(""));
                }
                watchAdDialog.show(videoAdTransitionBean);
            } else {
                // No dialog was shown on this path, so with an ad id the ad should appear as soon
                // as it loads.
                if (!TextUtils.isEmpty(videoAdTransitionBean.getAdId())) {
                    pendingAd = true;
                } else {
                    // With neither a dialog nor an ad id there is nothing to wait for, so teardown
                    // is queued for the next UI-thread turn.
                    ThreadUtils.runInUIThreadDelayed(dismissRunnable, 0);
                }
            }
            if (!TextUtils.isEmpty(videoAdTransitionBean.getAdId())) {
                loadAd((Activity) context, videoAdTransitionBean.getAdRequest());
            } else {
                // Without an ad id no listener will ever dismiss, so teardown is scheduled after
                // two seconds; if it was already queued above, the nulling in dismissAll keeps the
                // dialog and listener from being handled twice.
                ThreadUtils.runInUIThreadDelayed(dismissRunnable, 2000);
            }
        } else {
            // A non-Activity context can neither host the dialog nor show the ad, so the
            // transition is dismissed right away.
            String tips = StringDecoder.decode("");
            String tr = StringDecoder.decode("");
            ThreadUtils.runInUIThreadDelayed(dismissRunnable, 0);
        }
    }

    private void loadAd(Activity activity, SceneAdRequest adRequest) {
        this.adRequest = adRequest;
        adWorker = new AdWorker(activity, adRequest);
        adWorker.setAdListener(new AdListenerAdapter() {
            @Override
            public void onAdLoaded() {
                // Otherwise the delay is two seconds minus the time already spent; an ad loaded
                // 500 ms after lastShowTime waits 2000 - 500 = 1500 ms.
                if (pendingAd) {
                    showAdRunnable.runWithContext(activity);
                } else {
                    // Keep the transition visible for at least two seconds before showing the ad
                    ThreadUtils.runInUIThreadDelayed(
                            () -> {
                                showLoadedAd(activity);
                            }, 2000 - (System.currentTimeMillis() - lastShowTime));
                }
            }

            private void showLoadedAd(Activity activity) {
                showAdRunnable.runWithContext(activity);
            }

            @Override
            public void onAdFailed(String errMsg) {
                String tips = StringDecoder.decode("");
                ToastUtils.makeText(activity, tips, Toast.LENGTH_SHORT).show();
                // Runs directly on the listener's thread, unlike the posted runs in
                // showTransitionIfNeed.
                dismissRunnable.run();
            }

            @Override
            public void onRewardFinish() {
                // The reward is requested only once the ad reports its reward finished, not on
                // close.
                requestReward();
            }

            @Override
            public void onAdClosed() {
                dismissRunnable.run();
            }
        });
        adWorker.load();
    }

    private void requestReward() {
        JindouFloatController.getInstance().requestReward(new ICommonRequestListener() {
            @Override
            public void onSuccess(Object result) {
                JindouFloatConfig config = (JindouFloatConfig) result;
                if (config != null) {
                    GeneralWinningDialogBean mRedeemSuccessBean = new GeneralWinningDialogBean();
                    mRedeemSuccessBean.setReward(config.getCoin());
                    mRedeemSuccessBean.setIsShowMoreBtn(1);
                    mRedeemSuccessBean.setMoreBtnJumpType(-1);
                    String jumpText = StringDecoder.decode("");
                    mRedeemSuccessBean.setMoreBtnText(jumpText);
                    mRedeemSuccessBean.setFlowPosition(StringDecoder.decode(""));
                    mRedeemSuccessBean.setIsShowAd(1);
                    // Relies on adRequest stored by loadAd, which always runs before this listener
                    // can fire.
                    AdCoreManager.showWinningDialog(mRedeemSuccessBean, adRequest.getAdPath());
                }
            }

            @Override
            public void onFail(String errorMsg) {
                String strRe = StringDecoder.decode("");
                String msg = strRe + errorMsg;
            }
        });
    }

    /**
     * Each field is cleared after use, so a repeated call neither dismisses the dialog nor
     * notifies the listener a second time.
     */
    private void dismissAll() {
        if (watchAdDialog != null) {
            watchAdDialog.dismiss();
            watchAdDialog = null;
        }

        if (dismissListener != null) {
            dismissListener.dismiss();
            dismissListener = null;
        }

        if (adWorker != null) {
            adWorker.destroy();
        }
    }


    /**
     * runWithContext stores the activity before calling run, so run must read the reference only
     * through that path.
     */
    private abstract static class RunnableWithContext implements Runnable {
        protected WeakReference<Activity> mActivityWeakReference;

        protected void runWithContext(Activity context) {
            mActivityWeakReference = new WeakReference<>(context);
            run();
        }
    }

    public interface TransitionDismissListener {
        void dismiss();
    }
}
