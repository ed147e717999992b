/*
 * Builds a shared status payload: getCommonStatusJson puts one boolean false under a key from
 * StringDecoder and returns the object serialized as a string. The Context argument is not read.
 * If put throws JSONException, the stack trace is printed and the empty object's "{}" is returned
 * instead.
 */
package com.xm.ark.base.sdk;

import android.content.Context;
import android.os.Build;

import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class SceneStatusUtils {

    /**
     * 获取公共的状态
     */
    public static String getCommonStatusJson(Context context) {
        JSONObject statusObject = new JSONObject();
        try {
            statusObject.put(StringDecoder
                            .decode(""),
                    false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String status = statusObject.toString();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return status;
    }
}
