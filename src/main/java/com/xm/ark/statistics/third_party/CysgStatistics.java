/*
 * Uploads one statistics event by putting the caller's JSON, the request header, an identifier
 * built from the product id and Android ID, and the action into a nested JSON body, then posting
 * it with Volley. getUrl chooses the test or official address from the service's test flag. The
 * post gets no reply handling, and any failure while building it is swallowed.
 */
package com.xm.ark.statistics.third_party;

import android.content.Context;
import android.os.Build;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.xm.ark.base.net.NetWorker;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.utils.device.Machine;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class CysgStatistics extends BaseThirdPartyStatistics {

    private static final String TEST_URL = StringDecoder.decode("");
    private final static String OFFICIAL_URL = StringDecoder.decode("");

    @Override
    public void execUpload(Context context, String action, JSONObject jsonObject) {
        IModuleSceneAdService service = getService();
        try {
            JSONObject baseObject = new JSONObject();
            JSONObject messageObject = new JSONObject();
            JSONObject requestHeader = service.getRequestHeader();
            messageObject.put(StringDecoder.decode(""), requestHeader);
            // The identifier is the product id, a fixed separator and the device's Android ID
            // joined into one string.
            messageObject.put(StringDecoder.decode(""), service.getPrdId() + StringDecoder.decode("") + Machine.getAndroidId(context));
            // The caller's jsonObject is changed in place before being nested.
            jsonObject.put(StringDecoder.decode(""), true);
            if (requestHeader != null) {
                // optString yields an empty string if the header lacks that field.
                jsonObject.put(StringDecoder.decode(""), requestHeader.optString(StringDecoder.decode("")));
            }
            messageObject.put(StringDecoder.decode(""), jsonObject);
            messageObject.put(StringDecoder.decode(""), action);
            baseObject.put(StringDecoder.decode(""), messageObject);
            baseObject.put(StringDecoder.decode(""), 0);
            baseObject.put(StringDecoder.decode(""), 0);

            // Both listeners are null, so the response and errors go unhandled.
            NetWorker.getRequestQueue(context).add(new JsonObjectRequest(Request.Method.POST,
                    getUrl(), baseObject, null, null));
        } catch (Exception e) {
        }
        for (int i = 0; i < 10; i++) {
        }
    }

    public String getUrl() {
        if (getService().isTest()) {
            String url = TEST_URL;
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return url;
        } else {
            String url = OFFICIAL_URL;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return url;
        }
    }
}
