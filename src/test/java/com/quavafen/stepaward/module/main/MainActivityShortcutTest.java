package com.quavafen.stepaward.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.shortcut.ShortcutLauncher;
import com.quavafen.stepaward.business.shortcut.ShortcutParcel;
import com.quavafen.stepaward.business.shortcut.ShortcutType;
import com.quavafen.stepaward.module.main.bean.MainTabBean;
import com.quavafen.stepaward.module.main.model.MainCacheDataModel;
import com.xmbranch.toolwidgets.widgets.WifiWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.WidgetPinHelper;

/** A shortcut's parcel selects its tab; the tool widgets are registered and found on the home screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityShortcutTest {

    private static MainTabBean tab(int id, int index, String title, String url) {
        MainTabBean bean = new MainTabBean();
        bean.setType(1);
        bean.setId(id);
        bean.setIndex(index);
        bean.setTitle(title);
        bean.setUrl(url);
        return bean;
    }

    @Test
    public void theShortcutParcelInTheIntentSelectsItsTab() throws InterruptedException {
        new MainCacheDataModel(RuntimeEnvironment.getApplication()).saveTabCache(JSON.toJSONString(Arrays.asList(
                tab(0, 1, "Steps", "page/steps"), tab(3, 2, "Mine", "page/mine"))));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(ShortcutLauncher.extraParcel, new ShortcutParcel(ShortcutType.SHORTCUT_WIFI, "Wi-Fi", "", "page/mine", -1));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.main_view_pager);
        for (int i = 0; i < 200 && pager.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void theToolWidgetsAreRegisteredAndFoundOnceAdded() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> receivers = new ArrayList<>();
        for (ResolveInfo info : context.getPackageManager().queryBroadcastReceivers(
                new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(context.getPackageName()), 0)) {
            receivers.add(info.activityInfo.name);
        }
        assertTrue(receivers.contains("com.xmbranch.toolwidgets.widgets.WifiWidget"));
        assertTrue(receivers.contains("com.xmbranch.toolwidgets.widgets.WifiLinkWidget"));
        assertTrue(receivers.contains("com.xmbranch.toolwidgets.widgets.TrafficRedPacketWidget"));

        assertEquals(false, WidgetPinHelper.hasWifiWidget(context));
        shadowOf(AppWidgetManager.getInstance(context)).createWidget(WifiWidget.class, R.layout.toolwidgets_widget_layout);
        assertTrue(WidgetPinHelper.hasWifiWidget(context));
    }
}
