/*
 * Reports whether a blocking window is still running. It reads a number of seconds from the stored
 * expiry JSON and checks whether that many seconds have not yet passed since the stored last
 * timestamp. An empty config, a missing key or malformed JSON all give false.
 */
package com.zx.a.events;

import android.text.TextUtils;

import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class CacheExpiry {

    public static boolean isFresh() {
        try {
            if (TextUtils.isEmpty(SessionStore.expiryConfig)) {
                return false;
            }
            JSONObject json = new JSONObject(SessionStore.expiryConfig);
            long blockedMs = json.getLong(StringDecoder.decode("")) * 1000L;
            long elapsed = System.currentTimeMillis() - SessionStore.lastTimestamp;
            if(elapsed < blockedMs){
                LogcatLogger.logDebug(StringDecoder.decode(""));
                return true;
            }
        } catch (Exception e) {
            LogcatLogger.logThrowable(e);
        }
        return false;
    }
}
