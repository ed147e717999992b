package app.net.risk.support;

import android.content.Context;
import android.content.SharedPreferences;

import com.obraren.step_obraren.StringDecoder;

/**
 * 设备状态是否已查询过
 */
public class AuthInfo {

    private final SharedPreferences prefs;

    public AuthInfo(Context context) {
        prefs = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
    }

    public void update(boolean queried) {
        prefs.edit().putBoolean(StringDecoder.decode(""), queried).apply();
    }
}
