package com.xmbranch.toolwidgets.widgets;

import com.quavafen.stepaward.business.shortcut.ShortcutType;
import com.xmbranch.toolwidgets.R;
import com.obraren.step_obraren.StringDecoder;

/**
 * Wi-Fi 连接小组件
 */
public class WifiLinkWidget extends ToolWidgetProvider {

    @Override
    protected ShortcutType getShortcutType() {
        return ShortcutType.WIDGET_WIFI_LINK;
    }

    @Override
    protected int getIconRes() {
        return R.drawable.icon_pin_shortcut_style_2;
    }

    @Override
    protected String getLabel() {
        return StringDecoder.decode("");
    }
}
