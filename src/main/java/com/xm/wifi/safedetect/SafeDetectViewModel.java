/*
 * Loads three ads in one call and chains their display. The fragment shows the result ad after a
 * scan, and when that ad closes or fails, the exit ad is shown. When the exit ad closes or fails
 * to show, resultState receives true and the banner ad is shown in the container given at load
 * time. The view model also owns the item source for the fragment's list. Each worker is null
 * until loadResultAd runs, which is why each show checks for null.
 */
package com.xm.wifi.safedetect;

import android.view.ViewGroup;

import com.blankj.utilcode.util.ActivityUtils;
import com.xm.ark.adcore.ad.listener.AdListenerAdapter;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.wifi.activity.ARouterShellActivity;
import com.obraren.tool.base.live.Live;
import com.xm.wifi.web.adView.PreLoadAdWorker;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.base.viewmodel.AbstractViewModel;

import unnamed.AdRequest;
import unnamed.EventTracker;
import unnamed.PreLoadAdManager;

public class SafeDetectViewModel extends AbstractViewModel {
    private final DetectItemSource detectItemSource = new DetectItemSource();
    /**
     * Receives true only from the exit ad's close and show-failure callbacks. The fragment
     * observes it to reveal the result content.
     */
    private final Live<Boolean> resultState = new Live<>();
    private PreLoadAdWorker resultAdWorker;
    private PreLoadAdWorker exitAdWorker;
    private PreLoadAdWorker bannerAdWorker;

    /**
     * 加载广告
     */
    public void loadResultAd(final ViewGroup container) {
        // Closing, failing to load or failing to show all move on to the exit ad, so the chain
        // goes on even when the result ad never appears.
        AdRequest adRequest = new AdRequest.Builder().setPositionId(StringDecoder.decode(""))
                .setListener(new AdListenerAdapter() {
                    @Override
                    public void onAdClosed() {
                        showExitAd();
                    }

                    @Override
                    public void onAdFailed(String message) {
                        showExitAd();
                    }

                    @Override
                    public void onAdShowFailed() {
                        super.onAdShowFailed();
                        showExitAd();
                    }
                })
                .build();
        // Every worker is bound to whichever activity is on top at the moment it is created.
        resultAdWorker = PreLoadAdManager.getInstance().createPreLoadAdWorker(ActivityUtils.getTopActivity(), adRequest);
        // After this call showResultAd, showExitAd and the exit ad's callbacks show these loaded
        // workers rather than making new requests.
        resultAdWorker.load();
        //请求广告2
        loadExitAd();
        //请求广告3
        loadBannerAd(container);

    }

    public Live<Boolean> getResultState() {
        return resultState;
    }

    public DetectItemSource getDetectItemSource() {
        return detectItemSource;
    }

    public void showResultAd() {
        if (resultAdWorker != null) {
            resultAdWorker.show(ActivityUtils.getTopActivity());
        }
    }

    /**
     * 加载预加载缓存广告-退出广告
     */
    private void loadExitAd() {
        // Both handled outcomes do the same two things, so the banner appears only after the exit
        // ad is done, whether it closed or could not show.
        AdRequest adRequest = new AdRequest.Builder().setPositionId(StringDecoder.decode(""))
                .setListener(new AdListenerAdapter() {
                    @Override
                    public void onAdClosed() {
                        resultState.postValue(true);
                        if (bannerAdWorker != null) {
                            bannerAdWorker.show(ActivityUtils.getTopActivity());
                        }
                    }

                    @Override
                    public void onAdShowFailed(ErrorInfo errorInfo) {
                        super.onAdShowFailed(errorInfo);
                        resultState.postValue(true);
                        if (bannerAdWorker != null) {
                            bannerAdWorker.show(ActivityUtils.getTopActivity());
                        }
                    }
                })
                .build();
        exitAdWorker = PreLoadAdManager.getInstance().createPreLoadAdWorker(ActivityUtils.getTopActivity(), adRequest);
        exitAdWorker.load();
    }

    /**
     * 加载首项banner广告
     */
    private void loadBannerAd(ViewGroup container) {
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(container);
        // The factory ignores its own context and adContainer arguments and builds ResultAdRender
        // from the top activity and the container passed in from the fragment.
        params.setCusStyleRenderFactory((integer, context, adContainer, nativeAd) -> new ResultAdRender(ActivityUtils.getTopActivity(), container));

        // No listener is set, so nothing in this class reacts to the banner's own events.
        AdRequest adRequest = new AdRequest.Builder()
                .setPositionId(StringDecoder.decode(""))
                .setParams(params)
                .build();
        bannerAdWorker = PreLoadAdManager.getInstance().createPreLoadAdWorker(ActivityUtils.getTopActivity(), adRequest);
        bannerAdWorker.load();
    }

    /**
     * 展示预加载缓存广告-退出广告
     */
    private void showExitAd() {
        // The route and event are recorded before the show, even when exitAdWorker is null.
        ARouterShellActivity.routePath = StringDecoder.decode("");
        EventTracker.INSTANCE.trackSingle(StringDecoder.decode(""));
        if (exitAdWorker != null) {
            exitAdWorker.show(ActivityUtils.getTopActivity());
        }
    }


}
