package com.xmbranch.toolwidgets.widgets;

import com.quavafen.stepaward.business.shortcut.ShortcutType;
import com.xmbranch.toolwidgets.R;
import com.obraren.step_obraren.StringDecoder;

/**
 * 流量红包小组件
 */
public class TrafficRedPacketWidget extends ToolWidgetProvider {

    @Override
    protected ShortcutType getShortcutType() {
        return ShortcutType.WIDGET_TRAFFIC_RED_PACKET;
    }

    @Override
    protected int getIconRes() {
        return R.drawable.traffic_ic_red_packet;
    }

    @Override
    protected String getLabel() {
        return StringDecoder.decode("");
    }
}
