package com.xm.ark.gdtcore;

import static org.junit.Assert.assertEquals;
import static com.xm.ark.adcore.core.StandInAds.REWARDED;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.xm.ark.adcore.ad.loader.AdSourceTypeMapper;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.adcore.core.StandInAds;
import com.xm.ark.adcore.global.AdSourceType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import unnamed.GdtInterstitialAdapter;
import unnamed.RewardInterstitialAd;
import unnamed.RewardVideoAdWorker;

@RunWith(RobolectricTestRunner.class)
public class GDTAdLoaderGeneratorTest {

    private final GDTSource source = new GDTSource();

    @Before
    public void startCore() {
        Application app = (Application) RuntimeEnvironment.getApplication();
        AdCoreManager.initWithPrivacy(app, false);
        // the reward video shows over the top activity, which blankj's Utils tracks for this test's application
        Utils.init(app);
        source.init(app, SceneAdParams.builder().setGdtAppId("gdt-app").build());
        // wall: the networks' tables in AdSourceTypeMapper all stand under the hidden source name; the types that
        // this network's table gives
        AdSourceTypeMapper.typeMap.get("").putAll(Map.of(6, AdSourceType.REWARD_VIDEO, 12, AdSourceType.FULL_VIDEO));
    }

    @After
    public void clearTypes() {
        AdSourceTypeMapper.typeMap.get("").clear();
    }

    // wall: AdWorkerFactory matches the source type against an encoded name that stays encoded, so the test builds
    // the loaders that it names for these types
    @Test
    public void eachLoaderShowsItsAdAndTellsWhatHappensToIt() {
        assertEquals(REWARDED, StandInAds.use(source, 6, RewardVideoAdWorker::new, "GDT"));       // reward video
        assertEquals(REWARDED, StandInAds.use(source, 12, GdtInterstitialAdapter::new, "GDT"));   // full-screen interstitial
        assertEquals(REWARDED, StandInAds.use(source, 22, RewardInterstitialAd::new, "GDT"));     // reward interstitial
    }
}
