/*
 * Fetches the ad auto-strategy from the server as a protobuf POST. getNewUrl builds the address,
 * and requestAutoStrategy sends an empty request message there, handing the parsed
 * AdAutoStrategyResponse or the error to the caller's listeners.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.ad.data.pb.AdAutoStrategyProto;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.proto.ProtobufNetRequest;
import com.obraren.step_obraren.StringDecoder;

public class AutoStrategyNetController extends BaseNetController {
    @Override
    protected String getNewUrl(String functionName) {
        // The address is built from three parts in this order: the third host, the
        // controller-level name from getFunName, then the endpoint name passed in.
        return NetSeverUtils.getUrl(NetSeverUtils.getHost3(), getFunName(), functionName);
    }

    protected AutoStrategyNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    private String selectFunName(boolean debug) {
        if (debug) {
            return StringDecoder.decode("");
        } else {
            return StringDecoder.decode("");
        }
    }

    public void requestAutoStrategy(Response.Listener<AdAutoStrategyProto.AdAutoStrategyResponse> success,
                                    Response.ErrorListener fail) {
        // Passing true selects the first branch of selectFunName. The builder sets no fields, so
        // the body is the default message.
        String apiUrl = getNewUrl(selectFunName(true));
        AdAutoStrategyProto.AdAutoStrategyRequest.Builder requestProto =
                AdAutoStrategyProto.AdAutoStrategyRequest.newBuilder();
        // The default response instance tells the request how to parse the reply. The request runs
        // with AdCoreManager's application context, not the constructor's.
        ProtobufNetRequest.requestBuilder(
                AdCoreManager.getApplication(),
                AdAutoStrategyProto.AdAutoStrategyResponse.getDefaultInstance())
                .RequestProtobuf(requestProto.build())
                .Url(apiUrl)
                .Method(Request.Method.POST)
                .Success(success)
                .Fail(fail)
                .build()
                .request();
    }

}
