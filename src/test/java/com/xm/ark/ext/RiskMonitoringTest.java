package com.xm.ark.ext;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import app.net.risk.support.RiskReceiver;

@RunWith(RobolectricTestRunner.class)
public class RiskMonitoringTest {

    private static long riskReceivers(ShadowApplication app) {
        return app.getRegisteredReceivers().stream().filter(w -> w.broadcastReceiver instanceof RiskReceiver).count();
    }

    @Test
    public void theStartWatchesRiskAndStopsWhileTheAppIsInTheBackground() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        assertEquals(1, riskReceivers(app));

        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        page.pause().stop();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, riskReceivers(app));

        page.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, riskReceivers(app));
    }
}
