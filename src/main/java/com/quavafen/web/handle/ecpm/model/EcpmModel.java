package com.quavafen.web.handle.ecpm.model;

import android.content.Context;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.NetworkHelper;
import com.obraren.tool.network.RequestParamsBuilder;
import com.obraren.tool.network.response.IResponse;

/**
 * ecpm 相关请求
 */
public class EcpmModel {

    private final Context context;

    public EcpmModel(Context context) {
        this.context = context;
    }

    /** 获取服务器时间戳 */
    public void requestTimestamp(IResponse response) {
        NetworkHelper.createRequest(RequestParamsBuilder.buildUrl(StringDecoder.decode("")))
                .execute(response);
    }
}
