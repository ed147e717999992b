package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.NetworkHelper;
import com.obraren.tool.network.RequestParamsBuilder;
import com.obraren.tool.network.request.RequestBuilder;
import com.obraren.tool.network.response.IResponse;
import com.quavafen.stepaward.business.net.bean.account.LoginResultBean;

// The account server's sign-in requests.
public class LoginApi {

    public static void login(JSONObject params, IResponse<LoginResultBean> listener) {
        RequestBuilder request = NetworkHelper.createRequest(RequestParamsBuilder.buildUrl(StringDecoder.decode("")));
        if (params != null) {
            for (String key : params.keySet()) {
                request.addParam(key, params.get(key));
            }
        }
        request.execute(listener);
    }

    public static void loginWithCode(String token, String code, IResponse listener) {
        NetworkHelper.createRequest(RequestParamsBuilder.buildUrl(StringDecoder.decode("")))
                .addParam(StringDecoder.decode(""), token)
                .addParam(StringDecoder.decode(""), code)
                .execute(listener);
    }
}
