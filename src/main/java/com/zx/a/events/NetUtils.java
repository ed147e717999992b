package com.zx.a.events;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

public class NetUtils {

    public static HttpClient httpClient;

    public static void initHttpClient() {
        if (httpClient == null) {
            httpClient = new HttpClient();
        }
    }

    /**
     * 会话信息转为请求头
     */
    public static HashMap<String, String> buildParams(JSONObject session) {
        HashMap<String, String> params = new HashMap<>();
        Iterator<String> keys = session.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            params.put(key, session.optString(key));
        }
        return params;
    }
}
