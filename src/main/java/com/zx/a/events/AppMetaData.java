package com.zx.a.events;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.obraren.step_obraren.StringDecoder;

/**
 * 应用清单里的 meta-data
 */
public class AppMetaData {

    private static Bundle metaData;

    public static void cacheMetaKey(Context context) throws PackageManager.NameNotFoundException {
        metaData = context.getPackageManager()
                .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
    }

    public static String getAppKey(Context context) {
        return metaData == null ? null : metaData.getString(StringDecoder.decode(""));
    }
}
