package com.xm.ark.kuaishoucore;

import static org.junit.Assert.assertEquals;
import static com.xm.ark.adcore.core.StandInAds.CLOSED;
import static com.xm.ark.adcore.core.StandInAds.REWARDED;
import static com.xm.ark.adcore.core.StandInAds.IN_PAGE;

import android.app.Application;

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

@RunWith(RobolectricTestRunner.class)
public class KuaiShouAdLoaderGeneratorTest {

    private final KuaiShouSource source = new KuaiShouSource();

    @Before
    public void startCore() {
        Application app = (Application) RuntimeEnvironment.getApplication();
        AdCoreManager.initWithPrivacy(app, false);
        source.init(app, SceneAdParams.builder().setKuaiShouAppId("ks-app").build());
        // wall: the networks' tables in AdSourceTypeMapper all stand under the hidden source name; the Kuaishou types
        // as its table gives them
        AdSourceTypeMapper.typeMap.get("").putAll(Map.of(1, AdSourceType.SPLASH, 2, AdSourceType.REWARD_VIDEO,
                3, AdSourceType.FEED, 5, AdSourceType.FEED, 7, AdSourceType.INTERACTION, 9, AdSourceType.FULL_VIDEO));
    }

    @After
    public void clearTypes() {
        AdSourceTypeMapper.typeMap.get("").clear();
    }

    @Test
    public void eachLoaderShowsItsAdAndTellsWhatHappensToIt() {
        KuaiShouAdLoaderGenerator generator = new KuaiShouAdLoaderGenerator();
        assertEquals(CLOSED, StandInAds.use(source, 1, generator, "Kuaishou"));      // splash
        assertEquals(REWARDED, StandInAds.use(source, 2, generator, "Kuaishou"));    // reward video
        assertEquals(IN_PAGE, StandInAds.use(source, 5, generator, "Kuaishou"));     // draw feed
        assertEquals(CLOSED, StandInAds.use(source, 7, generator, "Kuaishou"));      // interstitial
        assertEquals(REWARDED, StandInAds.use(source, 9, generator, "Kuaishou"));    // full-screen video
    }
}
