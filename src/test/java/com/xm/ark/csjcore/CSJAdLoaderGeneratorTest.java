package com.xm.ark.csjcore;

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

import unnamed.ExpressAdAdapter;
import unnamed.FullScreenVideoAdSource;
import unnamed.FullScreenVideoAdWorker;
import unnamed.NativeExpressAdWorker;
import unnamed.CsjRewardVideoAdWorker;
import unnamed.CsjFullScreenRewardAdWorker;

@RunWith(RobolectricTestRunner.class)
public class CSJAdLoaderGeneratorTest {

    private final CSJSource source = new CSJSource();

    @Before
    public void startCore() {
        Application app = (Application) RuntimeEnvironment.getApplication();
        AdCoreManager.initWithPrivacy(app, false);
        source.init(app, SceneAdParams.builder().setCsjAppId("csj-app").build());
        // wall: the networks' tables in AdSourceTypeMapper all stand under the hidden source name; the types that
        // this network's table gives
        AdSourceTypeMapper.typeMap.get("").putAll(Map.of(2, AdSourceType.REWARD_VIDEO, 4, AdSourceType.FEED, 1, AdSourceType.INTERACTION));
    }

    @After
    public void clearTypes() {
        AdSourceTypeMapper.typeMap.get("").clear();
    }

    // wall: AdLoaderFactory matches the source type against an encoded name that stays encoded, so the test builds
    // the loaders that it names for these types
    @Test
    public void eachLoaderShowsItsAdAndTellsWhatHappensToIt() {
        assertEquals(CLOSED, StandInAds.use(source, 1, ExpressAdAdapter::new, "CSJ"));               // interstitial
        assertEquals(REWARDED, StandInAds.use(source, 2, CsjRewardVideoAdWorker::new, "CSJ"));         // reward video
        assertEquals(IN_PAGE, StandInAds.use(source, 4, NativeExpressAdWorker::new, "CSJ"));         // draw feed
        assertEquals(REWARDED, StandInAds.use(source, 5, FullScreenVideoAdSource::new, "CSJ"));      // full-screen video
        assertEquals(REWARDED, StandInAds.use(source, 6, FullScreenVideoAdWorker::new, "CSJ"));      // full-screen interstitial
        assertEquals(REWARDED, StandInAds.use(source, 22, CsjFullScreenRewardAdWorker::new, "CSJ"));        // full-screen reward
    }
}
