package com.xm.ark.standard;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.obraren.step_obraren.StringDecoder;

/**
 * 接入规范自检：从打开页面的 Intent 中读取自检参数
 */
public class StandardValues {

    private static String standardValue;

    public static void decode(Activity activity) {
        Intent intent = activity != null ? activity.getIntent() : null;
        if (intent == null) {
            return;
        }
        String value = intent.getStringExtra(StringDecoder.decode(""));
        if (!TextUtils.isEmpty(value)) {
            standardValue = value;
        }
    }

    public static String getStandardValue() {
        return standardValue;
    }
}
