/*
 * A skeleton for one kind of home-screen widget. Subclasses supply a layout and fill a RemoteViews
 * in bindViews. generateWidgetView builds a fresh RemoteViews on every call, and helpers create
 * click PendingIntents through WidgetPendingIntentUtil or ask NewAppWidget to redraw every widget.
 * The four lifecycle callbacks are empty, so subclasses override only the ones they need.
 */
package com.xm.ark.support.functions.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import androidx.annotation.LayoutRes;

import com.obraren.step_obraren.StringDecoder;

/**
 *描述：桌面小组件抽象类
 *
 */
public abstract class BaseWidgetView implements IWidgetViewGenerator, IWidgetUpdater {


    /**
     * 获取显示的布局ID
     */
    @LayoutRes
    protected abstract int getLayoutRes();

    /**
     * @param view
     * @desc 绑定视图中的数据
     */
    protected abstract void bindViews(RemoteViews view);

    /**
     * 创建远程视图，使用 getLayoutRes 的布局并绑定数据
     */
    private RemoteViews createRemoteViews(Context context) {
        // A new RemoteViews is built each time, so nothing bound earlier carries over; bindViews
        // must set every view the layout relies on.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), getLayoutRes());
        bindViews(remoteViews);
        return remoteViews;
    }

    /**
     * 生成视图
     */
    @Override
    public RemoteViews generateWidgetView(Context context){
        return  createRemoteViews(context);
    }

    /**
     * 生成用户点击行为
     *
     * @param context                    上下文
     * @param targetLaunchActivityTitle 目标页面
     * @return PendingIntent
     */
    protected PendingIntent generateClickPendingIntent(Context context, String targetLaunchActivityTitle) {
        // The first argument is the same decoded constant for every call from every subclass; only
        // the target differs.
        return WidgetPendingIntentUtil.createActivityIntent(context, StringDecoder.decode(""),targetLaunchActivityTitle);
    }

    /**
     * 如果从当前item想跳转到默认页，逻辑可以放这里
     */
    protected PendingIntent generateDefaultClickPendingIntent(Context context){
        // Passes the same decoded constant to createLaunchIntent for every subclass.
        return WidgetPendingIntentUtil.createLaunchIntent(context, StringDecoder.decode(""));
    }

    /**
     * 通知widget 刷新数据
     */
    protected void notifyWidgetDataChange(Context context) {
        // Redraws all widgets, not just this one, so several items calling this repeat the same
        // full update.
        NewAppWidget.updateAllWidgets(context);
    }

    @Override
    public void onEnable(Context context, int appWidgetId) {

    }

    @Override
    public void onDisable(Context context, int appWidgetId) {

    }

    @Override
    public void onReceive(Context context, Intent intent, int appWidgetId) {

    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, int appWidgetId) {

    }

}
