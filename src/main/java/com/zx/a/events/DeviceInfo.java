package com.zx.a.events;

/**
 * 原生代码取得的设备信息
 */
public class DeviceInfo {
}
