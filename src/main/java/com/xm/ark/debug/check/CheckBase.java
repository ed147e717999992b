/*
 * Base for checks that gather CheckResult rows into three lists. Checks form a chain through
 * parent: only the root, built with a null parent, allocates the lists. Every add call on a child
 * is forwarded upward until it reaches the root, so all checks sharing a root fill the same lists.
 * addResult and addPlainEntry combine a subclass's title and optional suffix before adding.
 * loadAdInfo reads a class's version fields by reflection.
 */
package com.xm.ark.debug.check;

import android.content.Context;
import android.text.TextUtils;

import com.xm.ark.adcore.ad.loader.AdVersionRegistry;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

abstract class CheckBase {
    /**
     * The three lists are null on non-root instances and are only touched on the root.
     */
    List<CheckResult> messages;
    List<CheckResult> entries;
    List<CheckResult> leveledEntries;
    /**
     * Null marks this instance as the root that owns the lists.
     */
    private final CheckBase parent;

    CheckBase(CheckBase parent) {
        this.parent = parent;
        if (parent == null) {
            messages = new ArrayList<>();
            entries = new ArrayList<>();
            leveledEntries = new ArrayList<>();
        }
    }

    abstract String getTitle();

    /**
     * Forwarding recurses once per level, so a call travels the whole chain up to the root.
     */
    void addMessage(String title, String message) {
        if (parent == null) {
            CheckResult tem = new CheckResult();
            tem.title = title;
            tem.message = message;
            messages.add(tem);
        } else {
            parent.addMessage(title, message);
        }
    }

    void addEntry(String title, String message) {
        if (parent == null) {
            CheckResult tem = new CheckResult();
            tem.title = title;
            tem.message = message;
            entries.add(tem);
        } else {
            parent.addEntry(title, message);
        }
    }

    void addLeveledEntry(String title, int level, String message) {
        if (parent == null) {
            CheckResult tem = new CheckResult();
            tem.title = title;
            tem.level = level;
            tem.message = message;
            leveledEntries.add(tem);
        } else {
            parent.addLeveledEntry(title, level, message);
        }
    }

    /**
     * 添加结果
     */
    void addResult(String content) {
        // Null or empty content adds nothing.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // With an empty suffix only the content is stored; otherwise a decoded separator and the
        // suffix are appended to it.
        if (TextUtils.isEmpty(getSuffix())) {
            addEntry(getTitle(), content);
        } else {
            addEntry(getTitle(), content + StringDecoder.decode("") + getSuffix());
        }
    }

    /**
     * Despite the name, this adds to the messages list: a decoded text, plus the suffix when one
     * is set.
     */
    void addPlainEntry(String title) {
        if (TextUtils.isEmpty(getSuffix())) {
            addMessage(title, StringDecoder.decode(""));
        } else {
            addMessage(title, StringDecoder.decode("") + getSuffix());
        }
    }

    /**
     * 返回后缀
     */
    String getSuffix() {
        // The default is empty, so addResult and addPlainEntry add no suffix unless a subclass
        // overrides this.
        return "";
    }

    public abstract void performCheck(Context context);


    /**
     * By default a check never reports failure; AdTypeChecker overrides this.
     */
    public boolean isFailed(Context context) {
        return false;
    }

    /**
     * Reads two static fields, passing null as the receiver. Any exception returns null, so
     * callers treat null as "not present": a missing class or field, a non-static field, or a
     * value of the wrong type for the casts.
     */
    AdVersionRegistry.VersionInfo loadAdInfo(String className) {
        AdVersionRegistry.VersionInfo info = new AdVersionRegistry.VersionInfo();
        try {
            Class<?> cls = Class.forName(className);
            Field targetCodeField = cls.getDeclaredField(StringDecoder.decode(""));
            Field targetNameField = cls.getDeclaredField(StringDecoder.decode(""));
            targetCodeField.setAccessible(true);
            targetNameField.setAccessible(true);
            int targetCode = (int) targetCodeField.get(null);
            String targetName = (String) targetNameField.get(null);
            info.targetCode = targetCode;
            info.targetName = targetName;
            return info;
        } catch (Exception e) {
            return null;
        }
    }
}
