package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.obraren.tool.utils.FeatureSwitch;
import com.xm.ark.adcore.core.AdCoreManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityTrackingTest {

    @Test
    public void listenersHearTheAppLeaveAndComeBackAndTheSdkKnowsTheCurrentPage() {
        List<String> heard = new ArrayList<>();
        // beside LaunchAdHelper, which the start adds
        ActivityTracker.addListener(new ActivityTracker.ActivityListener() {
            @Override
            public void onCreated(Activity activity) {
                heard.add("created");
            }

            @Override
            public void onStarted(Activity activity) {
                heard.add("started");
            }

            @Override
            public void onStopped(Activity activity) {
                heard.add("stopped");
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                heard.add("destroyed");
            }
        });

        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        assertSame(page.get(), AdCoreManager.getCurrentActivity());

        page.pause().stop();
        page.restart().resume();
        page.pause().stop().destroy();

        assertEquals(Arrays.asList("created", "stopped", "started", "stopped", "destroyed"), heard);
    }

    @Test
    public void theSwitchIsOnWhileTheAppIsInFront() {
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(FeatureSwitch.isEnabled());
        page.pause().stop();
        assertFalse(FeatureSwitch.isEnabled());
        page.destroy();
    }
}
