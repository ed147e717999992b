/*
 * Asks the launcher to pin a home-screen widget for a given provider class, defaulting to
 * NewAppWidget. The request is made only on Android O or later and only when the launcher reports
 * pin support. The success callback is a broadcast PendingIntent aimed back at the provider.
 */
package com.xm.ark.support.functions.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.obraren.step_obraren.StringDecoder;

public class AppWidgetUtils {

    /**
     * 快捷方式添加桌面小组件
     */
    public static void addAppWidgetShortCuts(Context context) {
        addAppWidgetShortCuts(context,NewAppWidget.class);
    }

    /**
     * 快捷方式添加桌面小组件
     */
    public static void addAppWidgetShortCuts(Context context,Class widgetClass) {
        // requestPinAppWidget exists only from API 26, so on older versions the method does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context.getApplicationContext());
            ComponentName componentName = new ComponentName(context, widgetClass);
            Bundle extras = new Bundle();
            if (appWidgetManager != null && appWidgetManager.isRequestPinAppWidgetSupported()) {
                Intent broadCastIntent = new Intent(context, widgetClass);
                PushAutoTrackHelper.hookIntentGetBroadcast(context, 0, broadCastIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent per provider
                // and replaces its extras on each call. The hook calls around it let the analytics
                // SDK record its creation.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, broadCastIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, context, 0, broadCastIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                // The launcher shows its own confirmation; the broadcast is sent only if the
                // widget actually gets pinned. The extras bundle is empty.
                appWidgetManager.requestPinAppWidget(componentName, extras, pendingIntent);
            } else {
                // On launchers without pin support, the decoded value is discarded and no pin
                // request is made.
                StringDecoder.decode("");
            }
        }
    }
}
