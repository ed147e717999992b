package com.quavafen.stepaward.module.sign;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.quavafen.stepaward.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SignActivityTest {

    @Test
    public void refreshesOnOpenAndAsksForTheRewardOnTheSignButton() throws InterruptedException {
        SignActivity activity = Robolectric.buildActivity(SignActivity.class).setup().get();
        View sign = activity.findViewById(R.id.sign_button);
        assertTrue(sign.isShown());
        assertTrue(sign.performClick());
        // both requests fail on the hidden host; the page stays open and takes no sign dialog
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertFalse(activity.isFinishing());
        assertTrue(shadowOf(activity).getNextStartedActivity() == null);
    }
}
