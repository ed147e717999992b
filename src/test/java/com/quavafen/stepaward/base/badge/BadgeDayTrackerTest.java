package com.quavafen.stepaward.base.badge;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obraren.tool.utils.CacheStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The badge's channel check compares the hidden channel code, so showBadge/clearBadge stop there;
 * the day tracker that decides "a new day since the first show" is what LaunchAdHelper and the badge rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class BadgeDayTrackerTest {

    @Test
    public void onlyAFirstShowBeforeTodayCountsAsANewDay() {
        // nothing recorded yet (the tests share the store)
        CacheStore.putLong("", 0L);
        assertTrue(BadgeDayTracker.isShownToday());
        BadgeDayTracker.recordFirstShowTime();
        assertTrue(BadgeDayTracker.isShownToday());

        // a first show recorded yesterday by an earlier run
        CacheStore.putLong("", System.currentTimeMillis() - 24 * 60 * 60 * 1000L);
        assertFalse(BadgeDayTracker.isShownToday());
        BadgeDayTracker.recordFirstShowTime();
        assertFalse(BadgeDayTracker.isShownToday());
    }
}
