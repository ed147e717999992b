package com.xmbranch.toolwidgets.widgets;

import com.quavafen.stepaward.business.shortcut.ShortcutType;
import com.xmbranch.toolwidgets.R;
import com.obraren.step_obraren.StringDecoder;

/**
 * Wi-Fi 小组件
 */
public class WifiWidget extends ToolWidgetProvider {

    @Override
    protected ShortcutType getShortcutType() {
        return ShortcutType.WIDGET_WIFI;
    }

    @Override
    protected int getIconRes() {
        return R.drawable.icon_pin_shortcut_style_1;
    }

    @Override
    protected String getLabel() {
        return StringDecoder.decode("");
    }
}
