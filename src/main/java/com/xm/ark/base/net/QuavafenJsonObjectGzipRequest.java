/*
 * Variant of QuavafenJsonObjectRequest that gzip-compresses the JSON body built by the parent and
 * adds one extra header on top of the parent's headers. Response parsing, the status check and
 * delivery are inherited unchanged, so replies still go through the parent's unzip step in
 * parseNetworkResponse and then its success-code check in deliverResponse.
 */
package com.xm.ark.base.net;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.xm.ark.base.utils.FileUtil;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**************
 * 描述: 进行了gzip打包传输的JsonObjectRequest <br>
 **************/
public class QuavafenJsonObjectGzipRequest extends QuavafenJsonObjectRequest {


    public QuavafenJsonObjectGzipRequest(int method, String url, JSONObject jsonRequest, String header,
                                         final Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, header, listener, errorListener);
    }

    @Override
    public byte[] getBody() {
        // The parent's serialized JSON body is compressed before Volley writes it, so the bytes on
        // the wire are gzip data rather than plain JSON text.
        byte[] gzipBytes = FileUtil.getGZIPBytes(super.getBody());
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return gzipBytes;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // the parent may return an unmodifiable empty map, so copy before adding
        Map<String, String> header = new HashMap<>(super.getHeaders());
        // Adds one fixed key and value, both from StringDecoder.decode. HashMap.put replaces
        // existing entries, so a parent header with the same key is overwritten.
        header.put(StringDecoder.decode(""), StringDecoder.decode(""));
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return header;
    }

    /**
     * Same as the first constructor, but successCode sets the status value that the parent's
     * deliverResponse treats as success.
     */
    public QuavafenJsonObjectGzipRequest(int method, String url, JSONObject jsonRequest, String header,
                                         Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, int successCode) {
        super(method, url, jsonRequest, header, listener, errorListener, successCode);
    }
}
