package unnamed;

import android.content.Context;

import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.statistics.third_party.StatisticsHolder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

// Sends ad click, show, video and error events to the product's third-party statistics.
public class AdEventDispatcher {

    private static volatile AdEventDispatcher instance;
    private final Context context;

    private AdEventDispatcher(Context context) {
        this.context = context.getApplicationContext();
    }

    public static AdEventDispatcher getInstance(Context context) {
        if (instance == null) {
            synchronized (AdEventDispatcher.class) {
                if (instance == null) {
                    instance = new AdEventDispatcher(context);
                }
            }
        }
        return instance;
    }

    public void trackExposure(String slotId, String keyword, String originObj, int showType, Map<String, Object> extraSettings) {
        JSONObject json = build(slotId, keyword, showType, extraSettings, null);
        put(json, "origin", originObj);
        upload("ad_video", json);
    }

    public void trackRequest(SceneAdRequest adRequest, String slotId, String keyword, int showType, Map<String, Object> extraSettings, Map<String, Object> extParam) {
        upload("ad_click", build(slotId, keyword, showType, extraSettings, extParam));
    }

    public void trackLoad(SceneAdRequest adRequest, String slotId, String keyword, int showType, Map<String, Object> extraSettings, Map<String, Object> extParam) {
        upload("ad_show", build(slotId, keyword, showType, extraSettings, extParam));
    }

    public void trackError(int showType, String slotId, String keyword, String originObj, String errorMsg) {
        JSONObject json = build(slotId, keyword, showType, null, null);
        put(json, "origin", originObj);
        put(json, "error", errorMsg);
        upload("ad_error", json);
    }

    private JSONObject build(String slotId, String keyword, int showType, Map<String, Object> extraSettings, Map<String, Object> extParam) {
        JSONObject json = new JSONObject();
        put(json, "slot_id", slotId);
        put(json, "keyword", keyword);
        put(json, "show_type", showType);
        if (extraSettings != null) {
            for (Map.Entry<String, Object> entry : extraSettings.entrySet()) {
                put(json, entry.getKey(), entry.getValue());
            }
        }
        if (extParam != null) {
            for (Map.Entry<String, Object> entry : extParam.entrySet()) {
                put(json, entry.getKey(), entry.getValue());
            }
        }
        return json;
    }

    private void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void upload(String action, JSONObject json) {
        StatisticsHolder.getInstance().execUpload(context, action, json);
    }
}
