package com.xm.ark.adcore.core.managers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProcessLifecycleObserverTest {

    @Test
    public void theAdCacheHearsTheAppComeToTheForegroundAndLeaveIt() {
        Application app = RuntimeEnvironment.getApplication();
        // Android creates the manifest's providers at the start; Robolectric creates each on its first use
        app.getContentResolver().getType(Uri.parse("content://com.quavafen.stepaward.lifecycle-process"));
        List<Boolean> states = new ArrayList<>();
        ProcessLifecycleObserver.getInstance().onLoaded(states::add);

        Robolectric.buildActivity(Activity.class).setup().pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(Arrays.asList(true, false), states);
    }
}
