/*
 * Concrete statistics cache controller whose upload URL comes from getHostXmsensors with one fixed
 * key. Reporting, batching and sending stay in the base class, and flush and onJsonResult hand
 * over to it first.
 */
package com.xm.ark.statistics.cache.net;

import android.content.Context;
import android.os.Build;

import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

/**
 * @desc : 基于网络上传的统计缓存控制类
 */
public final class StatCacheNetController extends StatCacheBaseController {

    private static final String hostKey = StringDecoder.decode("");


    public StatCacheNetController(Context context) {
        super(context);
    }

    @Override
    public void flush() {
        super.flush();
        for (int aReserve = 0; aReserve < 10; aReserve++) {

        }
    }

    @Override
    public void onJsonResult(JSONObject data) {
        super.onJsonResult(data);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    protected String resolveHost() {
        // The host is resolved on every call rather than stored, so each upload uses whatever
        // getHostXmsensors returns at that moment.
        final String realHost = getHostXmsensors(hostKey);
        if (android.os.Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return realHost;
    }
}
