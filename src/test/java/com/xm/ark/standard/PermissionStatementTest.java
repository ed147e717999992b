package com.xm.ark.standard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.xm.ark.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PermissionStatementTest {

    @Test
    public void theStatementOpensAfterItsDelayAndClosesOnCancel() {
        PermissionLauncher launcher = new PermissionLauncher();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        launcher.scheduleLaunch("Storage keeps your step records");
        assertNull(app.peekNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent intent = app.getNextStartedActivity();
        assertEquals(PermissionStatementActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<PermissionStatementActivity> page =
                Robolectric.buildActivity(PermissionStatementActivity.class, intent).setup();
        PermissionStatementActivity statement = page.get();
        assertEquals("Storage keeps your step records", ((TextView) statement.findViewById(R.id.text)).getText().toString());

        launcher.cancelLaunch();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(statement.isFinishing());
        page.pause().stop().destroy();
    }

    @Test
    public void aLaunchCancelledWithinItsDelayNeverOpens() {
        PermissionLauncher launcher = new PermissionLauncher();
        launcher.scheduleLaunch("Location finds nearby Wi-Fi");
        launcher.cancelLaunch();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theSelfCheckDialogShowsItsResultUntilConfirmed() {
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = page.get();
        CheckStandardDialog dialog = new CheckStandardDialog(activity);
        dialog.showMessage("3 problems found");
        assertTrue(dialog.isShowing());
        assertEquals("3 problems found", ((TextView) dialog.findViewById(R.id.result)).getText().toString());

        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.ok_btn).performClick();
        assertFalse(dialog.isShowing());
        page.pause().stop().destroy();
    }
}
