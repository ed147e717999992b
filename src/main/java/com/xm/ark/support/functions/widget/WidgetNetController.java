/*
 * Sends the request that fetches the widget config used by WidgetApi.prepare. It relies on
 * BaseNetController for the URL and the request builder.
 */
package com.xm.ark.support.functions.widget;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

class WidgetNetController extends BaseNetController {

    private final String logTag = getClass().getSimpleName();

    WidgetNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    /**
     * 获取后台配置信息请求
     */
    void requestConfig(Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {

        String url = getUrl(StringDecoder.decode(""));
        // The body is an empty JSON object, so no parameters are sent with this GET.
        JSONObject param = new JSONObject();
        try {
            requestBuilder()
                    .Url(url)
                    .Json(param)
                    .Success(successListener)
                    .Fail(errorListener)
                    .Method(Request.Method.GET)
                    .build()
                    .request();
        } catch (Exception e) {
            // Exceptions are only printed and neither listener is called, so WidgetApi.prepare
            // stays in the loading state in that case.
            e.printStackTrace();
        }

    }
}
