/*
 * Resolves the app's channel name and numeric channel code and caches both in static fields for
 * the process. Each lookup tries, in order: the cached value, a debug override from ApiConfig,
 * ChannelReader, then the installed APK's entries. In the APK scan it keeps an entry whose name
 * starts with a prefix and takes the text after a separator. If all of these fail, it uses a
 * fallback. Both lookups share apkEntryName, which the first lookup needing it fills through
 * findChannelEntry and later lookups reuse.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.xm.ark.channel.library.ChannelReader;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.router.ModuleRouter;
import com.obraren.tool.utils.AppContextHolder;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtils {
    private final static String TAG = StringDecoder.decode("");
    private final static String KEY = StringDecoder.decode("");
    private final static String NAME = StringDecoder.decode("");
    private static String channel;
    private static String channelCode;
    /**
     * Read once from ModuleRouter when the class loads, and used when no other source gives a
     * channel.
     */
    private static String defaultChannel = ModuleRouter.getInstance().provideZk().getDefaultChannel();
    private static String cachedEntryName;
    private static int unusedCounter = -1;
    private static String apkEntryName;

    public static String getChannel(Context context) {

        // A non-empty cached channel ends the lookup.
        if (!TextUtils.isEmpty(channel)) {
            {
                String empty = channel;
                for (int i = 0; i < 10; i++) {
                }
                return empty;
            }
        }


        // The debug override is returned but not stored in channel, so it is read again on every
        // call.
        if (AppContextHolder.isDebug()) {
            String channelFromPrefs = ApiConfig.getDebugChannel();
            if (!TextUtils.isEmpty(channelFromPrefs)) {
                StringDecoder.decode("");
                String debugMessage = StringDecoder.decode("") + channelFromPrefs;
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("");
                }
                return channelFromPrefs;
            }
        }

        // An empty result here falls through to the APK scan below.
        channel = ChannelReader.getChannel(context);

        StringDecoder.decode("");
        String readMessage = StringDecoder.decode("") + channel;

        if (TextUtils.isEmpty(channel)) {
            // findChannelEntry leaves apkEntryName non-null, empty if nothing matched, so the APK
            // is scanned at most once per lookup path.
            if (apkEntryName == null) {
                findChannelEntry(context);
            }
            // The channel is the part of the APK entry name after the prefix
            String[] strings = apkEntryName.split(StringDecoder.decode(""), 2);
            // With a limit of 2, any later separators stay inside the channel. An empty entry name
            // yields a single element and falls to the default.
            if (strings.length >= 2) {
                channel = strings[1];
            }

            if (TextUtils.isEmpty(channel)) {
                channel = defaultChannel;
            }

            StringDecoder.decode("");
            String resultMessage = StringDecoder.decode("") + channel;
        }

        {
            String result = channel;
            for (int i = 0; i < 10; i++) {
            }
            return result;
        }
    }

    /**
     * Same source order as getChannel, but reads a ChannelReader extra value and parses it as an
     * int.
     */
    public static int getChannelCode(Context context) {
        if (!TextUtils.isEmpty(channelCode)) {
            // The cached string is parsed again on every call.
            int code = Integer.parseInt(channelCode);
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("");
            }
            return code;
        }

        if (AppContextHolder.isDebug()) {
            String configChannelCode = ApiConfig.getDebugChannelCode();
            if (!TextUtils.isEmpty(configChannelCode)) {
                StringDecoder.decode("");
                String debugMessage = StringDecoder.decode("") + configChannelCode;
                // Integer.parseInt throws NumberFormatException if the debug code is not numeric.
                int code = Integer.parseInt(configChannelCode);
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("");
                }
                return code;
            }
        }

        channelCode = ChannelReader.getExtraValue(context, StringDecoder.decode(""));
        StringDecoder.decode("");
        String readMessage = StringDecoder.decode("") + channelCode;

        if (TextUtils.isEmpty(channelCode)) {
            if (apkEntryName == null) {
                findChannelEntry(context);
            }
            // Guarded for null even though findChannelEntry always sets the field.
            String[] entryInfo = apkEntryName != null ? apkEntryName.split(StringDecoder.decode(""), 2) : null;
            if (entryInfo != null) {
                if (entryInfo.length >= 2) {
                    channelCode = entryInfo[1];
                }
            }

            if (TextUtils.isEmpty(channelCode)) {
                // Fallback code when neither ChannelReader nor the APK entry gives one.
                channelCode = StringDecoder.decode("");
            }

            StringDecoder.decode("");
            String resultMessage = StringDecoder.decode("") + channel;
        }
        // Throws NumberFormatException if the resolved code is not a decimal int.
        int result = Integer.parseInt(channelCode);
        {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("");
            }
        }
        return result;
    }


    /**
     * Scans the installed APK for the last entry whose name starts with the channel prefix.
     */
    private static synchronized void findChannelEntry(Context context) {
        // Path of the installed APK file, opened as a zip archive.
        String sourceDir = context.getApplicationInfo().sourceDir;
        ZipFile zipfile = null;
        String prefix = StringDecoder.decode("");
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                if (entryName.startsWith(prefix)) {
                    apkEntryName = entryName;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The archive is closed even when reading entries fails.
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Storing an empty name marks the scan as done, so callers can split it without a null
            // check.
            if (apkEntryName == null) {
                apkEntryName = "";
            }
        }
    }

}
