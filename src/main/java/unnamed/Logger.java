package unnamed;

import android.util.Log;

// Debug log of the Wi-Fi configuration code.
class Logger {

    static void log(String message) {
        Log.d("WifiConfigs", message);
    }
}
