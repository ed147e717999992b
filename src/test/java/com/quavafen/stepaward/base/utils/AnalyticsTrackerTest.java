package com.quavafen.stepaward.base.utils;

import static org.junit.Assert.assertEquals;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.listener.SAEventListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackerTest {

    @Test
    public void anEventReachesSensorsAnalyticsWithItsPairs() throws Exception {
        final List<JSONObject> events = new CopyOnWriteArrayList<>();
        SensorsDataAPI.sharedInstance().addEventListener(new SAEventListener() {
            @Override
            public void trackEvent(JSONObject jsonObject) {
                events.add(jsonObject);
            }

            @Override
            public void login() {
            }

            @Override
            public void logout() {
            }

            @Override
            public void identify() {
            }

            @Override
            public void resetAnonymousId() {
            }
        });

        AnalyticsTracker.trackEventWithPairs("StepShared", "steps", "1200", "source");
        JSONObject event = null;
        for (int i = 0; i < 100 && event == null; i++) {
            for (JSONObject e : events) {
                if ("StepShared".equals(e.optString("event"))) {
                    event = e;
                }
            }
            Thread.sleep(50);
        }
        assertEquals("1200", event.getJSONObject("properties").getString("steps"));
        assertEquals("", event.getJSONObject("properties").getString("source"));
    }
}
