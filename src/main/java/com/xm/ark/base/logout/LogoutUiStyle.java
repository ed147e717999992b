package com.xm.ark.base.logout;

/**
 * 注销提示页的文案风格
 */
public enum LogoutUiStyle {
    /**
     * 默认：注销账号
     */
    Default,
    /**
     * 清除信息
     */
    InfoClear
}
