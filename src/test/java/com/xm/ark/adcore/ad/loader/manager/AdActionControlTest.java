package com.xm.ark.adcore.ad.loader.manager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AdActionControlTest {

    @Test
    public void theStartWatchesTheRewardPageAndItsSameSpotClicks() {
        AdActionControl control = AdActionControl.getInstance();
        control.startMonitor("pos-1", new ArrayList<>(Collections.singletonList("Activity")));
        control.startMonitor("pos-2", new ArrayList<>(Collections.singletonList("NoSuchPage")));

        Activity page = Robolectric.buildActivity(Activity.class).setup().get();

        assertTrue(control.stopMonitor("pos-1"));
        assertFalse(control.stopMonitor("pos-1"));
        assertFalse(control.stopMonitor("pos-2"));

        tap(page, 10f, 20f);
        assertFalse(control.isClickSame());
        tap(page, 10f, 20f);
        assertTrue(control.isClickSame());
    }

    @Test
    public void tellsARepeatedResource() {
        AdActionControl control = AdActionControl.getInstance();
        assertFalse(control.saveResuourceId("pos-3", "res-a"));
        assertFalse(control.saveResuourceId("pos-3", "res-b"));
        assertTrue(control.saveResuourceId("pos-3", "res-a"));
    }

    private static void tap(Activity page, float x, float y) {
        page.getWindow().getCallback().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }
}
