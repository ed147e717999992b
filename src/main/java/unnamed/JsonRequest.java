package unnamed;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.NetworkHelper;
import com.obraren.tool.network.RequestParamsBuilder;
import com.obraren.tool.network.request.RequestBuilder;
import com.obraren.tool.network.response.IResponse;

import org.json.JSONObject;

import java.util.Iterator;

// Posts the given parameters to the app server and hands back the JSON answer.
public class JsonRequest {

    public void request(JSONObject params, ResultCallback<JSONObject> callback) {
        RequestBuilder builder = NetworkHelper.createRequest(RequestParamsBuilder.buildUrl(StringDecoder.decode("")));
        if (params != null) {
            Iterator<String> keys = params.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                builder.addParam(key, params.opt(key));
            }
        }
        builder.execute(new IResponse<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(String code, String msg) {
                callback.onError(msg);
            }
        });
    }
}
