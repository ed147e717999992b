package com.xm.ark.adcore.ad.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.cache.AdConfigCache;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.statistics.bean.AdStatisticsState;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.adcore.core.StandInAds;
import com.xm.ark.adcore.core.bean.ErrorInfo;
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
import java.util.function.Function;

import standin.NetworkAuction;

@RunWith(RobolectricTestRunner.class)
public class AdBiddingStratifyGroupTest {

    private static int positions;

    private final baiduSource source = new baiduSource();
    /** Each test's own position: the ad pools and the worker's records outlive a test. */
    private final String pos = "bid-pos-" + ++positions;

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

    /** A saved bid config on the position whose placements bid the given prices, or none where null. */
    private PositionConfigBean bidConfig(Integer... bids) {
        PositionConfigBean config = new PositionConfigBean();
        config.setBidStrategyType(1);
        config.setBidConfigs(new ArrayList<>());
        for (int i = 0; i < bids.length; i++) {
            config.getBidConfigs().add(bidItem(source.getSourceType(), pos + "-" + i));
            if (bids[i] != null) {
                NetworkAuction.bid(pos + "-" + i, bids[i]);   // the network's server bids for it
            }
        }
        AdConfigCache.savePositionConfig(pos, config);
        return config;
    }

    private AdLoadConfig loadConfig(Activity activity, AdWorker worker, PositionConfigBean config, int index) {
        AdLoadConfig loadConfig = new AdLoadConfig();
        loadConfig.setWorker(worker);
        loadConfig.setIndex(index);
        loadConfig.setPosId(pos);
        loadConfig.setSlot(pos);
        loadConfig.setListener(worker.getAdListener());
        loadConfig.setContext(activity);
        loadConfig.setParams(worker.getAdWorkerParams());
        loadConfig.setRequestInfo(new AdLoadConfig.SceneRequestInfo());
        loadConfig.setLoaded(config.isBidStrategy());
        return loadConfig;
    }

    private AdLoader loader(Activity activity, AdWorker worker, PositionConfigBean.PositionConfigItem item) {
        AdLoader loader = new baiduAdLoaderGenerator().createLoader(activity, source, item, worker.getAdListener(),
                worker.getAdWorkerParams(), pos);
        loader.setSceneAdRequest(new SceneAdRequest(pos));
        loader.setTargetWorker(worker, pos);
        loader.setSessionId(pos);
        loader.getStatisticsAdBean().setSessionId(pos);
        return loader;
    }

    /** Wall: the engine finds no network generator under the hidden source name, so the worker's own load fails, and
     *  the bid items' loaders are built through Baidu's generator and joined to the bid group as AdLoaderDispatcher
     *  joins them; the worker keeps the group, as it keeps what the dispatcher gives. */
    private StratifyShowGroup bidGroup(Activity activity, AdWorker worker, StandInAds.Events events,
                                       PositionConfigBean config, List<AdLoader> loaders) {
        worker.load();
        for (int i = 0; i < 100 && events.seen.isEmpty(); i++) {
            StandInAds.idle();
        }
        assertEquals(List.of("failed"), events.seen);
        events.seen.clear();

        // as the worker's config callback opens the load's statistics for its session before it builds the plan
        AdStatisticsState state = ReflectionHelpers.callInstanceMethod(worker, "getOrCreatePositionState",
                ReflectionHelpers.ClassParameter.from(String.class, pos));
        state.setStatisticsBean(StatisticsAdBean.makeCommonStatisticsAdBean(config));

        StratifyShowGroup group = new StratifyShowGroup(loadConfig(activity, worker, config, 0));
        group.setOverTime(AdConfigManager.getInstance().getConfig(config.getAdPositionType()).overTime);
        group.setStratifyCallback(new LoadStepRunner(group));
        ReflectionHelpers.setField(worker, "loaderChain", group);
        for (PositionConfigBean.PositionConfigItem item : config.getBidConfigs()) {
            AdLoader loader = loader(activity, worker, item);
            group.cacheLoader(loader);
            loaders.add(loader);
        }
        return group;
    }

    private AdWorker worker(Activity activity, StandInAds.Events events) {
        StandInAds.takeUpRecords();
        return new AdWorker(activity, new SceneAdRequest(pos), new AdWorkerParams(), events);
    }

    private static void startAndCompare(AdLoaderStratifyGroup group, StandInAds.Events events) {
        group.startLoad();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));   // past the group's wait for its bids
        assertEquals(List.of("loaded"), events.seen);
        events.seen.clear();
    }

    @Test
    public void theHighestBidWinsTheLosersAreToldItsPriceAndTheWinnerShows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StandInAds.Events events = new StandInAds.Events();
        AdWorker worker = worker(activity, events);
        List<AdLoader> loaders = new ArrayList<>();
        startAndCompare(bidGroup(activity, worker, events, bidConfig(2100, 4800, null), loaders), events);

        assertSame(loaders.get(1), worker.getLoaderChain().getCurrentLoader());
        // the loser is told the winner's price, raised by the global config's loss margin (1 yuan unless configured)
        assertEquals("loss 4900", NetworkAuction.noticeTo(pos + "-0"));
        assertNull(NetworkAuction.noticeTo(pos + "-1"));

        worker.show(activity);
        StandInAds.idle();
        assertEquals(List.of("showed"), events.seen);
    }

    @Test
    public void aLoneBidItemShowsThroughTheWorker() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StandInAds.Events events = new StandInAds.Events();
        AdWorker worker = worker(activity, events);
        startAndCompare(bidGroup(activity, worker, events, bidConfig(3000), new ArrayList<>()), events);

        worker.show(activity);
        StandInAds.idle();
        assertEquals(List.of("showed"), events.seen);
    }

    /** A network whose server answers a bid first and sends the ad later: here the ad has not come by the group's wait. */
    static class S2sBidLoader extends BiddingAdLoader {
        S2sBidLoader(Activity activity, AdSource source, PositionConfigBean.PositionConfigItem item, AdWorker worker) {
            super(activity, source, item, worker.getAdListener(), worker.getAdWorkerParams(), item.getAdId());
        }
        @Override protected void loadAfterInit() { }
        @Override protected void doShow(Activity activity) { }
        @Override protected void onBidLost() { }
        @Override protected void onCountdownStart() { }
        @Override protected void onBidWon() { }
    }

    @Test
    public void anS2sBidWhoseAdIsLateIsHandedOnAtTheGroupsWait() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StandInAds.Events events = new StandInAds.Events();
        AdWorker worker = worker(activity, events);
        StratifyShowGroup group = bidGroup(activity, worker, events, bidConfig(), new ArrayList<>());
        // the group as an auto strategy's plan builds it
        group.syncMode = true;
        group.setStratifyCallback(new BidResultHandler(group));
        S2sBidLoader loader = new S2sBidLoader(activity, source, bidItem(source.getSourceType(), pos + "-s2s"), worker);
        loader.setTargetWorker(worker, pos);
        group.cacheLoader(loader);

        group.startLoad();
        loader.applyS2sPrice(pos, 30.0, "", "");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));   // past the group's wait for the ad

        assertEquals(List.of("loaded"), events.seen);
    }

    /** A network whose ad fails to come: it answers no ad, as a video that fails to download. */
    static class NoAdLoader extends S2sBidLoader {
        NoAdLoader(Activity activity, AdSource source, PositionConfigBean.PositionConfigItem item, AdWorker worker) {
            super(activity, source, item, worker);
        }
        @Override protected void loadAfterInit() {
            loadFailStat("");
            loadNext();
        }
    }

    @Test
    public void aBidGroupWhoseEveryLoaderFailsTellsTheFailure() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StandInAds.Events events = new StandInAds.Events();
        AdWorker worker = worker(activity, events);
        StratifyShowGroup group = bidGroup(activity, worker, events, bidConfig(), new ArrayList<>());
        NoAdLoader loader = new NoAdLoader(activity, source, bidItem(source.getSourceType(), pos + "-none"), worker);
        loader.setTargetWorker(worker, pos);
        group.cacheLoader(loader);

        group.startLoad();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        assertEquals(List.of("failed"), events.seen);
    }

    @Test
    public void theWaterfallBehindABidGroupLoadsWithIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StandInAds.Events events = new StandInAds.Events();
        AdWorker worker = worker(activity, events);
        PositionConfigBean config = bidConfig(new Integer[]{null});
        PositionConfigBean.PositionConfigItem fallItem = bidItem(source.getSourceType(), "bd-fall");
        fallItem.setProperty(0);
        config.setAdConfig(new ArrayList<>(List.of(fallItem)));
        StratifyShowGroup group = bidGroup(activity, worker, events, config, new ArrayList<>());

        // the waterfall's group as the dispatcher builds it for the config's plain items, hung behind the bid group
        ShowStratifyGroup waterfall = new ShowStratifyGroup(loadConfig(activity, worker, config, 1));
        waterfall.setBidGroup(group);
        waterfall.setOverTime(AdConfigManager.getInstance().getConfig(config.getAdPositionType()).overTime);
        AdLoader fallLoader = loader(activity, worker, fallItem);
        waterfall.cacheLoader(fallLoader);
        group.setShowChain(waterfall);

        startAndCompare(group, events);
        assertTrue(fallLoader.loadSucceed);
    }

    /** The show group and the bid group: the group's own list holds the shown ad first. */
    @Test
    public void aShownAdThatIsAlsoTheGroupsFirstIsNotTakenBackOnTheNextShow() {
        showTwiceFromTheGroupsOwnList(ShowStratifyGroup::new);
        showTwiceFromTheGroupsOwnList(StratifyShowGroup::new);
    }

    private void showTwiceFromTheGroupsOwnList(Function<AdLoadConfig, AdLoaderStratifyGroup> groups) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StandInAds.Events events = new StandInAds.Events() {
            @Override public void onAdShowFailed(ErrorInfo info) { seen.add("showFailed " + info.getCode()); }
        };
        AdWorker worker = worker(activity, events);
        PositionConfigBean.PositionConfigItem item = bidItem(source.getSourceType(), pos + "-w");
        item.setProperty(0);
        PositionConfigBean config = bidConfig();
        bidGroup(activity, worker, events, config, new ArrayList<>());
        AdLoaderStratifyGroup group = groups.apply(loadConfig(activity, worker, config, 0));
        AdLoader loader = loader(activity, worker, item);
        group.cacheLoader(loader);
        group.loaders.add(loader);
        loader.load();
        StandInAds.idle();
        group.show(activity, 0);
        StandInAds.idle();
        assertTrue(loader.isHasTransferShow());
        events.seen.clear();

        // it is no replacement for itself: the show fails as shown already
        group.show(activity, 0);
        StandInAds.idle();
        assertEquals(List.of("showFailed 503"), events.seen);
    }

    @Test
    public void aBidGroupWithNoLoadersOfItsOwnGivesTheCachedAd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdWorker worker = worker(activity, new StandInAds.Events());
        PositionConfigBean config = bidConfig();
        AdLoader loader = loader(activity, worker, bidItem(source.getSourceType(), pos + "-c"));
        loader.load();
        StandInAds.idle();
        worker.putCacheLoader(worker.getPositionKey(), loader);
        worker.updateCache(worker.getPositionKey());
        StratifyShowGroup group = new StratifyShowGroup(loadConfig(activity, worker, config, 0));
        group.hasFinalResult = true;

        assertSame(loader, group.getAvailableLoader(true));
    }
}
