package com.xm.ark.ext;

/**
 * 数盟设备状态查询结果
 */
public interface ShuMengDeviceStateListener {

    void onDeviceStateResult(boolean success, int status, String userId);
}
