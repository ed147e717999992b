package com.xm.ark.statistics;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obraren.step_obraren.StringDecoder;
import com.xm.ark.statistics.support.JsonCallback;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.StatisticsProvider;

@RunWith(RobolectricTestRunner.class)
public class StatisticsFilterTest {

    // the filter that StatisticsManager.syncData attaches to the stat cache at SDK start
    private final JsonCallback filter = new StatisticsProvider().createStatistics();

    @Test
    public void aNamedEventPassesTheFilter() throws Exception {
        assertFalse(filter.shouldFilter("step_goal_reached", new JSONObject().put("step", 6000)));
    }

    @Test
    public void anAdLoadEventPassesOnlyWithItsType() throws Exception {
        // every event name is hidden, so an event under "" counts as an ad load event
        assertTrue(filter.shouldFilter("", new JSONObject()));
        assertFalse(filter.shouldFilter("", new JSONObject().put(StringDecoder.decode(""), 2)));
    }
}
