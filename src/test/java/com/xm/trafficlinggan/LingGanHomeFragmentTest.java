package com.xm.trafficlinggan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LingGanHomeFragmentTest {

    private static void setUsageAccess(int mode) {
        Context app = RuntimeEnvironment.getApplication();
        ((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), mode);
    }

    /** The traffic is queried on an IO thread; the progress dialog closes when the list is shown. */
    private static void waitForTheList() throws InterruptedException {
        Dialog loading = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 100 && loading.isShowing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertFalse(loading.isShowing());
    }

    @Test
    public void withoutUsageAccessItAsksForItAndWithItShowsWhatTheSystemReports() throws InterruptedException {
        setUsageAccess(AppOpsManager.MODE_IGNORED);
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        LingGanHomeFragment fragment = new LingGanHomeFragment();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        waitForTheList();
        View root = fragment.requireView();
        TextView empty = root.findViewById(R.id.tv_empty);
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_request_permission).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_empty).getVisibility());
        assertEquals("暂无任何应用流量信息\n点击上方按钮去获取流量权限查看吧～", empty.getText().toString());

        // the request button opens the permission dialog, whose button sends the user to the system's usage access page
        root.findViewById(R.id.tv_request_permission).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog permissionDialog = ShadowDialog.getLatestDialog();
        permissionDialog.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(permissionDialog.isShowing());

        // the user grants access and comes back: the page checks again on resume
        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        controller.pause().resume();
        waitForTheList();
        assertEquals(View.GONE, root.findViewById(R.id.tv_request_permission).getVisibility());
        // the host reports no network statistics service, so no app has traffic to list
        assertEquals("暂无任何应用流量信息", empty.getText().toString());
    }

    @Test
    public void aTabTapWhileTheListLoadsClosesTheEarlierProgressDialog() throws InterruptedException {
        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        LingGanHomeFragment fragment = new LingGanHomeFragment();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Dialog firstLoading = ShadowDialog.getLatestDialog();
        fragment.requireView().findViewById(R.id.ll_tab_month).performClick();
        waitForTheList();
        assertFalse(firstLoading.isShowing());
    }
}
