/*
 * Reads the distribution channel and extra key-value entries that the Walle library stores in the
 * installed APK, finding the file through the application's sourceDir. Every public reader returns
 * null when the APK path is unavailable or empty, except getChannelOrDefault, which returns the
 * given default in that case.
 */
package com.xm.ark.channel.library;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.android.walle.ChannelInfo;

import java.io.File;
import java.util.Map;

public final class ChannelReader {
    /**
     * 获取渠道信息。
     */
    @Nullable
    public static String getChannelOrDefault(@NonNull Context context, @NonNull String defaultChannel) {
        // The default is used only when no ChannelInfo could be read; a ChannelInfo whose channel
        // is null still yields null, not the default.
        ChannelInfo channelInfo = readChannelInfo(context);
        if (channelInfo == null) {
            return defaultChannel;
        }
        return channelInfo.getChannel();
    }

    /**
     * 获取渠道额外信息。
     */
    @Nullable
    public static String getExtraValue(@NonNull Context context, @NonNull String key) {
        // Null comes back both when the map cannot be read and when the key is absent, so callers
        // cannot tell these cases apart.
        Map<String, String> extraInfo = readExtraInfo(context);
        if (extraInfo == null) {
            return null;
        }
        return extraInfo.get(key);
    }

    /*** 获取apk路径。
     */
    @Nullable
    private static String getApkPath(@NonNull Context context) {
        // Any Throwable while reading ApplicationInfo is swallowed, so this method returns null
        // rather than throwing.
        String sourceDir =null;
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            if (applicationInfo == null) {
                return null;
            }
            sourceDir = applicationInfo.sourceDir;
        } catch (Throwable ignored) {
        }
        return sourceDir;
    }

    /**
     * 读取渠道额外信息。
     */
    @Nullable
    public static Map<String, String> readExtraInfo(@NonNull Context context) {
        String apkPath = getApkPath(context); //获取当前apk路径。
        // isEmpty covers both null and "", so a failed path lookup never reaches new File.
        if (TextUtils.isEmpty(apkPath)) {
            return null;
        }
        return com.meituan.android.walle.ChannelReader.getMap(new File(apkPath));
    }

    /**
     * 读取渠道信息
     */
    @Nullable
    public static ChannelInfo readChannelInfo(@NonNull Context context) {
        String apkPath = getApkPath(context);
        if (TextUtils.isEmpty(apkPath)) {
            return null;
        }
        return com.meituan.android.walle.ChannelReader.get(new File(apkPath));
    }

    /**
     * 获取渠道。
     */
    @Nullable
    public static String getChannel(@NonNull Context context) {
        // A null default means this returns null whenever no ChannelInfo could be read.
        return getChannelOrDefault(context, null);
    }

}
