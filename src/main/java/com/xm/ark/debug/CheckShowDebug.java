/*
 * Collects diagnostic check results and shows them as a debug panel. The constructor runs every
 * check once on the given activity. `showDebugPanel` then turns the stored results into four text
 * items and registers them as one model with the shared debug-tools manager. Each item reads the
 * `checker` field when its `defaultValue` is called, so any results the checker holds at that
 * point appear there.
 */
package com.xm.ark.debug;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.xm.ark.debug.check.CheckResult;
import com.xm.ark.debug.check.DebugChecks;
import com.xm.ark.debugtools.DebugHelper;
import com.xm.ark.debugtools.model.DebugModel;
import com.xm.ark.debugtools.model.subitem.DebugModelItem;
import com.xm.ark.debugtools.model.subitem.DebugModelItemCopyFac;
import com.xm.ark.standard.StandardValues;
import com.obraren.step_obraren.StringDecoder;

class CheckShowDebug {

    /**
     * Owns the check results; it is filled in the constructor before any panel item can read it.
     */
    private final DebugChecks checker;

    public CheckShowDebug(Activity context) {
        // The checks run here, eagerly, so `getItems` and `getOtherItems` already hold results
        // when `showDebugPanel` is called later.
        this.checker = DebugChecks.create();
        checker.performCheck(context);
    }

    void showDebugPanel() {
        // The first item joins every entry of `getItems` into one block, one result per line,
        // regardless of level.
        DebugModelItem modelItem1 = new DebugModelItemCopyFac()
                .create(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
                    @Override
                    public String defaultValue() {
                        StringBuilder checkResult = new StringBuilder();
                        for (CheckResult result : checker.getItems()) {
                            if (TextUtils.isEmpty(result.title)) {
                                // A result with a null or empty title is written as its message
                                // alone, with no title or separator.
                                checkResult.append('\n').append(result.message);
                            } else {
                                // Example: results (title "A", message "x") and (no title, message
                                // "y") build "\nA" + decoded string + "x\ny".
                                checkResult.append('\n').append(result.title).append(StringDecoder.decode("")).append(result.message);
                            }
                        }
                        for (int i = 0; i < 10; i++) {
                        }
                        // The `trim` removes the newline that leads the first line, so the example
                        // above starts with "A". An empty list yields "".
                        return checkResult.toString().trim();
                    }

                    @Override
                    public String showTitle() {
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        return StringDecoder.decode("");
                    }
                });

        // The second item shows a single value from `StandardValues` and does not read the
        // checker.
        DebugModelItem modelItem2 = new DebugModelItemCopyFac()
                .create(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
                    @Override
                    public String defaultValue() {
                        for (int i = 0; i < 10; i++) {
                        }
                        return StandardValues.getStandardValue();
                    }

                    @Override
                    public String showTitle() {
                        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                        return StringDecoder.decode("");
                    }
                });

        // Items three and four split `getOtherItems` by level. Any result goes into exactly one of
        // them, because the two filters are exact complements.
        DebugModelItem modelItem3 = new DebugModelItemCopyFac()
                .create(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
                    @Override
                    public String defaultValue() {
                        StringBuilder checkResult = new StringBuilder();
                        for (CheckResult result : checker.getOtherItems()) {
                            // Only results whose level is exactly `Integer.MIN_VALUE` are kept
                            // here. All other levels are left for the fourth item.
                            if (result.level != Integer.MIN_VALUE) {
                                continue;
                            }
                            if (TextUtils.isEmpty(result.title)) {
                                checkResult.append('\n').append(result.message);
                            } else {
                                checkResult.append('\n').append(result.title).append(StringDecoder.decode("")).append(result.message);
                            }
                        }
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                        return checkResult.toString().trim();
                    }

                    @Override
                    public String showTitle() {
                        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                        return StringDecoder.decode("");
                    }
                });

        DebugModelItem modelItem4 = new DebugModelItemCopyFac()
                .create(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
                    @Override
                    public String defaultValue() {
                        StringBuilder checkResult = new StringBuilder();
                        for (CheckResult result : checker.getOtherItems()) {
                            // This is the reverse of the third item's filter: results at
                            // `Integer.MIN_VALUE` are skipped, and every other level is listed.
                            if (result.level == Integer.MIN_VALUE) {
                                continue;
                            }
                            if (TextUtils.isEmpty(result.title)) {
                                checkResult.append('\n').append(result.message);
                            } else {
                                checkResult.append('\n').append(result.title).append(StringDecoder.decode("")).append(result.message);
                            }
                        }
                        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                        return checkResult.toString().trim();
                    }

                    @Override
                    public String showTitle() {
                        for (int i = 0; i < 10; i++) {
                        }
                        return StringDecoder.decode("");
                    }
                });

        // The model is built on the application context from `Utils.getApp()`, not on the activity
        // passed to the constructor. Items appear in append order.
        DebugModel model = DebugModel.newDebugModel(Utils.getApp(), StringDecoder.decode(""))
                .appendItem(modelItem1)
                .appendItem(modelItem2)
                .appendItem(modelItem3)
                .appendItem(modelItem4);

        // The model must be added to the manager before `openDebugTools` so that the opened tools
        // include this panel.
        DebugHelper.getManager(Utils.getApp()).add(model).openDebugTools();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
