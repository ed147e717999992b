package com.xm.ark.support.functions.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RemoteViews;


import com.quavafen.stepaward.module.main.MainActivity;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.support.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class NewAppWidgetTest {

    @Test
    public void theMainScreenShowsTheGuideOnceGivesTheWidgetItsViewAndStartsTheUpdateService() throws Exception {
        // a new process: the widget store that an earlier test's main screen opened is not kept
        Field store = WidgetSpUtil.class.getDeclaredField("instance");
        store.setAccessible(true);
        store.set(null, null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(AppWidgetUpdateService.class.getName(), service.getComponent().getClassName());
        // the main screen's widget config request fails on a network thread, then its guide check runs
        Field state = WidgetApi.class.getDeclaredField("prepareState");
        state.setAccessible(true);
        int prepared = 2; // WidgetApi.preparing.status_end
        for (int i = 0; i < 200 && state.getInt(null) != prepared; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertEquals(prepared, state.getInt(null));
        // the widget flags share one hidden key with the SDK's other flags, which the start writes as its requests
        // fail (README, Walls): once they have, start from a store where none is set, as on a first run
        new SharePrefenceUtils(RuntimeEnvironment.getApplication(), "").remove("");
        String tag = WidgetGuideDialog.class.getSimpleName();
        WidgetApi.checkAndShowGuideConfirmDialog(activity, activity.getSupportFragmentManager(), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(tag));

        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(activity));
        View view = widgets.getViewFor(widgets.createWidget(NewAppWidget.class, R.layout.new_app_widget));
        assertNotNull(view.findViewById(R.id.tv_title_1));
        assertNotNull(view.findViewById(R.id.fl_root));

        AtomicInteger skipped = new AtomicInteger();
        WidgetApi.checkAndShowGuideConfirmDialog(activity, activity.getSupportFragmentManager(), new WidgetApi.CheckCallback() {
            @Override
            public void onSkipShow() {
                skipped.incrementAndGet();
            }

            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        assertEquals(1, skipped.get());
    }

    @Test
    public void theUpdateServiceRefreshesTheWidgetsEveryThreeSeconds() {
        AtomicInteger renders = new AtomicInteger();
        WidgetApi.setWidgetViewGenerator(new BaseWidgetView() {
            @Override
            protected int getLayoutRes() {
                return R.layout.layout_cus_widget_2;
            }

            @Override
            protected void bindViews(RemoteViews view) {
                renders.incrementAndGet();
            }

            @Override
            public void updateWidget(Object data) {
            }
        });
        // a 1x1 click as the widget's intent carries it (its extra names are hidden)
        Intent click = new Intent().putExtra(AppWidgetUpdateService.EXTRA_TYPE, AppWidgetUpdateService.TYPE_1X1_CLICK);
        AppWidgetUpdateService service = Robolectric.buildService(AppWidgetUpdateService.class, click).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, renders.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(2, renders.get());
        service.onDestroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(2, renders.get());
    }
}
