package com.xm.ark.support.functions.zjtxNewUserDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.xm.ark.support.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ZjtxNewUserDialogTest {

    @Test
    public void showsTheRedPacketTextsFromItsJson() {
        Intent intent = new Intent().putExtra("", "{\"reward\":8,\"redpackTitle\":\"Red packet\",\"exchange\":\"= 0.8\"}");
        ZjtxNewUserDialog dialog = Robolectric.buildActivity(ZjtxNewUserDialog.class, intent).setup().get();
        assertEquals("Red packet", ((TextView) dialog.findViewById(R.id.sceneadAdSdk_redpack_title)).getText().toString());
        assertEquals("= 0.8", ((TextView) dialog.findViewById(R.id.sceneAdSdk_zjtx_new_user_exchange)).getText().toString());

        dialog.findViewById(R.id.sceneAdSdk_zjtx_new_user_open).performClick();
        // the back route is read from the same hidden extra: it is tried first, then the page closes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(dialog.isFinishing());
    }
}
