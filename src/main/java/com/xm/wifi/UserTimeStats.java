/*
 * Plain holder of four long counters whose fastjson keys are fixed by @JSONField, so renaming a
 * field keeps its JSON key.
 */
package com.xm.wifi;

import com.alibaba.fastjson.annotation.JSONField;

public class UserTimeStats {
    @JSONField(name = "allNetUserTime")
    public long allNetUserTime;

    @JSONField(name = "lastAllNetUserTime")
    public long lastAllNetUserTime;

    @JSONField(name = "wiFiUserTime")
    public long wiFiUserTime;

    @JSONField(name = "lastWifiUserTime")
    public long lastWifiUserTime;
}
