package com.xm.ark.adcore.core;

import com.xm.ark.base.net.SecureVerifier;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求体签名
 */
public class BodySigner {

    public static String signRequestBody(String body) {
        try {
            JSONObject requestJson = new JSONObject(body);
            SecureVerifier.SecureVerifyAdHead(requestJson);
            return requestJson.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }
}
