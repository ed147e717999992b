package unnamed;

import android.content.Context;

/**
 * Static helpers that ask the shared AdManager for the given context; when getInstance returns
 * null they answer false or null instead of throwing.
 */
public class AdSdkUtils {
    
    public static boolean isAvailable(Context context) {
        AdManager adManager = AdManager.getInstance(context);
        return adManager == null ? false : AdManager.isInitialized();
    }

    public static String getPlatformId(Context context) {
        AdManager adManager = AdManager.getInstance(context);
        return adManager == null ? null : adManager.getPlatformId();
    }
}
