package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.xm.ark.adcore.core.launch.LaunchHelper;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

/**
 * 原生页面跳转：按类名打开应用内的页面
 */
public class NativeJumpHandler extends LaunchHandler {

    @Override
    public boolean tryLaunch(Context context, String extras) {
        try {
            JSONObject object = new JSONObject(extras);
            String action = object.optString(StringDecoder.decode(""));
            JSONObject info = object.optJSONObject(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(action) && action.equals(StringDecoder.decode("")) && info != null) {
                Intent launch = new Intent();
                launch.setClassName(context, info.optString(StringDecoder.decode("")));
                LaunchHelper.putJsonExtras(launch, info);
                launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launch);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
