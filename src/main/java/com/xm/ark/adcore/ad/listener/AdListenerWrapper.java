package com.xm.ark.adcore.ad.listener;

import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.adcore.core.bean.PlaceholderBean;

import java.util.List;

/**
 * 把回调转给一个主监听和一组附加监听
 */
public class AdListenerWrapper implements IAdListener2 {
    private IAdListener listener;
    private final List<IAdListener> listeners;

    public AdListenerWrapper(IAdListener listener, List<IAdListener> listeners) {
        this.listener = listener;
        this.listeners = listeners;
    }

    public IAdListener getListener() {
        return listener;
    }

    public void setListener(IAdListener listener) {
        this.listener = listener;
    }

    private interface Call {
        void on(IAdListener l);
    }

    private void each(Call call) {
        if (listener != null) {
            call.on(listener);
        }
        if (listeners != null) {
            for (IAdListener l : listeners) {
                if (l != null && l != listener) {
                    call.on(l);
                }
            }
        }
    }

    @Override
    public void onAdLoaded() {
        each(IAdListener::onAdLoaded);
    }

    @Override
    public void onAdFailed(String msg) {
        each(l -> l.onAdFailed(msg));
    }

    @Override
    public void onAdClicked() {
        each(IAdListener::onAdClicked);
    }

    @Override
    public void onAdShowed() {
        each(IAdListener::onAdShowed);
    }

    @Override
    public void onAdShowFailed() {
        each(IAdListener::onAdShowFailed);
    }

    @Override
    public void onAdShowFailed(ErrorInfo errorInfo) {
        each(l -> {
            if (l instanceof IAdListener2) {
                ((IAdListener2) l).onAdShowFailed(errorInfo);
            } else {
                l.onAdShowFailed();
            }
        });
    }

    @Override
    public void onAdClosed() {
        each(IAdListener::onAdClosed);
    }

    @Override
    public void onRewardFinish() {
        each(IAdListener::onRewardFinish);
    }

    @Override
    public void onSkippedVideo() {
        each(IAdListener::onSkippedVideo);
    }

    @Override
    public void onVideoFinish() {
        each(IAdListener::onVideoFinish);
    }

    @Override
    public void onStimulateSuccess() {
        each(IAdListener::onStimulateSuccess);
    }

    @Override
    public void onStimulateFail(ErrorInfo errorInfo) {
        each(l -> {
            if (l instanceof IAdListener2) {
                ((IAdListener2) l).onStimulateFail(errorInfo);
            }
        });
    }

    @Override
    public void onAdExtraReward(PlaceholderBean bean) {
        each(l -> {
            if (l instanceof IAdListener2) {
                ((IAdListener2) l).onAdExtraReward(bean);
            }
        });
    }
}
