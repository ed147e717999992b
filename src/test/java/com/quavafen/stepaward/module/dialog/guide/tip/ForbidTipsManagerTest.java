package com.quavafen.stepaward.module.dialog.guide.tip;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ForbidTipsManagerTest {

    @Test
    public void theTipIsDismissedOnceWhenItsPageHasGone() {
        Utils.init(RuntimeEnvironment.getApplication());
        ActivityUtils.finishAllActivities();
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        // the window manager is looked up by a hidden service name, so the tip is inflated but not added
        ForbidTipsManager.show();
        page.pause().stop().destroy();
        assertEquals(null, ActivityUtils.getTopActivity());

        ForbidTipsManager.dismiss();
        ForbidTipsManager.dismiss();
    }
}
