package com.xm.ark.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.xm.ark.R;
import com.xm.ark.debugtools.DebugHelper;
import com.xm.ark.debugtools.DebugToolPageActivity;
import com.xm.ark.debugtools.DebugToolSecondPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class DebugPanelTest {

    @Test
    public void thePanelOpensItsPagesAndEachPageItsItems() {
        ActivityController<Activity> hostPage = Robolectric.buildActivity(Activity.class).setup();
        Activity host = hostPage.get();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // the pages DebugPanelLauncher adds once its storage permission is granted
        DebugHelper.getManager(host)
                .add(InformationDisplay.createDebugModel(host))
                .add(InformationEdit.createDebugModel(host))
                .openDebugTools();

        Intent pages = app.getNextStartedActivity();
        assertEquals(DebugToolPageActivity.class.getName(), pages.getComponent().getClassName());
        ActivityController<DebugToolPageActivity> panelPage = Robolectric.buildActivity(DebugToolPageActivity.class, pages).setup();
        DebugToolPageActivity panel = panelPage.get();
        RecyclerView list = panel.findViewById(R.id.recyclerView);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getItemCount());

        list.getChildAt(1).performClick();
        Intent page = app.getNextStartedActivity();
        assertEquals(DebugToolSecondPageActivity.class.getName(), page.getComponent().getClassName());
        ActivityController<DebugToolSecondPageActivity> editPage = Robolectric.buildActivity(DebugToolSecondPageActivity.class, page).setup();
        DebugToolSecondPageActivity edit = editPage.get();
        ViewGroup items = edit.findViewById(R.id.ll_item_container);
        assertEquals(6, items.getChildCount());

        edit.findViewById(R.id.iv_exit).performClick();
        assertTrue(edit.isFinishing());
        editPage.pause().stop().destroy();
        panelPage.pause().stop().destroy();
        hostPage.pause().stop().destroy();
    }
}
