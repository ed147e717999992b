package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.xm.ark.base.net.NetWorker;

import org.json.JSONObject;

// Sends ad requests as JSON GETs on the shared Volley queue.
public class AdRequestClient {

    private final Context context;

    public AdRequestClient(Context context) {
        this.context = context;
    }

    public void requestAd(String url, Response.Listener listener, Response.ErrorListener errorListener) {
        NetWorker.getRequestQueue(context).add(
                new JsonObjectRequest(Request.Method.GET, url, new JSONObject(), listener, errorListener));
    }
}
