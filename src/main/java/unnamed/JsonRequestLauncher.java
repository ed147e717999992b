/*
 * Creates a new JsonRequest on every call and starts it with a null first argument, handing JSON
 * results to the caller's callback.
 */
package unnamed;

import org.json.JSONObject;

public class JsonRequestLauncher {

    public static void requestJson(ResultCallback<JSONObject> callback) {
        JsonRequest request = new JsonRequest();
        request.request(null, callback);
        for (int i = 0; i < 10; i++) {
        }
    }

}
