/*
 * Appends the scene path's activity entrance and activity source to a given URL as two query
 * parameters, keeping the parameters the URL already has.
 */
package com.xm.ark.statistics;

import android.net.Uri;
import android.text.TextUtils;

import com.xm.ark.base.common.ad.SceneAdPath;
import com.obraren.step_obraren.StringDecoder;

/**
 * 场景广告url构造器
 *
 */
public class SceneAdUrlBuilder {

    public static String buildSceneUrl(String url, SceneAdPath sceneAdPath) {
        // A null or empty URL is returned as given, without being parsed.
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter(StringDecoder.decode(""), sceneAdPath.getActivityEntrance());
        builder.appendQueryParameter(StringDecoder.decode(""), sceneAdPath.getActivitySource());
        return builder.toString();
    }

}
