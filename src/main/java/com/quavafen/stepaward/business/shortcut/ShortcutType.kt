package com.quavafen.stepaward.business.shortcut

/**
 * 快捷方式 / 小组件 / 通知 入口类型
 */
enum class ShortcutType {
    NOTIFY_IMAGE,
    WIDGET_SCANNER,
    WIDGET_WIFI,
    WIDGET_WIFI_LINK,
    WIDGET_SCANNER_RED_PACKET,
    WIDGET_TRAFFIC_RED_PACKET,
    SHORTCUT_RED_PACKET,
    SHORTCUT_WIFI,
    SHORTCUT_SCANNER,
    PIN_SHORT_WIFI
}
