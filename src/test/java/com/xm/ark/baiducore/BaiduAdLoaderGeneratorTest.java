package com.xm.ark.baiducore;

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
public class BaiduAdLoaderGeneratorTest {

    private final baiduSource source = new baiduSource();

    @Before
    public void startCore() {
        Application app = (Application) RuntimeEnvironment.getApplication();
        AdCoreManager.initWithPrivacy(app, false);
        source.init(app, SceneAdParams.builder().setBaiduAppId("bd-app").build());
        // wall: the networks' tables in AdSourceTypeMapper all stand under the hidden source name; the types that
        // this network's table gives
        AdSourceTypeMapper.typeMap.get("").putAll(Map.of(9, AdSourceType.REWARD_VIDEO, 11, AdSourceType.REWARD_VIDEO));
    }

    @After
    public void clearTypes() {
        AdSourceTypeMapper.typeMap.get("").clear();
    }

    @Test
    public void eachLoaderShowsItsAdAndTellsWhatHappensToIt() {
        baiduAdLoaderGenerator generator = new baiduAdLoaderGenerator();
        assertEquals(CLOSED, StandInAds.use(source, 2, generator, "Baidu"));      // splash
        assertEquals(CLOSED, StandInAds.use(source, 9, generator, "Baidu"));      // reward video, rewarded by the server
        assertEquals(CLOSED, StandInAds.use(source, 10, generator, "Baidu"));     // full-screen video
        assertEquals(REWARDED, StandInAds.use(source, 11, generator, "Baidu"));   // reward video
        assertEquals(CLOSED, StandInAds.use(source, 12, generator, "Baidu"));     // interstitial
        assertEquals(IN_PAGE, StandInAds.use(source, 13, generator, "Baidu"));    // express feed
    }
}
