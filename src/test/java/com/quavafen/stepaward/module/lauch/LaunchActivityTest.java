package com.quavafen.stepaward.module.lauch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.module.main.MainActivity;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.privacyAgreement.PrivacyAgreementAgainDialog;
import com.xm.ark.privacyAgreement.PrivacyAgreementDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import unnamed.AdConfigGate;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    private LaunchActivity start() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void agreeingToPrivacyLeadsToTheMainScreen() throws InterruptedException {
        LaunchActivity activity = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyAgreementDialog);
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.agree).performClick();
        // activation and config requests fail on network threads before the flow goes on
        assertMainScreenFollows(activity);
    }

    @Test
    public void agreeingWhenAskedAgainLeadsToTheMainScreen() throws InterruptedException {
        LaunchActivity activity = start();
        ShadowDialog.getLatestDialog().findViewById(R.id.disagree).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowDialog.getLatestDialog().findViewById(R.id.agree).performClick();
        assertMainScreenFollows(activity);
    }

    @After
    public void forgetTheStoredChannel() {
        AdConfigGate.setActivityChannel("");
    }

    @Test
    public void aLaterStartWithConsentAndChannelStoredStartsTheCoreAndGoesToTheMainScreen() throws Exception {
        AdConfigGate.setActivityChannel("10001");
        AdConfigGate.setPrivacyAgreed(true);
        // a new process: the core of an earlier test's start is not running
        Field coreStarted = AdCoreManager.class.getDeclaredField("coreStarted");
        coreStarted.setAccessible(true);
        coreStarted.setBoolean(null, false);

        LaunchActivity activity = start();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(AdCoreManager.isCoreStarted());
        assertMainScreenFollows(activity);
    }

    @Test
    public void theSplashPageGoesOnToTheMainScreenWhenNoAdComes() throws InterruptedException {
        AdConfigGate.setPrivacyAgreed(true);
        LaunchAdActivity activity = Robolectric.buildActivity(LaunchAdActivity.class).setup().get();
        // the splash position's config request fails on a network thread, the ad worker reports no ad
        assertMainScreenFollows(activity);
    }

    private static void assertMainScreenFollows(Activity activity) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(50);
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void decliningAsksAgainThenLeaves() {
        LaunchActivity activity = start();
        ShadowDialog.getLatestDialog().findViewById(R.id.disagree).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again instanceof PrivacyAgreementAgainDialog);
        assertTrue(again.isShowing());

        again.findViewById(R.id.disagree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
