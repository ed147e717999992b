package com.xm.ark.adcore.ad.loader.cache;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdListenerAdapter;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.NamedAdSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.NavigableSet;
import java.util.concurrent.ConcurrentSkipListSet;

import unnamed.TuiAHdAdLoaderFactory;

@RunWith(RobolectricTestRunner.class)
public class CacheEntryTest {

    private static AdLoader topPriorityLoader(Activity activity) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdId("https://ad.example/top");
        item.setAdType(1);
        item.setPriorityS(0);
        item.setThirdEcpm(30.0);
        return TuiAHdAdLoaderFactory.createAdLoader(activity, new NamedAdSource(""), item, new AdListenerAdapter(),
                null, "top");
    }

    @Test
    public void aTopPriorityEntryIsFoundBesideAnotherOfTheSameEcpm() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // a placement's entries as AdCachePool keeps them
        NavigableSet<CacheEntry> entries = new ConcurrentSkipListSet<>();
        CacheEntry first = CacheEntry.createNow(topPriorityLoader(activity));
        entries.add(first);
        entries.add(CacheEntry.createNow(topPriorityLoader(activity)));

        assertTrue(entries.remove(first));
    }
}
