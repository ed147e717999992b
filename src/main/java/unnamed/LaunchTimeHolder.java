package unnamed;

import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.obraren.step_obraren.StringDecoder;

// Reads the launch time that LaunchTimeRecorder stores.
public class LaunchTimeHolder {

    public static long getStartTime() {
        return new SharePrefenceUtils(AdCoreManager.getApplication(), StringDecoder.decode("")).getLong(StringDecoder.decode(""));
    }
}
