package com.xm.wifi.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.obraren.tool.utils.permission.PermissionGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequestTest {

    private static final String[] LOCATION = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    private final List<String> heard = new ArrayList<>();

    private final PermissionHelper.PermissionHelperCallback recorder = new PermissionHelper.PermissionHelperCallback() {
        @Override
        public void onCancelled() {
            heard.add("cancelled");
        }

        @Override
        public void onSuccess() {
            heard.add("success");
        }

        @Override
        public void onRationale(@NonNull List<String> deniedList) {
            heard.add("asking " + deniedList.size());
        }

        @Override
        public void onDenied(@NonNull List<String> shouldAsk, @NonNull List<String> noAsk) {
            heard.add("denied " + shouldAsk.size() + "/" + noAsk.size());
        }

        @Override
        public void onGranted(@NonNull List<String> grantedList) {
            heard.add("granted " + grantedList.size());
        }

        @Override
        public void onTimeWindowDenied(long millis, List<String> timeWindowPermissions) {
            heard.add("time window " + timeWindowPermissions.size());
        }
    };

    @Test
    public void aRequestWithATipAsksShowsTheGuideAndTheCallbackHearsTheResult() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PermissionHelper.requestPermissions(activity, "Wi-Fi needs your location", 0,
                new ToastPermissionCallback(recorder), LOCATION);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2, request.requestedPermissions.length);
        Intent guide = shadowOf(activity).getNextStartedActivity();
        assertEquals(PermissionGuideActivity.class.getName(), guide.getComponent().getClassName());
        PermissionGuideActivity guidePage = Robolectric.buildActivity(PermissionGuideActivity.class, guide).setup().get();
        TextView tip = (TextView) ((ViewGroup) guidePage.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Wi-Fi needs your location", tip.getText().toString());

        // the user denies; the system would not ask again
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("asking 2", "denied 0/2"), heard);
    }

    @Test
    public void alreadyGrantedAnswersAtOnce() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // ToastPermissionCallback.onGranted first checks the GPS through a hidden service name (a wall)
        PermissionHelper.requestPermissions(activity, "Wi-Fi needs your location", 0, recorder, LOCATION);

        assertEquals(List.of("granted 2"), heard);
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void aGuideLaunchedForPermissionsAlreadyGrantedClosesAtOnce() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PermissionGuideActivity.launch(activity, "Wi-Fi needs your location", null, LOCATION);
        shadowOf(Looper.getMainLooper()).idle();

        Intent guide = shadowOf(activity).getNextStartedActivity();
        assertTrue(Robolectric.buildActivity(PermissionGuideActivity.class, guide).setup().get().isFinishing());
    }
}
