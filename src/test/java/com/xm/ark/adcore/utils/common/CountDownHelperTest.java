package com.xm.ark.adcore.utils.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CountDownHelperTest {

    @Test
    public void eachTickTellsTheMillisecondsLeft() {
        List<Integer> ticks = new ArrayList<>();
        CountDownHelper.start(ticks::add);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(Integer.valueOf(5000), ticks.get(0));
        assertEquals(Integer.valueOf(4000), ticks.get(ticks.size() - 1));
    }
}
