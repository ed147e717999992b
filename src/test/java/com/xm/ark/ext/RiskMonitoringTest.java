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

import java.lang.reflect.Field;

import app.net.risk.support.RiskReceiver;

@RunWith(RobolectricTestRunner.class)
public class RiskMonitoringTest {

    private static long riskReceivers(ShadowApplication app) {
        // earlier tests' apps left their status listeners in utilcode, which register those apps' receivers
        return app.getRegisteredReceivers().stream().filter(w -> w.broadcastReceiver instanceof RiskReceiver
                && ((RiskReceiver) w.broadcastReceiver).context == RuntimeEnvironment.getApplication()).count();
    }

    @Test
    public void theStartWatchesRiskAndStopsWhileTheAppIsInTheBackground() throws Exception {
        // a new process: utilcode counts no page of an earlier test as started
        Class<?> lifecycle = Class.forName("com.blankj.utilcode.util.UtilsActivityLifecycleImpl");
        Field instance = lifecycle.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        for (String count : new String[]{"mForegroundCount", "mConfigCount"}) {
            Field field = lifecycle.getDeclaredField(count);
            field.setAccessible(true);
            field.setInt(instance.get(null), 0);
        }
        Field background = lifecycle.getDeclaredField("mIsBackground");
        background.setAccessible(true);
        background.setBoolean(instance.get(null), true);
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
