package com.xm.ark.support.functions.video_ad_transition;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.support.functions.jindou_pendant.view.WatchAdDelegateDialog;
import com.xm.ark.support.functions.video_ad_transition.data.VideoAdTransitionBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class VideoAdTransitionControllerTest {

    @Test
    public void showsTheTransitionThenClosesItWhenTheAdFails() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoAdTransitionBean bean = new VideoAdTransitionBean();
        bean.setAdRequest(new SceneAdRequest("1001"));
        bean.setCoin(20);
        AtomicBoolean dismissed = new AtomicBoolean();
        VideoAdTransitionController.getIns().showTransitionIfNeed(activity, bean, () -> dismissed.set(true));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof WatchAdDelegateDialog);
        // the position's config request fails on a network thread: the transition closes
        for (int i = 0; i < 200 && !dismissed.get(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(dismissed.get());
        assertFalse(dialog.isShowing());
    }
}
