package com.xm.ark.adcore.web.actionbarbutton.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import com.quavafen.stepaward.R;
import com.xm.ark.adcore.web.actionbarbutton.data.ActionBarButtonList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ActionBarButtonControllerTest {

    @Test
    public void anIconButtonGetsItsImageThroughTheImageLoaderThatTheStartSetUp() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        ActionBarButtonList.ActionBarButton button = new ActionBarButtonList.ActionBarButton();
        button.setIcon("drawable://" + R.drawable.guide_wallpaper);
        ActionBarButtonList list = new ActionBarButtonList();
        list.setButtons(Collections.singletonList(button));
        FrameLayout bar = new FrameLayout(app);

        new ActionBarButtonController(app).setButtons(list, bar, null);

        assertEquals(1, bar.getChildCount());
        ImageView icon = (ImageView) bar.getChildAt(0);
        for (int i = 0; i < 100 && icon.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertNotNull(icon.getDrawable());
    }
}
