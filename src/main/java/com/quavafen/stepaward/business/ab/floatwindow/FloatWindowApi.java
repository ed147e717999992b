/*
 * Builds the config endpoint URL from a decoded path and sends the request, passing the parsed
 * FloatWindowABBean or the failure to the caller's IResponse.
 */
package com.quavafen.stepaward.business.ab.floatwindow;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.NetworkHelper;
import com.obraren.tool.network.RequestParamsBuilder;
import com.obraren.tool.network.response.IResponse;

public class FloatWindowApi {
    /**
     * 获取刺激弹窗样式ab配置
     */
    public static void fetchConfig(IResponse<FloatWindowABBean> response) {
        String url = RequestParamsBuilder.buildUrl(StringDecoder.decode(""));
        NetworkHelper.createRequest(url)
                .execute(response);
    }
}
