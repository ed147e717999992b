package com.xm.ark.support.functions.setting;

import java.io.Serializable;

/**
 * 设置页参数
 */
public class SettingBean implements Serializable {
}
