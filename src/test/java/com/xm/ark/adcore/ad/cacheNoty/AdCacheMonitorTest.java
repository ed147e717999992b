package com.xm.ark.adcore.ad.cacheNoty;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.obraren.step_obraren.StringDecoder;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.cache.AdCachePool;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.adcore.core.StandInAds;
import com.xm.ark.adcore.utils.common.MmkvHelper;
import com.xm.ark.baiducore.baiduAdLoaderGenerator;
import com.xm.ark.baiducore.baiduSource;
import com.xm.ark.base.common.ad.SceneAdRequest;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.AdConfigGate;
import unnamed.ConfigUpdateEvent;

@RunWith(RobolectricTestRunner.class)
public class AdCacheMonitorTest {

    @Test
    public void anUnshownHighPriceAdInThePoolIsReportedToARegisteredListener() throws Exception {
        Application app = (Application) RuntimeEnvironment.getApplication();
        AdConfigGate.setPrivacyAgreed(true);
        AdCoreManager.initWithPrivacy(app, false);
        baiduSource source = new baiduSource();
        source.init(app, SceneAdParams.builder().setBaiduAppId("bd-app").build());

        // an interstitial (type 3) loaded at 80 and kept in the high-price pool by an earlier run
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdPlatform(source.getSourceType());
        item.setAdType(3);
        item.setAdPositionType(3);
        item.setThirdEcpm(80.0);
        item.setAdId("7003");
        item.setPriorityS(1);
        Activity earlier = Robolectric.buildActivity(Activity.class).setup().get();
        AdWorker worker = new AdWorker(earlier, new SceneAdRequest(""), new AdWorkerParams());
        AdLoader loader = new baiduAdLoaderGenerator().createLoader(earlier, source, item, worker.getAdListener(),
                new AdWorkerParams(), "");
        loader.setTargetWorker(worker, "");
        loader.load();
        StandInAds.idle();
        AdCachePool.getHighEcpmPool().putHighEcpmLoader("", loader);

        // wall: the global config, its cache stamp and the bid records share one hidden MMKV id and key, so the
        // global config (notice on, interstitials from 50, no wait) is put there as the server's answer left it
        GlobalConfigBean config = new GlobalConfigBean();
        config.configs = new ArrayList<>(List.of(GlobalConfigBean.PositionAdTypeConfig.createDefault()));
        config.adFrequencyConfig = new GlobalConfigBean.AdFrequencyConfig();
        config.adFrequencyConfig.highPriceUnshowRecycleStatus = 1;
        GlobalConfigBean.PositionEcpmConfig field = new GlobalConfigBean.PositionEcpmConfig();
        field.positionType = 3;
        field.ecpm = 50.0;
        config.adFrequencyConfig.highPriceUnShowRecycleFields = new ArrayList<>(List.of(field));
        MmkvHelper.getMmkv(StringDecoder.decode("")).encode(StringDecoder.decode(""), JSON.toJSONString(config));

        List<String> heard = new ArrayList<>();
        // the config update that the SDK start's AdCacheController waits for
        EventBus.getDefault().post(new ConfigUpdateEvent(config));
        AdCacheMonitor.register(null, (type, ecpm, remaining) -> heard.add(type + "@" + ecpm));

        for (int i = 0; i < 100 && heard.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(20);
        }
        assertEquals(List.of("3@80.0"), heard);
    }

}
