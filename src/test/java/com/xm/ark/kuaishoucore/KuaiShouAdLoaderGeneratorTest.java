package com.xm.ark.kuaishoucore;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.xm.ark.adcore.ad.loader.AdSourceTypeMapper;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.adcore.core.StandInAds;
import com.xm.ark.adcore.global.AdSourceType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KuaiShouAdLoaderGeneratorTest {

    @Before
    public void startCore() {
        AdCoreManager.initWithPrivacy((Application) RuntimeEnvironment.getApplication(), false);
        // the network tables of AdSourceTypeMapper all stand under the hidden source name: the Kuaishou types as its table gives them
        AdSourceTypeMapper.typeMap.get("").put(2, AdSourceType.REWARD_VIDEO);
    }

    @After
    public void clearTypes() {
        AdSourceTypeMapper.typeMap.get("").clear();
    }

    @Test
    public void theRewardVideoLoaderShowsItsAdAndTellsShownClickedRewardAndClosed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StandInAds.Events events = new StandInAds.Events();
        KuaiShouSource source = new KuaiShouSource();
        source.init(activity, SceneAdParams.builder().setKuaiShouAppId("ks-app").build());
        AdWorker worker = StandInAds.load(activity, source, 2, new KuaiShouAdLoaderGenerator(),
                new AdWorkerParams(), events);
        assertEquals(List.of("loaded"), events.seen);

        worker.show(activity);
        StandInAds.idle();
        StandInAds.tap(activity.getWindow().getDecorView(), "Kuaishou");
        StandInAds.tap(activity.getWindow().getDecorView(), "\u00D7");
        assertEquals(List.of("loaded", "showed", "clicked", "reward", "closed"), events.seen);
    }
}
