/*
 * Serialises a numeric code and a description into a two-field JSON object string; a put failure
 * is swallowed and whatever was already added is returned.
 */
package com.zx.a.events;

import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

/**
 * Builds small JSON payloads for the SDK.
 */
public class JsonBuilder {

    public static String toJsonString(int code, String desc) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), code);
            jsonObject.put(StringDecoder.decode(""), desc);
        } catch (Exception e) {

        }
        return jsonObject.toString();
    }

}
