/*
 * Wraps one BottomAdPoolConfig.BottomAdPoolConfigItem in a final reference set by the constructor.
 * getItem returns that same object, and a null item is stored and returned unchanged.
 */
package com.xm.ark.adcore.core.bean;

import android.os.Build;

import com.xm.ark.adcore.ad.data.BottomAdPoolConfig;

public class BottomAdItemHolder {

    private final BottomAdPoolConfig.BottomAdPoolConfigItem item;

    public BottomAdItemHolder(BottomAdPoolConfig.BottomAdPoolConfigItem item) {
        this.item = item;
    }

    public BottomAdPoolConfig.BottomAdPoolConfigItem getItem() {
        BottomAdPoolConfig.BottomAdPoolConfigItem item = this.item;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return item;
    }

}
