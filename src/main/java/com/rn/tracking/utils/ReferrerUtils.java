package com.rn.tracking.utils;

import android.app.Activity;
import android.net.Uri;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.statistics.SensorsStatistics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报打开应用的来源
 */
public class ReferrerUtils {

    public static void trackReferrer(Activity activity) {
        Uri referrer = activity.getReferrer();
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decode(""), referrer == null ? "" : referrer.toString());
            SensorsStatistics.trackEvent(StringDecoder.decode(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
