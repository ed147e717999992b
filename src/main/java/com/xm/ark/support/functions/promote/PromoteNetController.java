/*
 * Sends the promotion-link request as a POST. The JSON body holds the product id from
 * IModuleSceneAdService and the promotion id, and the URL comes from path through
 * BaseNetController.getUrl. The result goes to the Volley listeners the caller passes in.
 */
package com.xm.ark.support.functions.promote;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class PromoteNetController extends BaseNetController {
    String path = StringDecoder.decode("");

    protected PromoteNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    protected void getPromoteLink(int promoteid, Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        String url = getUrl(path);
        // If the service lookup or building the body throws, the exception is only printed and
        // neither listener runs, so a PromoteManager callback waiting on this request is never
        // called.
        try {
            JSONObject parma = new JSONObject();
            IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
            String itemId = service.getPrdId();
            parma.put(StringDecoder.decode(""), itemId);
            parma.put(StringDecoder.decode(""), promoteid);
            requestBuilder()
                    .Url(url)
                    .Json(parma)
                    .Success(success)
                    .Fail(fail)
                    .Method(Request.Method.POST)
                    .build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
