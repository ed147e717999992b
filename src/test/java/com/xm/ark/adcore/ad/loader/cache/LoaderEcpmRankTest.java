package com.xm.ark.adcore.ad.loader.cache;

import static org.junit.Assert.assertSame;

import android.app.Application;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.baiducore.baiduAdLoaderGenerator;
import com.xm.ark.baiducore.baiduSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.NavigableSet;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class LoaderEcpmRankTest {

    private static AdLoader loader(baiduSource source, double ecpm) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdPlatform(source.getSourceType());
        item.setAdType(9);
        item.setThirdEcpm(ecpm);
        item.setAdId("rank-" + ecpm);
        return new baiduAdLoaderGenerator().createLoader(RuntimeEnvironment.getApplication(), source, item, null,
                new AdWorkerParams(), "");
    }

    /** As AdLoaderSelector ranks the pools' ads: the runner-up of two equal best ads is the other one. */
    @Test
    public void theRunnerUpOfTwoEqualBestAdsIsTheOtherOne() {
        AdCoreManager.initWithPrivacy((Application) RuntimeEnvironment.getApplication(), false);
        baiduSource source = new baiduSource();
        AdLoader first = loader(source, 10), second = loader(source, 10);
        NavigableSet<LoaderEcpmRank> ranks = new TreeSet<>();
        ranks.add(new LoaderEcpmRank(first));
        ranks.add(new LoaderEcpmRank(second));
        ranks.add(new LoaderEcpmRank(loader(source, 5)));

        assertSame(first, ranks.first().loader);
        assertSame(second, ranks.higher(ranks.first()).loader);
    }
}
