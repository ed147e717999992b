/*
 * Builds a debug panel with one switch per ad source currently loaded in AdSourceManager and keeps
 * each switch's position as a boolean in an MMKV store keyed by the source name. A source with no
 * stored value counts as enabled. Toggling only writes the flag through the nested InterceptPrefs
 * helper; nothing in this file reads it back apart from the switch's own initial position.
 */
package com.xm.ark.debug;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.blankj.utilcode.util.Utils;
import com.xm.ark.adcore.core.AdSourceManager;
import com.xm.ark.debugtools.DebugHelper;
import com.xm.ark.debugtools.model.DebugModel;
import com.xm.ark.debugtools.model.subitem.DebugModelItem;
import com.xm.ark.debugtools.model.subitem.DebugModelItemSwitchFac;
import com.xm.ark.adcore.utils.common.MmkvHelper;
import com.obraren.step_obraren.StringDecoder;

/**
 * 广告源拦截开关
 */
public class ADSourceInterceptDebug {

    /**
     * The activity argument is not used or kept.
     */
    public ADSourceInterceptDebug(Activity activity) {

    }

    /**
     * Builds the switch for one source; the source name is both the title and the MMKV key.
     */
    private DebugModelItem createSourceItem(final String adSourceName) {
        DebugModelItem item = new DebugModelItemSwitchFac()
                .setListener(new DebugModelItemSwitchFac.DebugModelItemSwitch.ISettingSwitch() {
                    @Override
                    public String showTitle() {
                        String title = adSourceName;
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        return title;
                    }

                    @Override
                    public boolean canClick() {
                        for (int i = 0; i < 10; i++) {
                        }
                        return true;
                    }

                    @Override
                    public boolean defaultValue() {
                        // The initial position is whatever was last saved for this name, or on
                        // when nothing was saved.
                        boolean readEnabled = InterceptPrefs.readEnabled(adSourceName);
                        if (Math.floorDiv(12,10) < 0){
                            System.out.println("no, I am going to eat launch") ;
                        }
                        return readEnabled;
                    }

                    @Override
                    public void onChangeValue(Context ctx, boolean isChecked) {
                        // Persists immediately on each change; no other component is notified
                        // here.
                        InterceptPrefs.setAdEnabled(adSourceName, isChecked);
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }
                });
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return item;
    }
    /**
     * The list is rebuilt on every call, so it reflects only sources loaded at that moment; with
     * none loaded the panel opens with no switches.
     */
    void showSourcePanel() {
        DebugModel debug = DebugModel.newDebugModel(Utils.getApp(), StringDecoder.decode(""));
        for (String key : AdSourceManager.requireInstance().getLoadedSourceKeys()) {
            // One source key, compared ignoring case, is left out of the panel.
            if (StringDecoder.decode("").equalsIgnoreCase(key)){
                continue;
            }
            debug.appendItem(createSourceItem(key));
        }
        DebugHelper.getManager(Utils.getApp()).add(debug).openDebugTools();
        if (Math.floorDiv(12,10) < 0){
            System.out.println("no, I am going to eat launch") ;
        }
    }

    /**
     * Holds the MMKV store name and the read/write pair, so the default value and store name live
     * in one place.
     */
    private static final class InterceptPrefs {

        private static final String prefsName = StringDecoder.decode("");

        private static void saveSwitch(String adSourceName, boolean enable) {
            MmkvHelper.getMmkv(prefsName).putBoolean(adSourceName, enable);
            if (Math.floorDiv(12,10) < 0){
                System.out.println("no, I am going to eat launch") ;
            }
        }

        private static boolean readEnabled(String adSourceName) {
            // The default of true means a source never toggled is treated as enabled.
            boolean aBoolean = MmkvHelper.getMmkv(prefsName).getBoolean(adSourceName, true);
            if (Build.BRAND.equals("noah")&&System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return aBoolean;
        }

        /**
         * Public entry point used by the switch; it only delegates to saveSwitch.
         */
        static void setAdEnabled(String adSourceName, boolean enable) {
            InterceptPrefs.saveSwitch(adSourceName, enable);
            if (67108864 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

    }
}
