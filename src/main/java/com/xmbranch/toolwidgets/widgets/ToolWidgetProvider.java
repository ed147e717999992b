package com.xmbranch.toolwidgets.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.widget.RemoteViews;

import com.quavafen.stepaward.business.shortcut.ShortcutLauncher;
import com.quavafen.stepaward.business.shortcut.ShortcutParcel;
import com.quavafen.stepaward.business.shortcut.ShortcutType;
import com.xmbranch.toolwidgets.R;

/**
 * 桌面小组件：显示图标与文字，点击按小组件类型打开应用
 */
public abstract class ToolWidgetProvider extends AppWidgetProvider {

    protected abstract ShortcutType getShortcutType();

    protected abstract int getIconRes();

    protected abstract String getLabel();

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.toolwidgets_widget_layout);
        views.setImageViewResource(R.id.toolwidgets_widget_icon, getIconRes());
        views.setTextViewText(R.id.toolwidgets_widget_label, getLabel());
        PendingIntent pendingIntent = ShortcutLauncher.createPendingIntent(context,
                new ShortcutParcel(getShortcutType(), getLabel(), "", "", -1));
        if (pendingIntent != null) {
            views.setOnClickPendingIntent(R.id.toolwidgets_widget_root, pendingIntent);
        }
        appWidgetManager.updateAppWidget(appWidgetIds, views);
    }
}
