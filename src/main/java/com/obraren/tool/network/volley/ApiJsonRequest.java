/*
 * Volley JSON request that sends a JSON body and packs shared client parameters plus any extra
 * headers into one serialized header. Each reply's success flag is checked before the reply is
 * passed on. A reply without the flag set is turned into a CommonServerError and sent down the
 * error path, so the caller's error listener sees both transport and server-side failures.
 */
package com.obraren.tool.network.volley;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.blankj.utilcode.util.Utils;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.RequestParamsBuilder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiJsonRequest extends JsonObjectRequest {
    private String url;
    private JSONObject requestBody;

    private final HashMap<String, String> headers;

    public ApiJsonRequest(int method, String url, JSONObject requestBody,
                          HashMap<String, String> headers, RetryPolicy customRetryPolicy,
                          Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
        this.headers = headers;
        this.url = url;
        this.requestBody = requestBody;
        // A null policy gets a 10000 ms timeout with no retries and a backoff multiplier of 0.
        setRetryPolicy(customRetryPolicy == null ? new DefaultRetryPolicy(10 * 1000, 0, 0) : customRetryPolicy);
    }


    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void deliverError(VolleyError error) {
        super.deliverError(error);
        String log = String.format(StringDecoder.decode(""),
                url,
                headers, error.toString());
        StringDecoder.decode("");

    }

    @Override
    public Map<String, String> getHeaders() {
        // The shared parameters are rebuilt from the app-wide context on each call.
        JSONObject publicParams = RequestParamsBuilder.buildFullParams(Utils.getApp());
        // Without shared parameters the request is failed and cancelled, and an empty header map
        // is returned instead of null.
        if (publicParams == null) {
            this.deliverError(new VolleyError(StringDecoder.decode("")
            ));
            this.cancel();
            return new HashMap<>();
        }
        if (headers != null) {
            for (String key : headers.keySet()) {
                try {
                    // Caller headers are merged into the shared JSON object, overwriting any
                    // shared key of the same name.
                    publicParams.put(key, headers.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        HashMap<String, String> headerParam = new HashMap<>();
        String param = publicParams.toString();
        StringDecoder.decode("");
        String log = StringDecoder.decode("") + param;
        // The whole merged object travels as a single header whose value is its JSON text.
        headerParam.put(StringDecoder.decode(""), param);
        return headerParam;
    }


    protected void deliverResponse(JSONObject response) {

        StringDecoder.decode("");
        String urlLog = StringDecoder.decode("") + url;
        if (requestBody != null) {
            StringDecoder.decode("");
            String bodyLog = StringDecoder.decode("") + requestBody.toString();
        }
        StringDecoder.decode("");
        String responseLog = StringDecoder.decode("") + response.toString();

        boolean rst = response.optBoolean(StringDecoder.decode(""));
        if (rst) { // a true flag passes the reply on; anything else becomes a CommonServerError
            super.deliverResponse(response);
        } else {
            int code = response.optInt(StringDecoder.decode(""));
            int errorCode = response.optInt(StringDecoder.decode(""));
            String msg = response.optString(StringDecoder.decode(""));
            CommonServerError error = new CommonServerError(response.toString());
            error.setCode(code);
            // optInt yields 0 for a missing field. Example: a code of 401 with the second code
            // absent sets both code and errorCode to 401.
            error.setErrorCode(errorCode == 0 ? code : errorCode);
            error.setToastMsg(msg);
            deliverError(error);
        }
    }
}
