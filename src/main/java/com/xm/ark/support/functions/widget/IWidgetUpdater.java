package com.xm.ark.support.functions.widget;

/**
 * 桌面小组件数据更新
 */
public interface IWidgetUpdater {

    void updateWidget(Object data);
}
