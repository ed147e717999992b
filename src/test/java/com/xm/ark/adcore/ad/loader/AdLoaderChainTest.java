package com.xm.ark.adcore.ad.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.statistics.bean.AdStatisticsState;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.adcore.core.StandInAds;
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
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderChainTest {

    private final baiduSource source = new baiduSource();
    private final StandInAds.Events events = new StandInAds.Events();
    private Activity activity;
    private AdWorker worker;
    private AdLoader loader;

    /** A worker and its loaded Baidu reward video, as StandInAds loads them. */
    @Before
    public void loadAnAd() {
        Application app = (Application) RuntimeEnvironment.getApplication();
        AdCoreManager.initWithPrivacy(app, false);
        source.init(app, SceneAdParams.builder().setBaiduAppId("bd-app").build());
        // wall: the networks' type tables stand under the hidden source name; Baidu's reward video type
        AdSourceTypeMapper.typeMap.get("").put(9, AdSourceType.REWARD_VIDEO);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        worker = StandInAds.load(activity, source, 9, new baiduAdLoaderGenerator(), new AdWorkerParams(), events);
        loader = ReflectionHelpers.getField(worker, "currentLoader");
        events.seen.clear();
    }

    @After
    public void clearTypes() {
        AdSourceTypeMapper.typeMap.get("").clear();
    }

    private ShowStratifyGroup group() {
        AdLoadConfig config = new AdLoadConfig();
        config.setWorker(worker);
        config.setPosId("chain-pos");
        config.setSlot("chain-session");
        config.setListener(worker.getAdListener());
        config.setContext(activity);
        config.setParams(worker.getAdWorkerParams());
        config.setRequestInfo(new AdLoadConfig.SceneRequestInfo());
        return new ShowStratifyGroup(config);
    }

    @Test
    public void anEmptyLoadedGroupGivesItsParentsAd() {
        ShowStratifyGroup parent = group();
        parent.cacheLoader(loader);
        parent.loadedFlag = true;
        ShowStratifyGroup group = group();
        group.setParentGroup(parent);
        group.loadedFlag = true;

        assertSame(loader, group.getAvailableLoader(true));
    }

    @Test
    public void aLateAdPickedAtTheWaitIsToldLoadedOnce() {
        ShowStratifyGroup group = group();
        ReflectionHelpers.setField(worker, "loaderChain", group);
        // as the worker's config callback opens the load's statistics for its session
        AdStatisticsState state = ReflectionHelpers.callInstanceMethod(worker, "getOrCreatePositionState",
                ReflectionHelpers.ClassParameter.from(String.class, "chain-session"));
        state.setStatisticsBean(StatisticsAdBean.makeCommonStatisticsAdBean(new PositionConfigBean()));
        group.pendingLoaders.add(loader);   // as handleLateLoader keeps an ad that came after the group's wait

        group.scheduleDelayedLoad();
        StandInAds.idle();

        assertEquals(List.of("loaded"), events.seen);
    }
}
