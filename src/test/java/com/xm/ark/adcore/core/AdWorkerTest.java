package com.xm.ark.adcore.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.obraren.step_obraren.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdListenerAdapter;
import com.xm.ark.adcore.ad.loader.cache.AdConfigCache;
import com.xm.ark.adcore.ad.loader.tuia.TuiAHdWebInterface;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.utils.common.MmkvHelper;
import com.xm.ark.adcore.web.CommonWebViewActivity;
import com.xm.ark.base.common.ad.SceneAdRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdWorkerTest {

    static class Events extends AdListenerAdapter {
        final List<String> seen = new ArrayList<>();
        @Override public void onAdLoaded() { seen.add("loaded"); }
        @Override public void onAdFailed(String msg) { seen.add("failed"); }
        @Override public void onAdShowed() { seen.add("showed"); }
        @Override public void onRewardFinish() { seen.add("reward"); }
        @Override public void onAdClosed() { seen.add("closed"); }
        @Override public void onAdShowFailed(com.xm.ark.adcore.core.bean.ErrorInfo info) { seen.add("showFailed " + info.getCode()); }
    }

    /** A position config as an earlier run saves it: one item of the H5 ad (adType 1). */
    public static PositionConfigBean h5Position(String positionId) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdPlatform("");
        item.setAdType(1);
        item.setAdId("https://ad.example/" + positionId);
        item.setPriorityS(1);
        item.setWeightL(1);
        PositionConfigBean config = new PositionConfigBean();
        config.setAdConfig(new ArrayList<>(List.of(item)));
        AdConfigCache.savePositionConfig(positionId, config);
        return config;
    }

    static void waitFor(Events events, String event) throws InterruptedException {
        for (int i = 0; i < 200 && !events.seen.contains(event); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    @Before
    public void startCore() {
        AdCoreManager.initWithPrivacy((Application) RuntimeEnvironment.getApplication(), false);
    }

    @Test
    public void theSavedConfigServesTheH5AdThroughLoadShowRewardAndClose() throws InterruptedException {
        h5Position("h5-pos");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Events events = new Events();
        AdWorker worker = new AdWorker(activity, new SceneAdRequest("h5-pos"), new AdWorkerParams(), events);

        worker.load();
        waitFor(events, "loaded");
        assertEquals(List.of("loaded"), events.seen);

        worker.show(activity);
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), page.getComponent().getClassName());
        // wall: every extra of the page stands under the hidden key "", and its status bar parses that value as a colour
        page.putExtra("", "#FFFFFF");
        CommonWebViewActivity web = Robolectric.buildActivity(CommonWebViewActivity.class, page).setup().get();
        WebView view = findWebView(web);
        TuiAHdWebInterface bridge = (TuiAHdWebInterface) shadowOf(view).getJavascriptInterface(TuiAHdWebInterface.NAME_INTERFACE);
        bridge.reward("{}");
        bridge.close();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("loaded", "showed", "reward", "closed"), events.seen);
    }

    @Test
    public void theLoaderRecordsItsLoadAndShowTimes() throws InterruptedException {
        h5Position("h5-stats");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Events events = new Events();
        AdWorker worker = new AdWorker(activity, new SceneAdRequest("h5-stats"), new AdWorkerParams(), events);
        worker.load();
        waitFor(events, "loaded");
        StatisticsAdBean bean = worker.getCurrentLoader().getStatisticsAdBean();
        assertTrue(bean.getFinishRequestTime() >= bean.getStartRequestTime() && bean.getStartRequestTime() > 0);
        assertEquals(0, bean.getStartShowTime());

        worker.show(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("loaded", "showed"), events.seen);
        assertTrue(bean.getStartShowTime() >= bean.getFinishRequestTime());
    }

    @Test
    public void aSecondWorkerOnThePositionIsServedFromThePool() throws InterruptedException {
        PositionConfigBean config = h5Position("h5-pool");
        config.setEnableCache(true);
        AdConfigCache.savePositionConfig("h5-pool", config);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Events first = new Events();
        new AdWorker(activity, new SceneAdRequest("h5-pool"), new AdWorkerParams(), first).load();
        waitFor(first, "loaded");

        Events second = new Events();
        AdWorker worker = new AdWorker(activity, new SceneAdRequest("h5-pool"), new AdWorkerParams(), second);
        worker.load();
        waitFor(second, "loaded");
        assertEquals(List.of("loaded"), second.seen);
        assertTrue(worker.getCurrentLoader().isCache());
    }

    @Test
    public void aPositionShownToItsLimitIsNotServedAgain() throws InterruptedException {
        PositionConfigBean config = h5Position("h5-limit");
        config.setShowLimit(1);
        config.setEcpmLimit(10);
        config.getAdConfig().get(0).setThirdEcpm(20.0);
        AdConfigCache.savePositionConfig("h5-limit", config);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        Events first = new Events();
        AdWorker worker = new AdWorker(activity, new SceneAdRequest("h5-limit"), new AdWorkerParams(), first);
        worker.load();
        waitFor(first, "loaded");
        worker.show(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("loaded", "showed"), first.seen);

        Events second = new Events();
        new AdWorker(activity, new SceneAdRequest("h5-limit"), new AdWorkerParams(), second).load();
        waitFor(second, "failed");
        assertEquals(List.of("failed"), second.seen);
    }

    @Test
    public void aPlainPositionWhoseBidListIsNullLoads() throws InterruptedException {
        PositionConfigBean config = h5Position("h5-nobid");
        // the config as the server may send a plain position: its bid list null
        MmkvHelper.getMmkv(StringDecoder.decode("")).encode("h5-nobid",
                JSON.toJSONString(config).replace("\"bidConfigs\":[]", "\"bidConfigs\":null"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Events events = new Events();
        new AdWorker(activity, new SceneAdRequest("h5-nobid"), new AdWorkerParams(), events).load();
        waitFor(events, "loaded");
        assertEquals(List.of("loaded"), events.seen);
    }

    static WebView findWebView(Activity activity) {
        List<android.view.View> todo = new ArrayList<>();
        todo.add(activity.getWindow().getDecorView());
        while (!todo.isEmpty()) {
            android.view.View v = todo.remove(0);
            if (v instanceof WebView) return (WebView) v;
            if (v instanceof android.view.ViewGroup) {
                android.view.ViewGroup g = (android.view.ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) todo.add(g.getChildAt(i));
            }
        }
        return null;
    }
}
