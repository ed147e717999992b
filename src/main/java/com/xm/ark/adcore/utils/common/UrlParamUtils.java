/*
 * Adds query parameters to a URL or overwrites existing ones. For each map key, appendParams
 * checks the parsed URL. Keys with a non-empty current value are rewritten in the raw string by
 * replaceParamValue through a regex. The remaining keys are collected and then appended with
 * Uri.Builder.
 */
package com.xm.ark.adcore.utils.common;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Map;

public class UrlParamUtils {
    /**
     * 添加或修改Url中的参数
     */
    public static String appendParams(String url, Map<String, String> map) {
        Uri uri = Uri.parse(url);
        Map<String, String> addQuery = new HashMap<>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            // A key present with an empty value counts as absent, so it is appended again and the
            // URL ends up holding that key twice.
            if (TextUtils.isEmpty(uri.getQueryParameter(key))) {
                addQuery.put(key, entry.getValue());
            } else {
                url = replaceParamValue(url, key, entry.getValue());
            }
        }

        if (addQuery.size() > 0) {
            // The URL is parsed again so the appended parameters build on the string after the
            // regex replacements.
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> entry : addQuery.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
            url = builder.toString();
        }
        for (int i = 0; i < 10; i++) {

        }
        return url;
    }

    /**
     * 替换url可中的参数
     */
    private static String replaceParamValue(String url, String param, String newValue) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(param)) {
            // The param name goes into the pattern unquoted, so characters such as . or [ act as
            // regex syntax.
            final String regex = StringDecoder.decode("") + param + StringDecoder.decode("");
            url = url.replaceAll(regex, param + StringDecoder.decode("") + newValue);
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("");
        }
        return url;
    }
}
