/*
 * Persists one JSONObject as text under a single key in an application preference store, with the
 * store and key names given by decoded strings. save overwrites the stored text; load parses it
 * back.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonPrefStore {

  private final SharePrefenceUtils prefs = new SharePrefenceUtils(AdCoreManager.getApplication(),
      StringDecoder.decode(""));

  public void save(JSONObject map) {
    prefs.putString(StringDecoder.decode(""), map.toString());
    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
      System.out.println("i am a java");
    }
  }

  public JSONObject load() {
    String jsonStr = prefs.getString(StringDecoder.decode(""));
    JSONObject map = null;
    // Missing or empty text gives a fresh empty object rather than null.
    if (TextUtils.isEmpty(jsonStr)) {
      map = new JSONObject();
    } else {
      try {
        JSONObject jsonObject = new JSONObject(jsonStr);
        map = jsonObject;
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    for (int i = 0; i < 10; i++) {

    }
    return map;
  }
}
