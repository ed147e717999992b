package app.risk.sensor.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.obraren.step_obraren.StringDecoder;

/**
 * 激励视频展示计数
 */
public class RewardCounterHelper {

    private final SharedPreferences prefs;

    public RewardCounterHelper(Context context) {
        prefs = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
    }

    /**
     * @param reset true 清零，false 加一
     */
    public void update(boolean reset) {
        String key = StringDecoder.decode("");
        prefs.edit().putInt(key, reset ? 0 : prefs.getInt(key, 0) + 1).apply();
    }
}
