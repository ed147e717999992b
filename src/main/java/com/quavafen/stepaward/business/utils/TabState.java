package com.quavafen.stepaward.business.utils;

/**
 * 主界面 tab 状态
 */
public class TabState {

    public static boolean isFuLiTabSelected;

    public static boolean isHomeTabSelected;

    public static boolean needRefresh;

    public static void refresh() {
        needRefresh = true;
    }
}
