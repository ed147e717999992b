/*
 * Static helpers that each build a URL with RequestParamsBuilder, send it through NetworkHelper
 * and hand the result to the caller's IResponse. They differ only in the expected result type and,
 * for the JSON request, an added parameter carrying the request id. None of them returns anything;
 * results reach the caller only through the callback.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.NetworkHelper;
import com.obraren.tool.network.RequestParamsBuilder;
import com.obraren.tool.network.response.IResponse;

public class NetworkRequests {
    public static void requestString(IResponse<String> response) {
        NetworkHelper.createRequest(RequestParamsBuilder.buildUrl(StringDecoder.decode("")))
                .execute(response);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public static void requestInteger(IResponse<Integer> response) {
        NetworkHelper.createRequest(RequestParamsBuilder.buildUrl(StringDecoder.decode("")))
                .execute(response);
        long i = 64 * 1024 * 1024;
        if (i > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static void requestJson(String reqId, IResponse<JSONObject> response) {
        // reqId is added unchanged as a request parameter, even when null or empty.
        NetworkHelper.createRequest(RequestParamsBuilder.buildUrl(StringDecoder.decode("")))
                .addParam(StringDecoder.decode(""), reqId)
                .execute(response);
        for (int i = 0; i < 10; i++) {
        }
    }
}
