package com.xm.ark.adcore.ad.loader;

import android.app.Activity;

/**
 * 预加载的竞价组: 只加载入缓存, 不展示
 */
public class PreloadStratifyGroup extends AdBiddingStratifyGroup {

    public PreloadStratifyGroup(AdLoadConfig config) {
        super(config);
    }

    @Override
    public void show(Activity activity, int container) {
    }

    @Override
    protected void onBiddingCompared(AdLoader winLoader, AdLoader lossLoader) {
    }

    @Override
    public boolean canDispatch() {
        return false;
    }
}
