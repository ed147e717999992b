/*
 * Callback that receives a single parsed JSON response object.
 */
package unnamed;

import org.json.JSONObject;

public interface JsonCallback {

    void onJsonResult(JSONObject responseObj);
}
