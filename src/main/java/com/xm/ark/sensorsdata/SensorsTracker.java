package com.xm.ark.sensorsdata;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * 神策事件上报入口，经 SensorsDataManager 发往服务端
 */
public class SensorsTracker {

    private static final SensorsTracker INSTANCE = new SensorsTracker();

    public static SensorsTracker getInstance() {
        return INSTANCE;
    }

    public void track(String eventName, JSONObject properties) {
        SensorsDataManager.getInstance().sendEncrypted(eventName, properties);
    }

    public void trackAppInfo(JSONObject properties) {
        SensorsDataManager.getInstance().uploadRaw(properties, null, null);
    }

    public void trackAppName(JSONObject properties) {
        SensorsDataManager.getInstance().uploadRaw(properties, null, null);
    }

    public void post(JSONObject properties, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        SensorsDataManager.getInstance().upload(properties, listener, errorListener);
    }
}
