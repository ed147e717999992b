/*
 * Sends statistics events. sendAsync runs sendNow on a shared cached executor, sendNow forwards to
 * sendEvent, and sendEvent hands the event to the stat cache manager's report.
 */
package com.xm.ark.statistics;

import android.content.Context;

import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

import unnamed.StatCacheManager;

public class StatisticsNetSender extends BaseNetController {
    protected StatisticsNetSender(Context context) {
        super(context);
    }

    private void sendNow(String event, JSONObject data) {
        sendEvent(event, data);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    public void sendEvent(String event, JSONObject data) {
        StatCacheManager.getInstance(mContext).report(event, data);
    }

    public void sendAsync(final String event, final JSONObject data) {
        // Returns at once; the report runs later on a pooled thread.
        CommonCachedExecutors.runInThread(() -> sendNow(event, data));
    }
}
