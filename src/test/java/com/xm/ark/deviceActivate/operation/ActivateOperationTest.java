package com.xm.ark.deviceActivate.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.xm.ark.R;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.logout.LogoutHintActivity;
import com.xm.ark.deviceActivate.DeviceActivateBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActivateOperationTest {

    private static DeviceActivateBean activation(boolean showNotice) {
        DeviceActivateBean bean = new DeviceActivateBean();
        bean.code = 200;
        bean.isShowNotice = showNotice;
        bean.noticeTitle = "Service ends";
        bean.noticeContent = "<p>Thanks</p>";
        return bean;
    }

    @After
    public void clearNotice() {
        ActivateOperationManager.getInstance().onActivateResult(activation(false));
    }

    @Test
    public void aStoredStopNoticeOpensTheStopPage() {
        // the activation answer of an earlier request carried the stop notice
        ActivateOperationManager.getInstance().onActivateResult(activation(true));

        boolean[] operation = new boolean[1];
        AdCoreManager.requestOperation(null, new OperationCallback() {
            @Override
            public void onResult(boolean isOperation) {
                operation[0] = isOperation;
            }

            @Override
            public void onDone() {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(operation[0]);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AppStopOperationActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(ActivateOperationManager.getInstance().isOperationStarted());
    }

    @Test
    public void theLogoutPageShowsTheStoredLoggingOutState() {
        LogoutHintActivity.markLoggingOut(RuntimeEnvironment.getApplication());

        ActivityController<LogoutHintActivity> page = Robolectric.buildActivity(LogoutHintActivity.class).setup();
        LogoutHintActivity activity = page.get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_logouting).getVisibility());
        assertTrue(activity.findViewById(R.id.view_logouted).getVisibility() != View.VISIBLE);
        page.pause().stop().destroy();
    }
}
