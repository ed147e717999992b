/*
 * Resolves the app's distribution channel and keeps it in a static field so later calls return it
 * at once. In debug builds a non-empty channel from ApiConfig wins and is returned without being
 * stored. Otherwise ChannelReader is asked first. If it gives nothing, the APK's zip entries are
 * scanned once for a name with a decoded prefix, and the text after its first separator becomes
 * the channel. defaultChannel is the last resort.
 */
package com.quavafen.stepaward.base.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import com.xm.ark.channel.library.ChannelReader;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.utils.AppContextHolder;
import unnamed.ApiConfig;

public class ChannelUtils {

    private static final String keyPrefix = StringDecoder.decode("");
    private static final String keySuffix = StringDecoder.decode("");
    private static String defaultChannel = StringDecoder.decode("");
    private static int initialIndex = -1;
    private static String apkEntryName;
    private static String channel;

    public static String getChannel(Context context) {
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }
        // The debug override is returned before the cache is filled, so each debug call asks
        // ApiConfig again until it comes back empty.
        if (AppContextHolder.isDebug()) {
            String remoteChannel = ApiConfig.getChannel();
            if (!TextUtils.isEmpty(remoteChannel)) {
                StringDecoder.decode("");
                String msg = StringDecoder.decode("") + channel;
                return remoteChannel;
            }
        }
        channel = ChannelReader.getChannel(context);
        StringDecoder.decode("");
        String msg = StringDecoder.decode("") + channel;
        if (TextUtils.isEmpty(channel)) {
            // The scan runs at most once, because loadChannelFromApk always leaves apkEntryName
            // non-null (an empty string when nothing matches or reading fails), which also keeps
            // the split below from failing on null.
            if (apkEntryName == null) {
                loadChannelFromApk(context);
            }
            // the channel follows the separator in the APK entry name
            String[] strings = apkEntryName.split(StringDecoder.decode(""), 2);
            // With a limit of 2, only the first separator splits the name, so any later separators
            // stay inside the channel. A name without the separator gives one element and leaves
            // the channel empty.
            if (strings.length >= 2) {
                channel = strings[1];
            }
            if (TextUtils.isEmpty(channel)) {
                channel = defaultChannel;
            }
            StringDecoder.decode("");
            String fallbackMsg = StringDecoder.decode("") + channel;
        }
        return channel;
    }


    /**
     * Synchronized so concurrent first calls do not scan the APK in parallel.
     */
    private static synchronized void loadChannelFromApk(Context context) {
        String applicationInfo = context.getApplicationInfo().sourceDir;
        String start = StringDecoder.decode("");
        ZipFile zipFile = null;
        try {
            // get file list
            zipFile = new ZipFile(applicationInfo);
            Enumeration<?> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String entryName = ((ZipEntry) entries.nextElement()).getName();
                // There is no break, so when several entries match, the last one listed in the zip
                // wins.
                if (entryName.startsWith(start)) {
                    apkEntryName = entryName;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (apkEntryName == null) {
                apkEntryName = "";
            }
        }
    }

}
