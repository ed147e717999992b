package com.quavafen.stepaward.module.lauch;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obraren.tool.utils.PrefsUtils;
import com.quavafen.stepaward.base.badge.BadgeDayTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchAdHelperTest {

    @Test
    public void theFirstStartHoldsTheWarmStartAdBackUntilTheNextDay() {
        // a first start: no start recorded yet (the tests share the store)
        PrefsUtils.putLong("", 0L);
        Robolectric.buildActivity(LaunchActivity.class).setup();
        assertTrue(BadgeDayTracker.INSTANCE.getLastShowTime() > 0);
        assertTrue(BadgeDayTracker.isShownToday());

        // the first start as yesterday's run left it (the tracker's key is the hidden "")
        PrefsUtils.putLong("", System.currentTimeMillis() - 24 * 3600 * 1000L);
        assertFalse(BadgeDayTracker.isShownToday());
    }
}
