package com.xm.ark.ext;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import app.net.risk.support.RiskReceiver;

@RunWith(RobolectricTestRunner.class)
public class RiskMonitoringTest {

    @Test
    public void theStartWatchesForRisk() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

        assertEquals(1, app.getRegisteredReceivers().stream()
                .filter(wrapper -> wrapper.broadcastReceiver instanceof RiskReceiver).count());
    }
}
