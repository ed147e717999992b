/*
 * Each method builds a request URL, runs the request, and hands the parsed response to the
 * caller's listener. Every method takes IResponse for its result type, Boolean or
 * ABTestMyViewPopUpsInfo.
 */
package unnamed;

import com.quavafen.stepaward.business.net.bean.abtest.ABTestMyViewPopUpsInfo;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.NetworkHelper;
import com.obraren.tool.network.RequestParamsBuilder;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.utils.AppContextHolder;

public class StatusApi {

    public static void queryStatus(IResponse<Boolean> listener) {
        // Uses createRequest where the other methods use createGetRequest.
        NetworkHelper.createRequest(
                RequestParamsBuilder.buildUrl(StringDecoder.decode(""))
        ).execute(listener);

    }

    public static void queryByDevice(IResponse<Boolean> listener) {
        // Joins the host for the current debug flag with a path directly, rather than going
        // through buildUrl.
        NetworkHelper.createGetRequest(
                RequestParamsBuilder.getHost(AppContextHolder.isDebug()) + StringDecoder.decode(""))
                .execute(listener);
    }

    /**
     * 获取AB测试我的页面弹窗信息
     *
     * @param listener 返回状态
     */
    public static void queryAbTestPopUps(IResponse<ABTestMyViewPopUpsInfo> listener) {
        NetworkHelper.createGetRequest(
                RequestParamsBuilder.buildUrl(StringDecoder.decode(""))
        ).execute(listener);
    }

    public static void queryFlag(IResponse<Boolean> listener) {
        NetworkHelper.createGetRequest(
                RequestParamsBuilder.buildUrl(StringDecoder.decode(""))
        ).execute(listener);
    }
}
