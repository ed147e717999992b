package com.xm.ark.adcore.ad.loader.manager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdActionControlTest {

    @Test
    public void reportsTheWatchedPositionOnceItsPageOpened() {
        AdActionControl control = AdActionControl.getInstance();
        (RuntimeEnvironment.getApplication()).registerActivityLifecycleCallbacks(control);
        control.startMonitor("pos-1", new ArrayList<>(Collections.singletonList("Activity")));
        control.startMonitor("pos-2", new ArrayList<>(Collections.singletonList("NoSuchPage")));

        Robolectric.buildActivity(Activity.class).create();

        assertTrue(control.stopMonitor("pos-1"));
        assertFalse(control.stopMonitor("pos-1"));
        assertFalse(control.stopMonitor("pos-2"));
    }

    @Test
    public void tellsARepeatedResourceAndASameSpotClick() {
        AdActionControl control = AdActionControl.getInstance();
        assertFalse(control.saveResuourceId("pos-3", "res-a"));
        assertFalse(control.saveResuourceId("pos-3", "res-b"));
        assertTrue(control.saveResuourceId("pos-3", "res-a"));

        control.updateClickXY(10f, 20f);
        assertFalse(control.isClickSame());
        control.updateClickXY(10f, 20f);
        assertTrue(control.isClickSame());
    }
}
