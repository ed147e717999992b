// Stand-in for a Sensors Analytics class missing from SDK 5.2.1 on the class path: a proxy that stands for one analytics instance and carries the SensorsDataAPI behind it.
package com.sensorsdata.analytics.android.sdk;

public class SensorsAnalyticsProxy {

    private final SensorsDataAPI sensorsDataAPI;

    public SensorsAnalyticsProxy(SensorsDataAPI sensorsDataAPI) {
        this.sensorsDataAPI = sensorsDataAPI;
    }
}
