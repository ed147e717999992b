package unnamed;

import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.blankj.utilcode.util.Utils;
import com.obraren.tool.network.core.BaseRequestHandler;
import com.obraren.tool.network.core.ResponseBean;
import com.obraren.tool.network.request.RequestConfig;
import com.obraren.tool.network.request.RequestHandle;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.network.volley.ErrorMapper;

import org.json.JSONObject;

// Sends a request with its parameters as the JSON body itself (not wrapped in a data field), on Volley.
public class DirectExecutor extends BaseRequestHandler {

    private static RequestQueue requestQueue;

    @Override
    public <T> RequestHandle execute(RequestConfig config, IResponse<T> response) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(Utils.getApp());
        }
        JSONObject body = config.getParams() == null ? new JSONObject() : new JSONObject(config.getParams());
        int method = config.getMethod() == 2 ? Request.Method.POST : Request.Method.GET;
        requestQueue.add(new JsonObjectRequest(method, processUrl(config.getUrl()), body,
                json -> {
                    ResponseBean<T> bean = JSON.parseObject(json.toString(), buildResponseType(response));
                    response.onSuccess(bean.data);
                },
                error -> {
                    Pair<String, String> errorPair = ErrorMapper.toErrorPair(error);
                    response.onFailure(errorPair.first, errorPair.second);
                }));
        return this;
    }
}
