package com.quavafen.stepaward.module.lauch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.module.main.MainActivity;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.cache.AdCachePool;
import com.xm.ark.adcore.ad.loader.cache.AdConfigCache;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.adcore.core.StandInAds;
import com.xm.ark.baiducore.baiduAdLoaderGenerator;
import com.xm.ark.baiducore.baiduSource;
import com.xm.ark.base.common.ad.SceneAdRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LaunchAdActivityTest {

    @After
    public void forgetTheLoadedSplash() {
        ReflectionHelpers.setStaticField(LaunchActivity.class, "splashLoaded", false);
    }

    @Test
    public void fromTheLauncherASavedSplashShowsInTheSplashPageThenTheMainScreenFollows() throws InterruptedException {
        Application app = (Application) RuntimeEnvironment.getApplication();
        AdCoreManager.initWithPrivacy(app, false);
        StandInAds.takeUpRecords();
        baiduSource source = new baiduSource();
        source.init(app, SceneAdParams.builder().setBaiduAppId("bd-app").build());

        // what an earlier run leaves: the splash position's config (its id is hidden) and a splash ad loaded for it;
        // wall: the engine finds no network generator under the hidden source name, so the run's load fails and its
        // splash came from the Baidu generator, joined to the run's worker
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdPlatform(source.getSourceType());
        item.setAdType(2);
        item.setAdId("7002");
        item.setPriorityS(1);
        item.setWeightL(1);
        PositionConfigBean config = new PositionConfigBean();
        config.setAdConfig(new ArrayList<>(List.of(item)));
        config.setEnableCache(true);
        AdConfigCache.savePositionConfig("", config);
        Activity earlier = Robolectric.buildActivity(Activity.class).setup().get();
        StandInAds.Events events = new StandInAds.Events();
        AdWorker preload = new AdWorker(earlier, new SceneAdRequest(""), new AdWorkerParams(), events);
        preload.load();
        for (int i = 0; i < 100 && events.seen.isEmpty(); i++) {
            StandInAds.idle();
        }
        AdLoader splash = new baiduAdLoaderGenerator().createLoader(earlier, source, item, preload.getAdListener(),
                new AdWorkerParams(), "");
        splash.setTargetWorker(preload, "");
        splash.setSessionId("");
        splash.load();
        StandInAds.idle();
        preload.setCurrentLoader(splash);
        StandInAds.idle();
        AdCachePool.getDefaultPool().putLoader("", splash);

        LaunchActivity launcher = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        StandInAds.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.agree).performClick();
        Intent page = null;
        for (int i = 0; i < 200 && page == null; i++) {
            StandInAds.idle();
            page = shadowOf(launcher).getNextStartedActivity();
            Thread.sleep(50);
        }
        assertEquals(LaunchAdActivity.class.getName(), page.getComponent().getClassName());

        LaunchAdActivity activity = Robolectric.buildActivity(LaunchAdActivity.class, page).setup().get();
        StandInAds.idle();
        ViewGroup container = activity.findViewById(R.id.splash_container);
        assertNotNull(StandInAds.find(container, "Baidu splash ad"));

        StandInAds.tap(container, "\u00D7");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
