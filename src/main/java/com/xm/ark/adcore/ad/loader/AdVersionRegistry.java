/*
 * Maps ad platform names to AdVersion entries and reports the adcore version code and name that
 * each platform targets. getVersionInfoByName takes the values straight from the AdVersion entry.
 * loadVersionInfo reads two static fields from the platform's BuildConfig class by reflection and
 * caches the result per name in INFO_CACHE. Both maps are created once in the static initializer
 * and shared by all callers, and only INFO_CACHE changes afterwards.
 */
package com.xm.ark.adcore.ad.loader;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * 广告平台对应的 adcore 版本号
 *
 */
public class AdVersionRegistry {
    /**
     * 获取广告平台对应的 adcore 版本号的属性字段名
     */
    public static final String TARGET_CODE_FIELD = StringDecoder.decode("");

    /**
     * 获取广告平台对应的 adcore 版本名的属性字段名
     */
    public static final String TARGET_NAME_FIELD = StringDecoder.decode("");

    /**
     * 广告平台名与对应 AdVersion 的映射表
     */
    public static final Map<String, AdVersion> VERSION_BY_NAME;
    /**
     * 本地缓存 VersionInfo 值
     */
    public static final Map<String, VersionInfo> INFO_CACHE;

    static {
        // Each key comes from StringDecoder; a name not in this table makes both lookup methods
        // return early.
        VERSION_BY_NAME = new HashMap<>();
        VERSION_BY_NAME.put(StringDecoder.decode(""), AdVersion.CSJ);
        VERSION_BY_NAME.put(StringDecoder.decode(""), AdVersion.GDT);
        VERSION_BY_NAME.put(StringDecoder.decode(""), AdVersion.KuaiShou);
        VERSION_BY_NAME.put(StringDecoder.decode(""), AdVersion.MOBVISTA);
        VERSION_BY_NAME.put(StringDecoder.decode(""), AdVersion.AdTalk);
        VERSION_BY_NAME.put(StringDecoder.decode(""), AdVersion.BAIDU);
        VERSION_BY_NAME.put(StringDecoder.decode(""), AdVersion.HongYi);
        VERSION_BY_NAME.put(StringDecoder.decode(""), AdVersion.OneWay);
        VERSION_BY_NAME.put(StringDecoder.decode(""), AdVersion.Plb);
        VERSION_BY_NAME.put(StringDecoder.decode(""), AdVersion.Sigmob);
        VERSION_BY_NAME.put(StringDecoder.decode(""), AdVersion.TongWan);
        VERSION_BY_NAME.put(StringDecoder.decode(""), AdVersion.Tuia);
        VERSION_BY_NAME.put(StringDecoder.decode(""), AdVersion.TuiaFox);
        VERSION_BY_NAME.put(StringDecoder.decode(""), AdVersion.Vloveplay);
        VERSION_BY_NAME.put(StringDecoder.decode(""), AdVersion.WangMai);
        VERSION_BY_NAME.put(StringDecoder.decode(""), AdVersion.YiXuan);
        VERSION_BY_NAME.put(StringDecoder.decode(""), AdVersion.MUSTANG);
        VERSION_BY_NAME.put(StringDecoder.decode(""), AdVersion.CSJMediation);
        VERSION_BY_NAME.put(StringDecoder.decode(""), AdVersion.TopOn);
        VERSION_BY_NAME.put(StringDecoder.decode(""), AdVersion.Bingomobi);
        VERSION_BY_NAME.put(StringDecoder.decode(""), AdVersion.Inmobi);
        VERSION_BY_NAME.put(StringDecoder.decode(""), AdVersion.MobTech);
        VERSION_BY_NAME.put(StringDecoder.decode(""), AdVersion.Qiooh);
        VERSION_BY_NAME.put(StringDecoder.decode(""), AdVersion.OPPO);
        VERSION_BY_NAME.put(StringDecoder.decode(""), AdVersion.VIVO);

        // Filled only by loadVersionInfo, keyed by platform name. Unknown names, and names whose
        // AdVersion has no BuildConfig class name, are never stored.
        INFO_CACHE = new HashMap<>();
    }

    /**
     * Mutable holder whose unset fields stay null and 0.
     */
    public static final class VersionInfo {
        public String targetName;
        public int targetCode;

        public int getTargetCode() {
            return targetCode;
        }

        public String getTargetName() {
            return targetName;
        }
    }

    @NonNull
    public static VersionInfo getVersionInfoByName(String name) {
        // Never returns null: an unknown name yields an empty info with a null name and code 0.
        VersionInfo info = new VersionInfo();
        AdVersion version = VERSION_BY_NAME.get(name);
        if (version == null) {
            return info;
        }

        info.targetCode = version.getTargetCode();
        info.targetName = version.getTargetName();
        return info;
    }

    /**
     * 通过反射读取对应 BuildConfig 中的版本信息并缓存
     */
    public static VersionInfo loadVersionInfo(String name) {
        AdVersion version = VERSION_BY_NAME.get(name);
        if (version == null) {
            return null;
        }
        // The cache is checked only after the name is found in the table, so unknown names never
        // reach it.
        if (INFO_CACHE.containsKey(name)) {
            return INFO_CACHE.get(name);
        }

        String buildConfigName = version.getBuildConfigName();
        if (TextUtils.isEmpty(buildConfigName)) {
            return null;
        }

        VersionInfo info = new VersionInfo();
        try {
            // Both fields are statics, so get(null) needs no instance. A missing class or field, a
            // non-Integer code or a null code value all throw into the catch below.
            Class<?> clz = Class.forName(buildConfigName);
            Field codeField = clz.getDeclaredField(TARGET_CODE_FIELD);
            Field nameField = clz.getDeclaredField(TARGET_NAME_FIELD);

            codeField.setAccessible(true);
            nameField.setAccessible(true);
            Object codeValue = codeField.get(null);
            Object nameValue = nameField.get(null);
            info.targetCode = (Integer) codeValue;
            info.targetName = (String) nameValue;
        } catch (Exception e) {
            // Because finally runs before this method returns null, the info with code
            // Integer.MAX_VALUE and a null name is still cached. A later call for the same name
            // then returns that object instead of null.
            info.targetCode = Integer.MAX_VALUE;
            StringDecoder.decode("");
            String message = StringDecoder.decode("") + name + StringDecoder.decode("") + e.getMessage();
            return null;
        } finally {
            INFO_CACHE.put(name, info);
        }

        return info;
    }

}
