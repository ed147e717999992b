// Stand-in for Walle (not served): no channel block is read from the APK, so there is no channel info (null) and callers use their default.
package com.meituan.android.walle;

import java.io.File;
import java.util.Map;

public class ChannelReader {

    public static ChannelInfo get(File apkFile) {
        return null;
    }

    public static Map<String, String> getMap(File apkFile) {
        return null;
    }
}
