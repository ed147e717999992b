/*
 * Saves a category's privacy text in the background. It reads a JSON array of PrivacyConfigBean
 * from an asset, finds the first bean whose categoryIn equals the argument, formats that bean's
 * categoryOut and content into one string, and stores it in MMKV.
 */
package com.xm.ark.privacyAgreement;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ResourceUtils;
import com.xm.ark.adcore.utils.common.MmkvHelper;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.xm.ark.deviceActivate.DeviceActivateConfig;
import com.xm.ark.privacyAgreement.bean.PrivacyConfigBean;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

public class PrivacyConfigStore {

    public static void saveConfigForCategory(final String categoryIn) {
        // Limited mode and an empty category both return before any background work is queued.
        if (DeviceActivateConfig.getInstance().isLimitedMode()) {
            return;
        }

        if (TextUtils.isEmpty(categoryIn)) {
            return;
        }

        // The asset read and parse run on a CommonCachedExecutors thread, so the call returns at
        // once and the caller is not told when the value is stored.
        CommonCachedExecutors.runInThread(() -> {
            // 获取assets中配置
            String assetString = ResourceUtils.readAssets2String(StringDecoder.decode(""));
            // If the asset cannot be read, nothing is stored and any earlier value stays.
            if (assetString != null) {
                try {
                    // A parse failure is caught below and printed. Null beans are skipped, and if
                    // no bean matches, the stored value is left unchanged.
                    List<PrivacyConfigBean> configBeans = JSON.parseArray(assetString, PrivacyConfigBean.class);
                    for (PrivacyConfigBean bean : configBeans) {
                        if (bean == null) {
                            continue;
                        }
                        if (categoryIn.equals(bean.categoryIn)) {
                            String content = String.format(StringDecoder.decode(""),
                                    bean.categoryOut,
                                    bean.content);
                            MmkvHelper.getMmkv(StringDecoder.decode(""))
                                    .encode(StringDecoder.decode(""), content);
                            // Only the first matching bean is stored; later beans with the same
                            // categoryIn are ignored.
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
