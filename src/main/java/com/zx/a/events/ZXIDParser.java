/*
 * Turns a JSON response into a ZXID for one channel, with subclasses receiving the raw result
 * through onResponse. A field of the response holds a nested JSON string, parsed a second time for
 * aids, tags and openid, while a top-level value field is split into version and expiry. Any parse
 * failure yields null.
 */
package com.zx.a.events;

import android.text.TextUtils;

import com.obraren.step_obraren.StringDecoder;
import com.zx.sdk.api.ZXID;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ZXIDParser {

    public ZXID parseZxid(String channel, String resStr) {

        if (TextUtils.isEmpty(resStr)) return null;

        ZXID zxId = new ZXID();

        try {
            // 获取业务返回的数据
            JSONObject jo = new JSONObject(resStr);
            // getString throws when the field is missing, which ends in a null result through the
            // catch.
            String dataRes = jo.getString(StringDecoder.decode(""));

            // 获取aid 和 tag
            JSONObject dataJson = new JSONObject(dataRes);
            // If the outer object is absent, the chained call throws and parsing fails; a missing
            // channel only gives empty aids.
            JSONObject aidsJo = dataJson.optJSONObject(StringDecoder.decode("")).optJSONObject(channel);
            zxId.setAids(aidsJo == null ? "" : aidsJo.toString());
            JSONArray tagsJo = dataJson.optJSONArray(StringDecoder.decode(""));
            zxId.setTags(tagsJo == null ? null : tagsJo.toString());

            // 获取value
            String valueStr = jo.optString(StringDecoder.decode(""));
            zxId.setValue(valueStr);
            String[] valueArray = valueStr.split(StringDecoder.decode(""));
            // 获取value version
            zxId.setVersion(valueArray[0]);
            // 获取value expiredTime
            zxId.setExpiredTime(Long.parseLong(valueArray[1]) * 1000);

            // 获取openid
            String openId = dataJson.optString(StringDecoder.decode(""));
            // openid is set only when it is non-empty and differs from the decoded sentinel,
            // otherwise it stays unset.
            if(!TextUtils.isEmpty(openId) && !StringDecoder.decode("").equals(openId)) {
                zxId.setOpenid(openId);
            }

        } catch (Exception e) {
            LogcatLogger.logThrowable(e);
            return null;
        }

        return zxId;
    }

    public abstract void onResponse(String zxid);

}
