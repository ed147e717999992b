/*
 * Turns the map returned by AuthTask.authV2 into typed fields. The constructor first takes three
 * top-level entries by key. It then splits the result string on a decoded separator, and for each
 * piece that starts with one of four decoded prefixes it strips the prefix and passes the rest
 * through cleanValue. A null map leaves every field null, pieces that match no prefix are ignored,
 * and when a prefix repeats, the last piece wins.
 */
package com.xm.ark.support.commonsdk.aliapi;

import android.text.TextUtils;

import com.obraren.step_obraren.StringDecoder;

import java.util.Map;

public class AuthResult {
    private String resultStatus;
    private String result;
    private String memo;

    /**
     * 新增参数
     */
    private String alipayOpenId;
    private String authCode;
    private String userId;
    private String resultCode;

    public AuthResult(Map<String, String> rawResult, boolean bRemoveBrackets) {
        if (rawResult == null) {
            return;
        }

        // Keys that match none of the three are skipped. If a key somehow matched more than one,
        // the else-if order gives it only to the first.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, StringDecoder.decode(""))) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, StringDecoder.decode(""))) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, StringDecoder.decode(""))) {
                memo = rawResult.get(key);
            }
        }
        // 解析result中的各字段
        String[] reSplit = result.split(StringDecoder.decode(""));
        // Prefixes are tested in a fixed order with else-if, so a piece whose start matches
        // several prefixes is assigned only to the first field in that order.
        for (String str : reSplit) {
            if (str.startsWith(StringDecoder.decode(""))) {
                alipayOpenId = stripPrefix(StringDecoder.decode(""), str);
                alipayOpenId = cleanValue(alipayOpenId, bRemoveBrackets);
            } else if (str.startsWith(StringDecoder.decode(""))) {
                userId = stripPrefix(StringDecoder.decode(""), str);
                userId = cleanValue(userId, bRemoveBrackets);
            } else if (str.startsWith(StringDecoder.decode(""))) {
                authCode = stripPrefix(StringDecoder.decode(""), str);
                authCode = cleanValue(authCode, bRemoveBrackets);
            } else if (str.startsWith(StringDecoder.decode(""))) {
                resultCode = stripPrefix(StringDecoder.decode(""), str);
                resultCode = cleanValue(resultCode, bRemoveBrackets);
            }
        }
    }

    /**
     * Drops the first key.length() characters without checking that value starts with key, which
     * the callers check beforehand. A key of length 4 and a value of length 10 return the last 6
     * characters.
     */
    private String stripPrefix(String key, String value) {
        return value.substring(key.length(), value.length());
    }

    private String cleanValue(String value, boolean bRemoveBrackets) {
        // Does nothing unless the flag is set and the value is non-empty. replaceFirst treats the
        // decoded start marker as a regex, and the end check always removes exactly one trailing
        // character.
        if (bRemoveBrackets && !TextUtils.isEmpty(value)) {
            if (value.startsWith(StringDecoder.decode(""))) {
                value = value.replaceFirst(StringDecoder.decode(""), "");
            }
            if (value.endsWith(StringDecoder.decode(""))) {
                value = value.substring(0, value.length() - 1);
            }
        }
        return value;
    }

    public String getAlipayOpenId() {
        return alipayOpenId;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public String toString() {
        // Joins authCode, resultStatus, memo and result between decoded separators, and null
        // fields print as "null".
        return StringDecoder.decode("") + authCode + StringDecoder.decode("") + resultStatus
                + StringDecoder.decode("") + memo + StringDecoder.decode("") + result
                + StringDecoder.decode("");
    }
}
