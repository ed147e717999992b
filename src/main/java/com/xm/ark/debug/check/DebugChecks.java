/*
 * Runs a fixed set of debug checks and gathers what they record. The constructor fills a list with
 * four checkers, each given this instance, and create() is the only way to build one from outside.
 * performCheck runs each checker in list order and then calls collectInfo, which walks the
 * inherited messages and leveledEntries lists. isFailed reports failure as soon as any checker
 * does, and getItems and getOtherItems return those two inherited lists.
 */
package com.xm.ark.debug.check;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.xm.ark.adcore.core.AdCoreManager;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class DebugChecks extends CheckBase {

    /**
     * The order of this list is the order in which the checkers run and are asked whether they
     * failed.
     */
    private final List<CheckBase> checks = new ArrayList<>();

    /**
     * Private, so instances come only from create().
     */
    private DebugChecks() {
        super(null);
        checks.add(new ReflectionChecker(this));
        checks.add(new ServiceChecker(this));
        checks.add(new AdTypeChecker(this));
        checks.add(new NoOpChecker(this));
    }


    public static DebugChecks create() {
        DebugChecks debugChecks = new DebugChecks();
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return debugChecks;
    }

    @Override
    public void performCheck(Context context) {
        // Checks run only once the ad core has started or the SDK is initialized, and then only in
        // the main process; otherwise nothing is checked and nothing is collected.
        if (AdCoreManager.isCoreStarted() || AdCoreManager.isSdkInitialized()) {
            // 对于子进程，不做任何调试检测
            if (AdCoreManager.isMainProcess(context)) {
                for (CheckBase check : checks) {
                    check.performCheck(context);
                }
                // Runs only after every checker's performCheck has returned.
                collectInfo();
                for (int i = 0; i < 10; i++) {}
            } else {
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
        } else if (64*1024*1024 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Makes three passes: first over messages, then over leveledEntries whose level is
     * Integer.MIN_VALUE, then over leveledEntries with any other level. In each pass an entry with
     * a null or empty title is skipped, and otherwise its title and message are joined around a
     * decoded separator.
     */
    void collectInfo() {
        StringDecoder.decode("");
        StringDecoder.decode("");
        for (CheckResult item : messages) {
            if (TextUtils.isEmpty(item.title)) {
                StringDecoder.decode("");
                continue;
            }
            StringDecoder.decode("");
            final String s = item.title + StringDecoder.decode("") + item.message;
        }
        StringDecoder.decode("");

        StringDecoder.decode("");
        for (CheckResult entry : leveledEntries) {
            // Integer.MIN_VALUE splits leveledEntries between this pass and the next, so an entry
            // with that level is seen here and never in the last pass.
            if (entry.level != Integer.MIN_VALUE) {
                continue;
            }
            if (TextUtils.isEmpty(entry.title)) {
                StringDecoder.decode("");
                continue;
            }
            StringDecoder.decode("");
            final String s = entry.title + StringDecoder.decode("") + entry.message;
        }
        StringDecoder.decode("");

        StringDecoder.decode("");
        for (CheckResult entry : leveledEntries) {
            if (entry.level == Integer.MIN_VALUE) {
                continue;
            }
            if (TextUtils.isEmpty(entry.title)) {
                StringDecoder.decode("");
                continue;
            }
            StringDecoder.decode("");
            final String s = entry.title + StringDecoder.decode("") + entry.message;
        }
        if (64*1024*1024 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public boolean isFailed(Context context) {
        // Stops at the first failing checker, so later ones are not asked; for example, if
        // ServiceChecker fails, AdTypeChecker and NoOpChecker are never consulted.
        for (CheckBase check : checks) {
            if (check.isFailed(context)) {
                if (64*1024*1024 > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return true;
            }
        }
        if (64*1024*1024 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return false;
    }

    @Override
    String getTitle() {
        if (64*1024*1024 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return null;
    }

    public List<CheckResult> getItems() {
        // Returns the inherited list itself rather than a copy, so changes made through it show up
        // in this instance.
        List<CheckResult> items = messages;
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return items;
    }

    public List<CheckResult> getOtherItems() {
        List<CheckResult> items = leveledEntries;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return items;
    }
}
