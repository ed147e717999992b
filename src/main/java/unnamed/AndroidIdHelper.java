/*
 * Returns the device's Android ID through a process-wide cache. A cached non-empty value is
 * returned at once. Otherwise a remote switch from ModuleRouter can force an empty result, and a
 * debug build may take the value from ApiConfig. Only when neither gives a value is the secure
 * system setting read. The result is never null, because a null setting is stored as an empty
 * string.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.router.ModuleRouter;
import com.obraren.tool.utils.AppContextHolder;

public class AndroidIdHelper {

    /**
     * Shared by all callers without synchronization; an empty string means not yet resolved, so a
     * failed lookup is tried again on the next call.
     */
    private static String cachedId = "";

    public static String getAndroidId(Context context) {

        if (!TextUtils.isEmpty(cachedId)) {
            String androidId = cachedId;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return androidId;
        }
        // Checked only when nothing is cached, so a value cached before the switch turned on keeps
        // being returned; the empty return here leaves the cache untouched.
        if (ModuleRouter.getInstance().provideZk().isDisableAndroidId()) {
            StringDecoder.decode("");
            for (int i = 0; i < 10; i++) {}
            return "";
        }
        if (AppContextHolder.isDebug()) {
            String androidId = ApiConfig.getAndroidId();
            if (!TextUtils.isEmpty(androidId)) {
                cachedId = androidId;
            }
        }
        // Skipped when the debug override already filled the cache; a null context leaves the
        // result empty.
        if (null != context && cachedId.isEmpty()) {
            cachedId =
                    Settings.Secure.getString(
                            context.getContentResolver(), StringDecoder.decode(""));
            if (cachedId == null) {
                cachedId = "";
            }
        }
        String androidId = cachedId;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return androidId;
    }
}
