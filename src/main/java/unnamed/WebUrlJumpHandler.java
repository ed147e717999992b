/*
 * Handles a launch request given as JSON: if its action matches and it carries an info object, it
 * opens an in-app web page. Fields of info are copied into Intent extras, with fixed defaults for
 * missing booleans and empty strings for missing text. The page URL is also rewritten with the
 * scene id and position. The info type picks the activity: 1 opens the style-1 web activity,
 * anything else the default one. A true result means the activity was started; false means the
 * request was not handled.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.xm.ark.adcore.core.launch.LaunchHelper;
import com.xm.ark.adcore.web.CommonWebViewActivity;
import com.xm.ark.adcore.web.CommonWebViewStyle1Activity;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.statistics.SceneAdUrlBuilder;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

/**
 * web页面跳转
 */
public class WebUrlJumpHandler extends LaunchHandler {
    /**
     * 尝试处理跳转信息
     */
    @Override
    public boolean tryLaunch(Context context, String jsonInfo) {
        // Malformed JSON or a failing startActivity is caught below, so the method then returns
        // false instead of throwing.
        try {
            JSONObject object = new JSONObject(jsonInfo);
            String action = object.optString(StringDecoder.decrypt(""));
            JSONObject info = object.optJSONObject(StringDecoder.decrypt(""));
            // Requires a non-empty matching action and an info object; if either check fails,
            // nothing is launched and the method returns false.
            if (!TextUtils.isEmpty(action) && action.equals(StringDecoder.decrypt("")) && info != null) {
                // optInt gives 0 when the key is missing, so a request without a type goes to the
                // default web activity.
                int type = info.optInt(StringDecoder.decrypt(""));
                final Intent launch = new Intent();
                launch.putExtra(StringDecoder.decrypt(""), type);
                launch.putExtra(StringDecoder.decrypt(""), info.optString(StringDecoder.decrypt("")));

                String url = info.optString(StringDecoder.decrypt(""));
                launch.putExtra(StringDecoder.decrypt(""), url);
                // Each optBoolean uses its own default when the key is absent: true here and false
                // on the next few lines. Changing a default changes behaviour for every request
                // that omits that key.
                launch.putExtra(StringDecoder.decrypt(""), info.optBoolean(StringDecoder.decrypt(""), true));
                launch.putExtra(StringDecoder.decrypt(""), info.optBoolean(StringDecoder.decrypt(""), false));
                launch.putExtra(StringDecoder.decrypt(""), info.optBoolean(StringDecoder.decrypt(""), false));
                launch.putExtra(StringDecoder.decrypt(""), info.optString(StringDecoder.decrypt("")));
                launch.putExtra(StringDecoder.decrypt(""), info.optBoolean(StringDecoder.decrypt(""), false));
                launch.putExtra(StringDecoder.decrypt(""), info.optBoolean(StringDecoder.decrypt(""), false));
                launch.putExtra(StringDecoder.decrypt(""), info.optBoolean(StringDecoder.decrypt(""), false));


                launch.putExtra(StringDecoder.decrypt(""), info.optBoolean(StringDecoder.decrypt(""), true));
                // optString yields an empty string for a missing key, so these extras are never
                // null.
                launch.putExtra(StringDecoder.decrypt(""), info.optString(StringDecoder.decrypt("")));
                launch.putExtra(StringDecoder.decrypt(""), info.optBoolean(StringDecoder.decrypt(""), false));
                launch.putExtra(StringDecoder.decrypt(""), info.optString(StringDecoder.decrypt("")));
                launch.putExtra(StringDecoder.decrypt(""), info.optString(StringDecoder.decrypt("")));
                launch.putExtra(StringDecoder.decrypt(""), info.optString(StringDecoder.decrypt("")));
                launch.putExtra(StringDecoder.decrypt(""), info.optString(StringDecoder.decrypt("")));
                launch.putExtra(StringDecoder.decrypt(""), info.optString(StringDecoder.decrypt("")));
                launch.putExtra(StringDecoder.decrypt(""), info.optString(StringDecoder.decrypt("")));
                launch.putExtra(StringDecoder.decrypt(""), info.optBoolean(StringDecoder.decrypt(""),true));
                launch.putExtra(StringDecoder.decrypt(""), info.optBoolean(StringDecoder.decrypt(""),true));


                String id = info.optString(StringDecoder.decrypt(""));
                String pos = info.optString(StringDecoder.decrypt(""));
                launch.putExtra(StringDecoder.decrypt(""), id);
                launch.putExtra(StringDecoder.decrypt(""), pos);

                // The id and position form a SceneAdPath that SceneAdUrlBuilder combines with the
                // raw url. The raw url is still passed separately above.
                String adUrl = SceneAdUrlBuilder.buildSceneUrl(url, new SceneAdPath(id, pos));
                launch.putExtra(StringDecoder.decrypt(""), adUrl);

                // Needed because context may not be an Activity, and starting an activity from a
                // non-Activity context requires a new task.
                launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launch.putExtra(StringDecoder.decrypt(""), info.optBoolean(StringDecoder.decrypt("")));
                // Runs after the explicit extras, so any keys it writes are added on top of those
                // already set.
                LaunchHelper.putJsonExtras(launch, info);
                LaunchHelper.putStringExtras(launch, StringDecoder.decrypt(""), url);
                // Type 1 selects the style-1 activity and forces two extras to false, overriding
                // values set earlier under those keys.
                if (type == 1) {
                    launch.setClass(context, CommonWebViewStyle1Activity.class);
                    launch.putExtra(StringDecoder.decrypt(""), false);
                    launch.putExtra(StringDecoder.decrypt(""), false);
                } else {
                    launch.setClass(context, CommonWebViewActivity.class);
                }

                context.startActivity(launch);
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                // True is returned only after startActivity returned normally.
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int i = 0; i < 10; i++) {}
        return false;
    }
}
