/*
 * Builds a debug panel for trying ads by hand: three text inputs each take an entered value and
 * either start a splash test activity, open a feed test dialog, or create, load and show an ad
 * through AdWorker, while a fourth copy item shows that worker's log. The adWorker field is shared
 * state: the ad input replaces it on each submit, its listener callbacks read it, and the copy
 * item's defaultValue reads it to produce its text. The callbacks ask the copy item to refresh
 * after a load succeeds or fails, which is how the log text gets updated. All items are built in
 * the constructor, so showAdPanel only assembles and opens them.
 */
package com.xm.ark.debug;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.xm.ark.adcore.ad.listener.AdListenerAdapter;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.debugtools.DebugHelper;
import com.xm.ark.debugtools.model.DebugModel;
import com.xm.ark.debugtools.model.subitem.DebugModelItem;
import com.xm.ark.debugtools.model.subitem.DebugModelItemCopyFac;
import com.xm.ark.debugtools.model.subitem.DebugModelItemEditFac;
import com.obraren.step_obraren.StringDecoder;

class AdShowDebug {

    /**
     * Text input that starts SplashTestActivity with the entered value.
     */
    private DebugModelItem splashItem;

    /**
     * Text input that loads an ad through AdWorker and shows it once loaded.
     */
    private DebugModelItem adItem;

    /**
     * Text input that opens FeedTestDialogActivity with the entered value.
     */
    private DebugModelItem feedItem;

    /**
     * Kept as the concrete copy type so the ad callbacks can reach getUpdateListener to refresh
     * it.
     */
    private final DebugModelItemCopyFac.DebugModelItemCopy copyItem;

    /**
     * Replaced on every submit of the ad input; callbacks and the copy item read this field, so
     * they always act on the most recently created worker.
     */
    private AdWorker adWorker;
    /**
     * Used as the context for toasts and for launching the feed dialog; it is held for the
     * lifetime of this object.
     */
    private Activity activity;

    AdShowDebug(Activity activity) {
        this.activity = activity;
        splashItem = new DebugModelItemEditFac().setListener(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEditAdapter() {
            @Override
            public String showTitle() {
                String str = StringDecoder.decode("");
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return str;
            }

            @Override
            public String defaultValue() {
                String str = StringDecoder.decode("");
                if (Math.floorDiv(12,10) < 0){
                    System.out.println("no, I am going to eat launch") ;
                }
                return str;
            }

            @Override
            public boolean onChangeValue(Context ctx, String inputValue) {
                try {
                    // Any exception from starting the activity is printed and reported as a
                    // rejected input by returning false.
                    SplashTestActivity.start(ctx, inputValue);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (Math.floorDiv(12,10) < 0){
                        System.out.println("no, I am going to eat launch") ;
                    }
                    return false;
                }
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                //返回true，则表示输入成功
                return true;
            }

        });

        adItem = new DebugModelItemEditFac().setListener(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEditAdapter() {
            @Override
            public String showTitle() {
                String str = StringDecoder.decode("");
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");

                }
                return str;
            }

            @Override
            public String defaultValue() {
                String str = StringDecoder.decode("");
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return str;
            }

            @Override
            public boolean onChangeValue(Context ctx, String inputValue) {
                try {
                    // The worker is built on the application context; its results arrive only
                    // through the listener below.
                    adWorker = new AdWorker(Utils.getApp(), new SceneAdRequest(inputValue), null,
                            new AdListenerAdapter() {
                                @Override
                                public void onAdFailed(String message) {
                                    super.onAdFailed(message);
                                    // Shows the fixed prefix followed by the failure message from
                                    // the SDK.
                                    Toast.makeText(activity, StringDecoder.decode("") + message, Toast.LENGTH_SHORT).show();
                                    // Refreshes the copy item so it shows the worker's log
                                    // including this failure.
                                    copyItem.getUpdateListener().update();
                                    for (int i = 0; i < 10; i++) {
                                    }
                                }

                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                    // Shows on whatever activity is on top when loading finishes,
                                    // which may not be the activity passed to the constructor.
                                    adWorker.show(ActivityUtils.getTopActivity());
                                    copyItem.getUpdateListener().update();
                                    for (int i = 0; i < 10; i++) {
                                    }
                                }

                                // A show failure only toasts; the copy item is not refreshed here.
                                @Override
                                public void onAdShowFailed() {
                                    super.onAdShowFailed();
                                    Toast.makeText(activity, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                                    for (int i = 0; i < 10; i++) {
                                    }
                                }
                            });
                    // Loading starts only after the worker is assigned to the field, so callbacks
                    // that read adWorker find this instance.
                    adWorker.load();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (67108864 > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return false;
                }
                if (67108864 > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                //返回true，则表示输入成功
                return true;
            }

        });

        feedItem = new DebugModelItemEditFac().setListener(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEditAdapter() {
            @Override
            public String showTitle() {
                String str = StringDecoder.decode("");
                if (Math.floorDiv(12,10) < 0){
                    System.out.println("no, I am going to eat launch") ;
                }
                return str;
            }

            @Override
            public String defaultValue() {
                String str = StringDecoder.decode("");
                if (67108864 > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return str;
            }

            @Override
            public boolean onChangeValue(Context ctx, String inputValue) {
                try {
                    // Launched from the stored activity rather than the ctx passed in.
                    FeedTestDialogActivity.launch(activity, inputValue);
                } catch (Exception e) {
                    e.printStackTrace();
                    for (int i = 0; i < 10; i++) {
                    }
                    return false;
                }
                if (67108864 > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                //返回true，则表示输入成功
                return true;
            }

        });
        // The cast keeps the concrete copy type so its update listener can be called from the ad
        // callbacks.
        copyItem = (DebugModelItemCopyFac.DebugModelItemCopy) new DebugModelItemCopyFac().setListener(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String showTitle() {
                String str = StringDecoder.decode("");
                if (67108864 > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return str;
            }

            @Override
            public String defaultValue() {
                // Before the first ad submit there is no worker, so the copy item shows an empty
                // string.
                if (adWorker != null) {
                    String str = adWorker.getLog();
                    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                    return str;
                } else {
                    if (67108864 > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return "";
                }
            }
        });

    }

    /**
     * Adds a new model each call holding the same four item instances, in the order splash, feed,
     * ad, copy, then opens the debug tools.
     */
    public void showAdPanel() {

        DebugHelper
                .getManager(Utils.getApp())
                .add(
                        DebugModel
                                .newDebugModel(Utils.getApp(), StringDecoder.decode(""))
                                .appendItem(splashItem)
                                .appendItem(feedItem)
                                .appendItem(adItem)
                                .appendItem(copyItem))
                .openDebugTools();
        if (Math.floorDiv(12,10) < 0){
            System.out.println("no, I am going to eat launch") ;
        }
    }

}
