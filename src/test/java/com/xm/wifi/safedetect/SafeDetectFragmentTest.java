package com.xm.wifi.safedetect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.xm.wifi.R;
import com.xm.wifi.activity.ARouterShellActivity;
import com.xm.wifi.page.CommonPageService;
import com.xm.wifi.safedetect.data.DetectItem;
import com.xm.wifi.safedetect.data.DetectListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SafeDetectFragmentTest {

    @Test
    public void theScanMarksItsItemsInTurnAndShowsItsResultPanel() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new CommonPageService().launchARouterShellActivity("/wifi/SafetyDetectFragment");
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ARouterShellActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<ARouterShellActivity> controller = Robolectric.buildActivity(ARouterShellActivity.class, intent);
        // the result ads are asked for under hidden position ids: no worker comes back and initView stops (README, Walls)
        try {
            controller.setup();
        } catch (RuntimeException wall) {
            Throwable cause = wall;
            while (cause.getCause() != null) {
                cause = cause.getCause();
            }
            assertTrue(cause instanceof NullPointerException);
            assertTrue(Arrays.stream(cause.getStackTrace()).anyMatch(e -> e.getMethodName().equals("loadResultAd")));
        }
        // behind the wall: the list that initView set up scans its items one after another
        ARouterShellActivity activity = controller.get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof SafeDetectFragment);
        assertNotNull(activity.findViewById(R.id.base_title_bar));
        RecyclerView list = activity.findViewById(R.id.detect_list);
        DetectListAdapter adapter = (DetectListAdapter) list.getAdapter();
        int count = adapter.getItemCount();
        assertTrue(count > 0);
        for (int i = 0; i < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertEquals(DetectItem.STATE_DETECTED, adapter.getItems().get(i).getState());
            if (i + 1 < count) {
                assertEquals(DetectItem.STATE_WAITING, adapter.getItems().get(i + 1).getState());
            }
        }
        assertEquals(View.GONE, activity.findViewById(R.id.result_panel).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.result_panel).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.detecting_panel).getVisibility());
    }
}
