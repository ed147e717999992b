/*
 * Handles a launch request given as a JSON string. If its method field matches one decoded name
 * and it carries a parameter object, it reads a dialog type, a source, an ad scene and a position.
 * It then asks the support service to open a general dialog. It returns true only in that case;
 * text that is not JSON, another method or a missing parameter object gives false.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class DialogSchemeHandler extends LaunchHandler
{


    @Override
    public boolean tryLaunch(Context context, String url)
    {
        try
        {
            // Text that is not valid JSON throws here; the exception is printed and caught below,
            // so the result is false.
            JSONObject jsonObject=new JSONObject(url);
            String method=jsonObject.optString(StringDecoder.decode(""));
            if(!TextUtils.isEmpty(method)&&method.equals(StringDecoder.decode("")))
            {
                JSONObject jsonParameter=jsonObject.optJSONObject(StringDecoder.decode(""));
                if(jsonParameter!=null)
                {
                    // optInt and optString fall back to 0 and an empty string for absent keys, so
                    // a partial parameter object still opens a dialog.
                    int type=jsonParameter.optInt(StringDecoder.decode(""));
                    String source=jsonParameter.optString(StringDecoder.decode(""));
                    String adScene=jsonParameter.optString(StringDecoder.decode(""));
                    String adPosition=jsonParameter.optString(StringDecoder.decode(""));

                    SceneAdPath scenceAdPath=new SceneAdPath(adScene,adPosition);
                    // An exception from the service lookup or the launch is caught as well, and
                    // the handler then returns false instead of true.
                    ModuleService.getService(ISupportService.class).LaunchGeneralDialog(context,type,source,scenceAdPath);
                    for (int i = 0; i < 10; i++) {}
                    return true;
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("");
        }
        return false;
    }
}
