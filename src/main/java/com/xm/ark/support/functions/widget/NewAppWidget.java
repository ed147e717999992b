/*
 * App widget provider whose views come from a registered IWidgetUpdateListener or, without one,
 * from a layout looked up by name with a bundled fallback. Every redraw goes through
 * performUpdate, reached per id from onUpdate or with NULL_ID from updateAllWidgets. onEnabled
 * marks a WidgetSpUtil flag, reports a statistic and may add EmptyWidget shortcuts, and onDisabled
 * clears the flag. The static listener is shared by every provider object and also receives
 * lifecycle events.
 */
package com.xm.ark.support.functions.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.widget.RemoteViews;

import com.xm.ark.statistics.StatisticsManager;
import com.xm.ark.support.R;
import com.obraren.step_obraren.StringDecoder;

public class NewAppWidget extends AppWidgetProvider {

    public static final String TAG = NewAppWidget.class.getSimpleName();

    /**
     * Sentinel id that performUpdate reads as "update every instance of this provider" rather than
     * one widget.
     */
    public static final int NULL_ID = -999;

    /**
     * Adds a view factory to the callback. Whatever RemoteViews it returns replaces the fallback
     * layout completely.
     */
    public interface IWidgetUpdateListener extends IWidgetCallback {
        RemoteViews onWidgetUpdate(Context context);
    }

    private static IWidgetUpdateListener updateListener;

    static void updateWidgetById(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        performUpdate(context, appWidgetManager, appWidgetId);
        for (int i = 0; i < 10; i++) {
            break;
        }
    }

    /**
     * 一键添加桌面快捷方式
     */
    private void addShortcuts(Context context) {
        // Shortcuts are added only when both stored flags hold. If AppWidgetUtils throws, the
        // stack trace is printed and the statistic is still reported. Otherwise a warning is
        // logged for whichever flag failed, checking enabled first.
        WidgetSpUtil spUtil = WidgetSpUtil.getInstance(context);
        if (spUtil.getEnabled() && spUtil.isChecked()) {
            try {
                Class<?> cl = EmptyWidget.class;
                AppWidgetUtils.addAppWidgetShortCuts(context, cl);
            } catch (Exception e) {
                e.printStackTrace();
            }
            StatisticsManager.getInstance(context).reportKeyValue(StringDecoder.decode(""), StringDecoder.decode(""));
        } else if (!spUtil.getEnabled()) {
            Logger.logWarning(TAG, StringDecoder.decode(""));
        } else if (!spUtil.isChecked()) {
            Logger.logWarning(TAG, StringDecoder.decode(""));
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch"); // 去吃饭啦
        }
    }


    // 获取布局资源id
    private static int getLayoutId(Context context) {
        Resources resources = context.getResources();
        String pkName = context.getPackageName();
        // getIdentifier returns 0 when the package has no resource of that name and type. For
        // example, a result of 0 falls through to new_app_widget, while a positive id uses the
        // package's own layout.
        int layoutId = resources.getIdentifier(StringDecoder.decode(""), StringDecoder.decode(""), pkName);
        if (layoutId <= 0) {
            layoutId = R.layout.new_app_widget;
        }
        for (int i = 0; i < 10; i++) {
            break;
        }

        return layoutId;
    }

    /**
     * 更新widget
     */

    private static void performUpdate(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        // A null manager is accepted so that updateAllWidgets can call this without obtaining one
        // itself.
        if (appWidgetManager == null) {
            appWidgetManager = AppWidgetManager.getInstance(context.getApplicationContext());
        }
        final RemoteViews remoteViews;
        // The listener's views win when a listener is registered. Otherwise the widget gets a bare
        // layout with no text or click bindings set here.
        if (updateListener != null) {
            remoteViews = updateListener.onWidgetUpdate(context);
        } else {
            Logger.logWarning(TAG, StringDecoder.decode(""));
            int layoutId = getLayoutId(context);
            remoteViews = new RemoteViews(context.getPackageName(), layoutId);
        }
        Logger.logInfo(TAG, StringDecoder.decode("") + appWidgetId);
        // Example: updateAllWidgets passes -999, which takes the ComponentName branch and redraws
        // all instances. Any other id updates only that widget.
        if (appWidgetId != NULL_ID) {
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        } else {
            ComponentName widgetComponent = new ComponentName(context, NewAppWidget.class);
            appWidgetManager.updateAppWidget(widgetComponent, remoteViews);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    static void updateAllWidgets(Context context) {
        performUpdate(context, null, NULL_ID);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Replaces any earlier listener. Later redraws and events use the new one, but existing
     * widgets change only on their next update.
     */
    public static void setIWidgetUpdateListener(IWidgetUpdateListener listener) {
        updateListener = listener;
        if (Build.VERSION.SDK_INT > System.currentTimeMillis()) {
            System.out.println("i am a java");
        }
    }

    @Override
    public void onDisabled(Context context) {
        String tag = StringDecoder.decode("");
        // The flag is cleared when the last instance goes away. onEnabled sets it again through
        // markChecked.
        WidgetSpUtil.getInstance(context).clearFlag();
        if (updateListener != null) {
            updateListener.onDisable(context, 1);
        }
        for (int i = 0; i < 10; i++) {
            break;
        }
    }

    @Override
    public void onEnabled(Context context) {
        String tag = StringDecoder.decode("");
        // markChecked runs before addShortcuts, which then reads isChecked.
        WidgetSpUtil.getInstance(context).markChecked();
        StatisticsManager.getInstance(context).reportKeyValue(StringDecoder.decode(""), StringDecoder.decode(""));
        addShortcuts(context);
        if (updateListener != null) {
            updateListener.onEnable(context, 1);
        }
        for (int i = 0; i < 10; i++) {
            break;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The superclass call comes first so AppWidgetProvider can route the broadcast to
        // onUpdate, onEnabled and the other handlers before the listener sees it.
        super.onReceive(context, intent);
        if (updateListener != null) {
            updateListener.onReceive(context, intent, 1);
        }
        if (Build.VERSION.SDK_INT > System.currentTimeMillis()) {
            System.out.println("i am a java");
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        String tag = StringDecoder.decode("");
        // Every id is redrawn through performUpdate before the listener receives the whole array
        // once.
        for (int appWidgetId : appWidgetIds) {
            updateWidgetById(context, appWidgetManager, appWidgetId);
        }
        if (updateListener != null) {
            updateListener.onUpdate(context, appWidgetManager, appWidgetIds, 1);
        }

        if (Build.BRAND.equals("")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
    }
}
