/*
 * Looks up the link configured for a promotion id and either hands it to a callback or opens it.
 * getLink rejects ids of zero or below, then checks a per-instance map, and only otherwise asks
 * PromoteNetController. A network response's link is stored in the map before dispatchLink turns
 * it into success or failure. jumpLink runs getLink and, on success, passes the link wrapped in
 * fixed text to LaunchHelper; on failure it shows a short toast. Callers share one instance
 * through getInstance.
 */
package com.xm.ark.support.functions.promote;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.adcore.core.launch.LaunchHelper;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PromoteManager {
    private        PromoteNetController  netController;
    /**
     * Holds whatever string each response carried, blank ones included, so a repeat request for
     * the same id is answered without a network call; nothing in this class removes entries.
     */
    private        Map<Integer, String>  linkCache = new HashMap<>();
    /**
     * Volatile so the double-checked locking in getInstance lets other threads see only a fully
     * built instance.
     */
    private static volatile              PromoteManager instance;
    private                         Context  appContext;

    public PromoteManager(Context context) {
        netController = new PromoteNetController(context);
        // Keeps the application context, so the long-lived instance does not keep a caller's
        // Activity alive.
        appContext = context.getApplicationContext();
    }

    public static PromoteManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PromoteManager.class) {
                if (instance == null) {
                    instance = new PromoteManager(context);
                }
            }
        }
        return instance;
    }

    // 根据链接是否有效回调结果
    private void dispatchLink(String link, IPromoteCallback callback) {
        // A null or empty link counts as failure, and so does a link equal to this decoded
        // constant.
        if (TextUtils.isEmpty(link) || link.equals(StringDecoder.decode(""))) {
            callback.getLinkResult(false, null);
        } else {
            callback.getLinkResult(true, link);
        }
    }

    /**
     * 获取渠道推广id推广链接
     * @param promoteId
     */
    public void getLink(final int promoteId, IPromoteCallback callback) {
        if (promoteId <= 0) {
            callback.getLinkResult(false, null);
            return;
        }

        // A cached entry is replayed through the same success rule as a fresh one, so the same id
        // always gets the same answer.
        if (linkCache.containsKey(promoteId)) {
            dispatchLink(linkCache.get(promoteId), callback);
            return;
        }

        netController.getPromoteLink(promoteId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String link = response.optString(StringDecoder.decode(""));
                // Only responses are cached; the error path stores nothing, so a later call for
                // that id tries the network again.
                linkCache.put(promoteId, link);
                dispatchLink(link, callback);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.getLinkResult(false, null);
            }
        });
    }


    /**
     * 调起渠道推广配置链接
     * @param promoteId
     */
    public void jumpLink(int promoteId) {
        getLink(promoteId, new IPromoteCallback() {
            @Override
            public void getLinkResult(boolean success, String link) {
                if (success) {
                    LaunchHelper.launchFromJson(appContext, StringDecoder.decode("") + link + StringDecoder.decode(""));
                } else {
                    ToastUtils.makeText(appContext, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
