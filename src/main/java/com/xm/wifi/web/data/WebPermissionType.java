package com.xm.wifi.web.data;

/**
 * H5 页面需要的权限类型
 */
public enum WebPermissionType {
    LOCATION
}
