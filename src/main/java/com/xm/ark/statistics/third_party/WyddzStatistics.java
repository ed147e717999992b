/*
 * Reports one statistics event by posting JSON through Volley's request queue. The message object
 * combines the request header, an identifier of product id and Android ID, the caller's event JSON
 * and the action name, and the outer body wraps it with two zero-valued fields. getUrl returns the
 * test address when the service reports test mode, else the official one.
 */
package com.xm.ark.statistics.third_party;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.xm.ark.base.net.NetWorker;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.utils.device.Machine;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class WyddzStatistics extends BaseThirdPartyStatistics {

    private static final String TEST_URL = StringDecoder.decode("");
    private final static String OFFICIAL_URL = StringDecoder.decode("");

    @Override
    public void execUpload(Context context, String action, JSONObject jsonObject) {
        IModuleSceneAdService service = getService();
        try {
            JSONObject base = new JSONObject();
            JSONObject message = new JSONObject();
            JSONObject requestHeader = service.getRequestHeader();
            message.put(StringDecoder.decode(""), requestHeader);
            // Product id, a fixed separator and Android ID form one identifier string.
            message.put(StringDecoder.decode(""), service.getPrdId() + StringDecoder.decode("") + Machine.getAndroidId(context));
            // Written into the caller's own object, which is then nested as it is.
            jsonObject.put(StringDecoder.decode(""), true);
            if (requestHeader != null) {
                // Copies one header field; optString makes it empty if absent.
                jsonObject.put(StringDecoder.decode(""), requestHeader.optString(StringDecoder.decode("")));
            }
            message.put(StringDecoder.decode(""), jsonObject);
            message.put(StringDecoder.decode(""), action);
            base.put(StringDecoder.decode(""), message);
            base.put(StringDecoder.decode(""), 0);
            base.put(StringDecoder.decode(""), 0);

            // Queued with null listeners, so the outcome is never observed; exceptions above end
            // the upload silently.
            NetWorker.getRequestQueue(context).add(new JsonObjectRequest(Request.Method.POST,
                    getUrl(), base, null, null));
        } catch (Exception e) {
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public String getUrl() {
        if (getService().isTest()) {
            String url = TEST_URL;
            for (int i = 0; i < 10; i++) {
            }
            return url;
        } else {
            String url = OFFICIAL_URL;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return url;
        }
    }
}
