package com.xm.ark.adcore.ad.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.cache.AdConfigCache;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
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
import com.xm.ark.base.common.ad.SceneAdRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.NetworkAuction;

@RunWith(RobolectricTestRunner.class)
public class AdBiddingStratifyGroupTest {

    private final baiduSource source = new baiduSource();

    @Before
    public void startCore() {
        Application app = (Application) RuntimeEnvironment.getApplication();
        AdCoreManager.initWithPrivacy(app, false);
        source.init(app, SceneAdParams.builder().setBaiduAppId("bd-app").build());
        // wall: the networks' type tables stand under the hidden source name; Baidu's reward video type
        AdSourceTypeMapper.typeMap.get("").put(9, AdSourceType.REWARD_VIDEO);
    }

    @After
    public void clearTypes() {
        AdSourceTypeMapper.typeMap.get("").clear();
    }

    private static PositionConfigBean.PositionConfigItem bidItem(String source, String placementId) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdPlatform(source);
        item.setAdType(9);
        item.setAdId(placementId);
        item.setProperty(5);    // bidding
        item.setPriorityS(1);
        item.setWeightL(1);
        return item;
    }

    /** Wall: the engine finds no network generator under the hidden source name, so the bid items' loaders are built
     *  through Baidu's generator and joined to the bid group as AdLoaderDispatcher joins them. */
    @Test
    public void theHigherBidWinsAndTheLoserIsToldTheWinnersPrice() {
        PositionConfigBean config = new PositionConfigBean();
        config.setBidStrategyType(1);
        config.setBidConfigs(new ArrayList<>(List.of(bidItem(source.getSourceType(), "bd-low"),
                bidItem(source.getSourceType(), "bd-high"))));
        AdConfigCache.savePositionConfig("bid-pos", config);
        // the network's server bids for each placement
        NetworkAuction.bid("bd-low", 1200);
        NetworkAuction.bid("bd-high", 3500);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StandInAds.takeUpRecords();
        StandInAds.Events events = new StandInAds.Events();
        AdWorkerParams params = new AdWorkerParams();
        AdWorker worker = new AdWorker(activity, new SceneAdRequest("bid-pos"), params, events);
        // wall: the worker serves the saved config, but its plan builds no loader for a bid item (no generator under
        // the hidden source name), so the load fails
        worker.load();
        for (int i = 0; i < 100 && events.seen.isEmpty(); i++) {
            StandInAds.idle();
        }
        assertEquals(List.of("failed"), events.seen);
        events.seen.clear();

        // as the worker's config callback opens the load's statistics for its session before it builds the plan
        AdStatisticsState state = ReflectionHelpers.callInstanceMethod(worker, "getOrCreatePositionState",
                ReflectionHelpers.ClassParameter.from(String.class, "bid-pos"));
        state.setStatisticsBean(StatisticsAdBean.makeCommonStatisticsAdBean(config));

        // the bid group as the dispatcher builds it for a bid strategy served from the saved config
        AdLoadConfig loadConfig = new AdLoadConfig();
        loadConfig.setWorker(worker);
        loadConfig.setPosId("bid-pos");
        loadConfig.setSlot("bid-pos");
        loadConfig.setListener(worker.getAdListener());
        loadConfig.setContext(activity);
        loadConfig.setParams(params);
        loadConfig.setRequestInfo(new AdLoadConfig.SceneRequestInfo());
        loadConfig.setLoaded(config.isBidStrategy());
        StratifyShowGroup group = new StratifyShowGroup(loadConfig);
        group.setOverTime(AdConfigManager.getInstance().getConfig(config.getAdPositionType()).overTime);
        group.setStratifyCallback(new LoadStepRunner(group));
        List<AdLoader> loaders = new ArrayList<>();
        for (PositionConfigBean.PositionConfigItem item : config.getBidConfigs()) {
            AdLoader loader = new baiduAdLoaderGenerator().createLoader(activity, source, item, worker.getAdListener(),
                    params, "bid-pos");
            loader.setSceneAdRequest(new SceneAdRequest("bid-pos"));
            loader.setTargetWorker(worker, "bid-pos");
            loader.setSessionId("bid-pos");
            loader.getStatisticsAdBean().setSessionId("bid-pos");
            group.cacheLoader(loader);
            loaders.add(loader);
        }

        group.startLoad();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));   // past the group's wait for its bids

        assertEquals(List.of("loaded"), events.seen);
        assertSame(loaders.get(1), group.getCurrentLoader());
        // the loser is told the winner's price, raised by the global config's loss margin (1 yuan unless configured)
        assertEquals("loss 3600", NetworkAuction.noticeTo("bd-low"));
        assertNull(NetworkAuction.noticeTo("bd-high"));
    }
}
