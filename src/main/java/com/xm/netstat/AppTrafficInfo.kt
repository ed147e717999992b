package com.xm.netstat

/**
 * 一个应用在一段时间内使用的流量（字节）
 */
class AppTrafficInfo(
    var packageName: String = "",
    var appName: String = "",
    var traffic: Long = 0L
)
