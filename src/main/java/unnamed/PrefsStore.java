/*
 * Wraps a SharePrefenceUtils store, opened on the AdCoreManager application under a decoded file
 * name, and saves or loads one string under a single decoded key.
 */
package unnamed;

import android.os.Build;

import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.obraren.step_obraren.StringDecoder;

public class PrefsStore {

    private final SharePrefenceUtils prefs;

    public PrefsStore() {
        // AdCoreManager.getApplication() is read here, so it must be available when the store is
        // created.
        prefs = new SharePrefenceUtils(AdCoreManager.getApplication(), StringDecoder.decode(""));
    }

    public void saveValue(String value) {
        prefs.putString(StringDecoder.decode(""), value);

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

    }

    public String loadValue() {
        // Uses the same decoded key as saveValue, so it returns the last saved value.
        String storedValue = prefs.getString(StringDecoder.decode(""));
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }

        return storedValue;
    }

}
