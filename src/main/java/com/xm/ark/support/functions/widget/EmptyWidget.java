/*
 * App widget provider that draws a fixed layout whose only behaviour is a click action, and passes
 * lifecycle events on to an optional static IWidgetCallback. Redraws happen per id through
 * onUpdate and updateWidgetById, or for every instance through setTargetClass and
 * updateAllWidgets. Both paths build fresh RemoteViews and run bindClickIntent, which uses
 * targetClass when it is set and createLaunchIntent otherwise. The two static fields are shared by
 * every provider object the system creates.
 */
package com.xm.ark.support.functions.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import com.xm.ark.statistics.StatisticsManager;
import com.xm.ark.support.R;
import com.obraren.step_obraren.StringDecoder;

public class EmptyWidget extends AppWidgetProvider {


    /**
     * The canonical name of this class is given to createActivityIntent for the click action. Null
     * selects createLaunchIntent instead.
     */
    private static Class<?> targetClass = null;

    /**
     * 小部件回调
     */
    private static IWidgetCallback widgetCallback;

    static void updateWidgetById(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.empty_widget);
        bindClickIntent(context, remoteViews);
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Stores the class first, then redraws every placed instance so the new click target applies
     * at once rather than on the next system update.
     */
    static void setTargetClass(Context context, Class<?> cl) {
        targetClass = cl;
        updateAllWidgets(context);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Re-evaluated on every render, so setting targetClass back to null restores the launch intent
     * on the next redraw.
     */
    private static void bindClickIntent(Context context, RemoteViews remoteViews) {
        PendingIntent pendingIntent;
        if (targetClass != null) {
            pendingIntent = WidgetPendingIntentUtil.createActivityIntent(context, StringDecoder.decode(""), targetClass.getCanonicalName());
        } else {
            pendingIntent = WidgetPendingIntentUtil.createLaunchIntent(context, StringDecoder.decode(""));
        }
        remoteViews.setOnClickPendingIntent(R.id.root, pendingIntent);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


    /**
     * Updating by ComponentName replaces the views of all instances of this provider in one call,
     * instead of looping over ids.
     */
    static void updateAllWidgets(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context.getApplicationContext());
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.empty_widget);
        bindClickIntent(context, remoteViews);
        ComponentName widgetComponent = new ComponentName(context, EmptyWidget.class);
        manager.updateAppWidget(widgetComponent, remoteViews);
        for (int i = 0; i < 10; i++) {
            if (2 > 1) {
                break;
            } else {
                break;
            }
        }
    }


    /**
     * 设置小部件回调
     */
    public static void setWidgetCallback(IWidgetCallback widgetCallback) {
        // Replaces any earlier callback. Each event handler checks for null, so passing null stops
        // forwarding.
        EmptyWidget.widgetCallback = widgetCallback;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        if (widgetCallback != null) {
            // onDisabled and onEnabled pass 2 as the type, while onReceive and onUpdate pass 1.
            widgetCallback.onDisable(context, 2);
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        // Reports two key-value statistics events before the callback is notified.
        StatisticsManager.getInstance(context).reportKeyValue(StringDecoder.decode(""), StringDecoder.decode(""));
        StatisticsManager.getInstance(context).reportKeyValue(StringDecoder.decode(""), StringDecoder.decode(""));
        if (widgetCallback != null) {
            widgetCallback.onEnable(context, 2);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The superclass call comes first, so AppWidgetProvider routes the broadcast to onUpdate,
        // onEnabled and the other handlers before the callback sees the raw intent.
        super.onReceive(context, intent);
        if (widgetCallback != null) {
            widgetCallback.onReceive(context, intent, 1);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch"); // 去吃饭啦
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Each id is redrawn with the click binding before the callback receives the full id array
        // once.
        for (int appWidgetId : appWidgetIds) {
            updateWidgetById(context, appWidgetManager, appWidgetId);
        }
        if (widgetCallback != null) {
            widgetCallback.onUpdate(context, appWidgetManager, appWidgetIds, 1);
        }
        for (int i = 0; i < 10; i++) {
        }
    }
}
