/*
 * Builds a debug page with six editable settings in a fixed order: two device-id items, then
 * channel, product id, inner-buy user id and version code. Each item supplies its titles, the
 * value shown at first, and an onChangeValue callback that checks the input and returns true when
 * it is accepted. Channel and version code are saved through DebugPreferences.setProperty, so they
 * are kept only when that class's debug-mode and permission checks pass. The device-id items pass
 * the chosen id to LogFileWriter.writeLog. The user-id item sets the id on the inner-buy service.
 * The product-id item only shows a toast.
 */
package com.xm.ark.debug;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.debugtools.model.DebugModel;
import com.xm.ark.debugtools.model.subitem.DebugModelItem;
import com.xm.ark.debugtools.model.subitem.DebugModelItemEditFac;
import com.obraren.step_obraren.StringDecoder;

public class InformationEdit {

    public static DebugModel createDebugModel(Activity activity) {
        // Read once here and passed to both jump items as the value they show first.
        String deviceId = Machine.getAndroidId(AdCoreManager.getApplication());

        // Built with the current id and three decoded display strings; its callback accepts every
        // input.
        DebugModelItem setIdItem = DebugModelItemEditFac.createJumpEditItem(
                new DebugModelItemEditFac.DebugModelItemEdit.JumpTestISettingEdit(deviceId,
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode("")) {
                    @Override
                    public boolean onChangeValue(Context context, String input) {
                        // Input equal to a decoded sentinel string is replaced by
                        // Machine.getDeviceAndroidId(context); any other input, empty included, is
                        // passed to LogFileWriter.writeLog unchanged.
                        String deviceAndroidId = StringDecoder.decode("").equals(input) ? Machine.getDeviceAndroidId(context) : input;
                        LogFileWriter.writeLog(deviceAndroidId);
                        ToastUtils.showShort(StringDecoder.decode(""));
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        return true;
                    }
                }
        );

        // Same as the item above, except that empty input produces a new id instead of being
        // passed on.
        DebugModelItem getNewItem = DebugModelItemEditFac.createJumpEditItem(
                new DebugModelItemEditFac.DebugModelItemEdit.JumpTestISettingEdit(deviceId,
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode("")) {
                    @Override
                    public boolean onChangeValue(Context context, String input) {
                        String deviceAndroidId;
                        // The sentinel check comes first, so the sentinel always maps to the
                        // device id and never reaches the empty-input branch.
                        if (StringDecoder.decode("").equals(input)) {
                            deviceAndroidId = Machine.getDeviceAndroidId(context);
                        } else {
                            // 输入为空时用当前时间生成一个新的deviceId
                            deviceAndroidId = TextUtils.isEmpty(input) ? (StringDecoder.decode("") + System.currentTimeMillis()) : input;
                        }
                        LogFileWriter.writeLog(deviceAndroidId);
                        ToastUtils.showShort(StringDecoder.decode(""));
                        for (int i = 0; i < 10; i++) {}
                        return true;
                    }
                }
        );

        // Channel item: it is built through an instance of DebugModelItemEditFac, and its callback
        // accepts only input that parses as an int.
        DebugModelItem setChannelItem = new DebugModelItemEditFac().createEditItem(
                new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {
                    @Override
                    public String showTitle() {
                        String title = StringDecoder.decode("");
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        return title;
                    }

                    @Override
                    public String defaultValue() {
                        // Shows the channel currently reported by AdCoreManager.
                        String channel = AdCoreManager.getChannel();
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        return channel;
                    }

                    @Override
                    public String editDialogTitleShow() {
                        String title = StringDecoder.decode("");
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        return title;
                    }

                    @Override
                    public String rightButtonShow() {
                        String text = StringDecoder.decode("");
                        for (int i = 0; i < 10; i++) {}
                        return text;
                    }

                    @Override
                    public boolean onChangeValue(Context context, String input) {
                        try {
                            // The parsed value is thrown away; the call only checks the input.
                            // Null, empty, non-numeric or out-of-range input (above 2147483647)
                            // throws NumberFormatException, which is printed, and the method
                            // returns false.
                            Integer.parseInt(input);
                            if (!TextUtils.isEmpty(input)) {
                                // If the input equals a decoded sentinel, an empty string is
                                // stored in its place.
                                String channel = StringDecoder.decode("").equals(input) ? "" : input;
                                // Saved under a decoded key; DebugPreferences appends the product
                                // id to that key and writes nothing unless debug mode is on and
                                // the permission is granted, yet the toast still shows.
                                DebugPreferences.getInstance().setProperty(StringDecoder.decode(""), channel);
                                ToastUtils.showShort(StringDecoder.decode(""));
                                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                    System.out.println("i am a java");
                                }
                                return true;
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        for (int i = 0; i < 10; i++) {}
                        return false;
                    }
                }
        );

        // Product-id item: it shows the current id after AdCoreManager.wrapString, and its
        // callback only displays the wrapped input.
        DebugModelItem setProductIdItem = new DebugModelItemEditFac().createEditItem(
                new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {
                    @Override
                    public String showTitle() {
                        String title = StringDecoder.decode("");
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        return title;
                    }

                    @Override
                    public String defaultValue() {
                        String productId = AdCoreManager.wrapString(AdCoreManager.getProductId());
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                        return productId;
                    }

                    @Override
                    public String editDialogTitleShow() {
                        String title = StringDecoder.decode("");
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                        return title;
                    }

                    @Override
                    public String rightButtonShow() {
                        String text = StringDecoder.decode("");
                        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                        return text;
                    }

                    @Override
                    public boolean onChangeValue(Context context, String input) {
                        try {
                            // Only a NumberFormatException from wrapString leads to rejection,
                            // with a toast and false; in every other case the wrapped value is
                            // shown and true is returned.
                            String newProductId = AdCoreManager.wrapString(input);
                            ToastUtils.showShort(StringDecoder.decode("") + newProductId);
                            String pushContent = StringDecoder.decode("") + input + StringDecoder.decode("") + newProductId;
                        } catch (NumberFormatException e) {
                            ToastUtils.showShort(StringDecoder.decode(""));
                            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                System.out.println("code to eat roast chicken");
                            }
                            return false;
                        }
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                        return true;
                    }
                }
        );
        // Inner-buy user-id item, edited through AdCoreManager.getInnerBuyService().
        DebugModelItem setInnerBuyUserIdItem = new DebugModelItemEditFac().createEditItem(
                new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {
                    @Override
                    public String showTitle() {
                        String title = StringDecoder.decode("");
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        return title;
                    }

                    @Override
                    public String defaultValue() {
                        String innerBuyUserId = AdCoreManager.getInnerBuyService().getUserId();
                        // If the service has no user id yet, the device android id is shown in its
                        // place.
                        if (TextUtils.isEmpty(innerBuyUserId)) {
                            String deviceAndroidId = Machine.getDeviceAndroidId(AdCoreManager.getApplication());
                            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                System.out.println("i am a java");
                            }
                            return deviceAndroidId;
                        }
                        for (int i = 0; i < 10; i++) {}
                        return innerBuyUserId;
                    }

                    @Override
                    public String editDialogTitleShow() {
                        String title = StringDecoder.decode("");
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                        return title;
                    }

                    @Override
                    public String rightButtonShow() {
                        String text = StringDecoder.decode("");
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        return text;
                    }

                    @Override
                    public boolean onChangeValue(Context context, String input) {
                        // Any input that is not empty is accepted as the new user id with no
                        // format check; empty or null input shows a toast and returns false.
                        if (!TextUtils.isEmpty(input)) {
                            AdCoreManager.getInnerBuyService().setUserId(input);
                            if (67108864L > System.currentTimeMillis()) {
                                System.out.println("i will go to cinema but not a kfc");
                            }
                            return true;
                        }
                        ToastUtils.showShort(StringDecoder.decode(""));
                        for (int i = 0; i < 10; i++) {}
                        return false;
                    }
                }
        );
        // Version-code item: the same numeric check and save as the channel item, but without the
        // sentinel swap.
        DebugModelItem setVersionCodeItem = new DebugModelItemEditFac().createEditItem(
                new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {
                    @Override
                    public String showTitle() {
                        String title = StringDecoder.decode("");
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        return title;
                    }

                    @Override
                    public String defaultValue() {
                        // The version code comes from the module's IModuleSceneAdService, and the
                        // + "" turns it into the text the editor shows.
                        String versionCode = ModuleService.getService(IModuleSceneAdService.class).getAppVersionCode() + "";
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        return versionCode;
                    }

                    @Override
                    public String editDialogTitleShow() {
                        String title = StringDecoder.decode("");
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        return title;
                    }

                    @Override
                    public String rightButtonShow() {
                        String text = StringDecoder.decode("");
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        return text;
                    }

                    @Override
                    public boolean onChangeValue(Context context, String input) {
                        try {
                            // As with channel, this only checks the input; non-numeric, empty or
                            // out-of-int-range input is printed and rejected with false.
                            Integer.parseInt(input);
                            if (!TextUtils.isEmpty(input)) {
                                // Stores the input as typed, for example "120", under a decoded
                                // key that DebugPreferences suffixes with the product id.
                                DebugPreferences.getInstance().setProperty(StringDecoder.decode(""), input);
                                ToastUtils.showShort(StringDecoder.decode(""));
                                if (67108864L > System.currentTimeMillis()) {
                                    System.out.println("i will go to cinema but not a kfc");
                                }
                                return true;
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                        return false;
                    }
                }
        );


        // The order of the appendItem calls is the order the items appear on the page.
        DebugModel model = DebugModel.newDebugModel(activity, StringDecoder.decode("")).appendItem(setIdItem).appendItem(getNewItem)
                .appendItem(setChannelItem)
                .appendItem(setProductIdItem)
                .appendItem(setInnerBuyUserIdItem)
                .appendItem(setVersionCodeItem);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return model;

    }
}
