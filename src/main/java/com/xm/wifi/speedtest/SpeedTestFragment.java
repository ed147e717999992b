package com.xm.wifi.speedtest;

import com.xm.wifi.fragment.AbstractFragment;

/**
 * 测速页
 */
public class SpeedTestFragment extends AbstractFragment {

    /** 标题栏返回时不再展示返回广告 */
    public static boolean skipBackAd = false;

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {
    }

    @Override
    public void lazyLoad() {
    }
}
