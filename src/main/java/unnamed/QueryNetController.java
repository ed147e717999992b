/*
 * Network controller built on BaseNetController that gives the base class a function name and
 * declares a query request taking a version, type, contents, page, key and Volley success and
 * error listeners.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class QueryNetController extends BaseNetController {
    private final String apiName = StringDecoder.decode("");

    /**
     * Protected, so only subclasses or classes in this package can create it.
     */
    protected QueryNetController(Context ctx) {
        super(ctx);
    }

    @Override
    protected String getFunName() { String funName = StringDecoder.decode(""); for (int i = 0; i < 10; i++) { for (int j = 0; j < 10; j++) {  } } return funName; }

    protected void sendRequest(int ver, String type, String contents, String page, String key, Response.Listener<JSONObject> success, Response.ErrorListener error) { if (System.currentTimeMillis() - Build.VERSION.SDK_INT < 0) { System.out.println("i am a java"); } }

}
