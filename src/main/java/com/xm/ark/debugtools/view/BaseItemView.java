package com.xm.ark.debugtools.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 调试项视图：左边标题，右边取值或控件
 */
abstract class BaseItemView extends LinearLayout {

    protected final TextView titleView;

    protected final TextView valueView;

    BaseItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        valueView = new TextView(context);
        addView(titleView);
        addView(valueView);
    }
}
