package com.rn.tracking.utils;

import static org.junit.Assert.assertEquals;

import com.obraren.tool.utils.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each reported launch is counted before it goes to Sensors Analytics (whose event names are hidden). */
@RunWith(RobolectricTestRunner.class)
public class TrackingUtilTest {

    @Test
    public void eachReportedLaunchIsCounted() {
        int before = PrefsUtils.getInt("", 0);
        TrackingUtil.trackLaunchCount("store");
        TrackingUtil.trackLaunchCount("store");
        assertEquals(before + 2, PrefsUtils.getInt("", 0));
    }
}
