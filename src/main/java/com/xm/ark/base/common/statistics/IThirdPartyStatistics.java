package com.xm.ark.base.common.statistics;

import android.content.Context;

import org.json.JSONObject;

/**
 * 第三方（产品方）统计上报
 */
public interface IThirdPartyStatistics {
    void execUpload(Context context, String action, JSONObject jsonObject);
}
