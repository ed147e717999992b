/*
 * Keeps one boolean in a shared-preferences file opened with the ad core's application context;
 * isFlag reads true until setFlag stores a value.
 */
package unnamed;

import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.obraren.step_obraren.StringDecoder;

public class BooleanPrefStore {
    private final SharePrefenceUtils sharedPrefs;

    public BooleanPrefStore() {
        this.sharedPrefs = new SharePrefenceUtils(AdCoreManager.getApplication(), StringDecoder.decode(""));
    }

    public void setFlag(boolean flag) {
        this.sharedPrefs.putBoolean(StringDecoder.decode(""), flag);
    }

    public boolean isFlag() {
        return this.sharedPrefs.getBoolean(StringDecoder.decode(""), true);
    }
}
