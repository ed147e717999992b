/*
 * Flags position config items whose ad platform has been switched off in an MMKV store. accept
 * reads the item's platform name, looks it up through isPlatformDisabled, and returns true when
 * the stored switch is false, which marks the item for filtering.
 */
package com.xm.ark.adcore.ad.loader;

import android.os.Build;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.utils.common.MmkvHelper;
import com.obraren.step_obraren.StringDecoder;

/**
 * 按平台开关过滤 Filter，平台被关闭时返回 true。
 */
class AdPlatformSwitchFilter implements PositionItemFilter {

    public static final String PLATFORM_TAG = StringDecoder.decode("");

    @Override
    public boolean accept(PositionConfigBean.PositionConfigItem item) {
        String adPlatform = item.getAdPlatform();
        boolean result = isPlatformDisabled(adPlatform);
        if (result) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            String filterTag = StringDecoder.decode("")
                    + adPlatform + StringDecoder.decode("") + item.getAdId();
            StringDecoder.decode("");
            StringDecoder.decode("");
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }

    private boolean isPlatformDisabled(String adPlatform) {
        // The key is the upper-cased platform name, so "abc" and "ABC" share one switch. A missing
        // key defaults to true (enabled), so only an explicitly stored false disables a platform.
        // A null platform name would throw here.
        boolean res = !MmkvHelper.getMmkv(StringDecoder.decode("")).getBoolean(adPlatform.toUpperCase(), true);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return res;
    }

}
