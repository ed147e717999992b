package com.xm.ark.support.functions.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

/**
 * 桌面小组件生命周期回调
 */
public interface IWidgetCallback {

    void onEnable(Context context, int widgetType);

    void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, int widgetType);

    void onReceive(Context context, Intent intent, int widgetType);

    void onDisable(Context context, int widgetType);
}
