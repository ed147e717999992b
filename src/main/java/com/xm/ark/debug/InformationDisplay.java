/*
 * Builds the debug-panel model that lists device, channel, user and environment details. Most
 * items come from `createDebugItem`, which fixes the value when the model is created. A few items
 * compute their value inside `defaultValue` instead, either to read the user service then or to
 * substitute a fallback when data is missing. Items are appended in a display order that differs
 * from the order in which they are created.
 */
package com.xm.ark.debug;

import android.app.Activity;
import android.os.Build;

import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.net.NetUtil;
import com.xm.ark.debugtools.model.DebugModel;
import com.xm.ark.debugtools.model.subitem.DebugModelItem;
import com.xm.ark.debugtools.model.subitem.DebugModelItemCopyFac;
import com.xm.ark.deviceActivate.DeviceActivateBean;
import com.xm.ark.deviceActivate.DeviceActivateManager;
import com.obraren.step_obraren.StringDecoder;

/**
 * 渠道信息展示
 */
class InformationDisplay {

    static DebugModel createDebugModel(Activity activity) {
        // The channel value is read now and stored in the item, so later channel changes are not
        // reflected.
        final DebugModelItem channelItem = createDebugItem(AdCoreManager.getChannel(), StringDecoder.decode(""));
        final String deviceKey;
        // The title depends on whether the two Android-ID lookups return equal strings. The value
        // shown below is always `getAndroidId` either way.
        if (Machine.getAndroidId(AdCoreManager.getApplication()).equals(Machine.getDeviceAndroidId(AdCoreManager.getApplication()))) {
            deviceKey = StringDecoder.decode("");
        } else {
            deviceKey = StringDecoder.decode("");
        }
        final DebugModelItem deviceCode = createDebugItem(Machine.getAndroidId(AdCoreManager.getApplication()), deviceKey);

        // Unlike the `createDebugItem` entries, this item queries the user service each time
        // `defaultValue` runs.
        final DebugModelItem ipItem = new DebugModelItemCopyFac()
                .create(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
                    @Override
                    public String defaultValue() {
                        WxUserLoginResult loginResult = ModuleService.getService(IUserService.class).getWxUserInfo();
                        // With no logged-in WeChat user, a fixed decoded fallback is returned
                        // instead of IP and city.
                        if (loginResult == null) {
                            if (Math.floorDiv(12, 10) < 0) {
                                System.out.println("no, I am going to eat launch");
                            }
                            return StringDecoder.decode("");
                        }
                        String s = loginResult.getCurrentIp() + "\n" + loginResult.getCurrentCity();
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                        return s;
                    }

                    @Override
                    public String showTitle() {
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        return StringDecoder.decode("");
                    }
                });

        final DebugModelItem oaidItem = createDebugItem(AdCoreManager.getDeviceIdInfo().getOaid(), StringDecoder.decode(""));
        final DebugModelItem cdidItem = createDebugItem(AdCoreManager.getDeviceIdInfo().getCdid(), StringDecoder.decode(""));
        // This entry always has an empty value, whatever the device reports.
        final DebugModelItem zdidItem = createDebugItem("", StringDecoder.decode(""));
        final DebugModelItem pheadItem = createDebugItem(AdCoreManager.buildPheadJson(activity), StringDecoder.decode(""));
        // The activation bean is read once here and shared by the next three items. They all show
        // this snapshot, and each falls back to a decoded string if it is null.
        DeviceActivateBean deviceActivateBean = DeviceActivateManager.getInstance().getActivateBean();
        final DebugModelItem isNatureItem = new DebugModelItemCopyFac()
                .create(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
                    @Override
                    public String defaultValue() {
                        String result;
                        if (deviceActivateBean == null) {
                            result = StringDecoder.decode("");
                        } else {
                            // `String.valueOf` turns the channel flag into its text form, "true"
                            // or "false".
                            result = String.valueOf(deviceActivateBean.isNatureChannel);
                        }
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        return result;
                    }

                    @Override
                    public String showTitle() {
                        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                        return StringDecoder.decode("");
                    }
                });

        final DebugModelItem naturalCodeItem = new DebugModelItemCopyFac()
                .create(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
                    @Override
                    public String defaultValue() {
                        String result;
                        if (deviceActivateBean == null) {
                            result = StringDecoder.decode("");
                        } else {
                            // The field is returned as it is. If it is null, the item's value is
                            // null.
                            result = deviceActivateBean.activityChannel;
                        }
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                        return result;
                    }

                    @Override
                    public String showTitle() {
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        return StringDecoder.decode("");
                    }
                });

        final DebugModelItem winningReason = new DebugModelItemCopyFac()
                .create(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
                    @Override
                    public String defaultValue() {
                        String result;
                        if (deviceActivateBean == null) {
                            result = StringDecoder.decode("");
                        } else {
                            result = deviceActivateBean.winningIdea;
                        }
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        return result;
                    }

                    @Override
                    public String showTitle() {
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        return StringDecoder.decode("");
                    }
                });

        // The number is converted with `String.valueOf`, so zero shows as "0".
        final DebugModelItem mustangItem = createDebugItem(String.valueOf(AdCoreManager.getMustangUserNum()), StringDecoder.decode(""));
        final DebugModelItem productIdItem = createDebugItem(AdCoreManager.wrapString(AdCoreManager.getProductId()), StringDecoder.decode(""));
        // Each yes/no check picks one of two decoded strings, using the result read now.
        final DebugModelItem vpnItem = createDebugItem(NetUtil.isVPN() ? StringDecoder.decode("") : StringDecoder.decode(""), StringDecoder.decode(""));
        final DebugModelItem isOpenDevelopItem = createDebugItem(Machine.isOpenDevelopmentSettings(AdCoreManager.getApplication()) ? StringDecoder.decode("") : StringDecoder.decode(""), StringDecoder.decode(""));
        final DebugModelItem isOpenUSBItem = createDebugItem(Machine.isOpenUsbDebug(AdCoreManager.getApplication()) ? StringDecoder.decode("") : StringDecoder.decode(""), StringDecoder.decode(""));
        final double[] ds = Machine.getLocation(AdCoreManager.getApplication());
        // When a location is returned, the code expects at least two elements, latitude-first by
        // index. Example: {30.5, 120.1} gives "30.5" + decoded string + "120.1". A null array
        // gives the fallback text.
        final DebugModelItem locationItem = createDebugItem(ds == null ? StringDecoder.decode("") : ds[0] + StringDecoder.decode("") + ds[1], StringDecoder.decode(""));
        // Append order sets the display order. The device code comes first, and the channel is
        // sixth even though it is created first.
        DebugModel infoModel = DebugModel.newDebugModel(activity, StringDecoder.decode(""))
                .appendItem(deviceCode)
                .appendItem(ipItem)
                .appendItem(oaidItem)
                .appendItem(cdidItem)
                .appendItem(zdidItem)
                .appendItem(channelItem)
                .appendItem(pheadItem)
                .appendItem(isNatureItem)
                .appendItem(naturalCodeItem)
                .appendItem(winningReason)
                .appendItem(mustangItem)
                .appendItem(productIdItem)
                .appendItem(vpnItem)
                .appendItem(isOpenDevelopItem)
                .appendItem(isOpenUSBItem)
                .appendItem(locationItem)
                ;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return infoModel;
    }

    /**
     * The value and title are captured when the item is created, so the item always shows this
     * snapshot rather than re-reading the source.
     */
    private static DebugModelItem createDebugItem(final String value, final String title) {
        DebugModelItem debugModelItem = new DebugModelItemCopyFac()
                .create(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
                    @Override
                    public String defaultValue() {
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        return value;
                    }

                    @Override
                    public String showTitle() {
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                        return title;
                    }
                });
        for (int i = 0; i < 10; i++) {

        }
        return debugModelItem;
    }
}
