package com.xm.ark.adcore.ad.loader;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.blankj.utilcode.util.ActivityUtils;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.adcore.core.StandInAds;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.adcore.global.AdSourceType;
import com.xm.ark.baiducore.baiduAdLoaderGenerator;
import com.xm.ark.baiducore.baiduSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {

    private final baiduSource source = new baiduSource();
    private Activity activity;

    @Before
    public void startCore() {
        Application app = (Application) RuntimeEnvironment.getApplication();
        AdCoreManager.initWithPrivacy(app, false);
        source.init(app, SceneAdParams.builder().setBaiduAppId("bd-app").build());
        // wall: the networks' type tables stand under the hidden source name; Baidu's reward video type
        AdSourceTypeMapper.typeMap.get("").put(9, AdSourceType.REWARD_VIDEO);
        ActivityUtils.finishAllActivities();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void clearTypes() {
        AdSourceTypeMapper.typeMap.get("").clear();
    }

    /** A Baidu reward video loaded for the listener by a loader that no worker holds. */
    private AdLoader loaded(IAdListener listener) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdPlatform(source.getSourceType());
        item.setAdType(9);
        item.setAdId("bd-loader");
        AdLoader loader = new baiduAdLoaderGenerator().createLoader(activity, source, item, listener,
                new AdWorkerParams(), "loader-pos");
        loader.load();
        StandInAds.idle();
        return loader;
    }

    @Test
    public void anAdLoadedWithoutAWorkerShows() {
        StandInAds.Events events = new StandInAds.Events();
        loaded(events).show(activity);
        StandInAds.idle();
        assertEquals(List.of("showed"), events.seen);
    }

    @Test
    public void aFailedRewardCheckPassesAPlainListenerBy() {
        IAdListener plain = (IAdListener) Proxy.newProxyInstance(IAdListener.class.getClassLoader(),
                new Class<?>[]{IAdListener.class}, (proxy, method, args) -> null);
        AdLoader loader = loaded(plain);
        // as the network tells the loader that the reward's verification failed: a plain listener has no such callback
        ((IAdListener2) loader.adListener).onStimulateFail(new ErrorInfo(-500, ""));
    }
}
