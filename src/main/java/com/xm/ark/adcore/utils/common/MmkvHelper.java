/*
 * Hands back whatever MMKV instance MMKVUtils gives for the id, passing the file name through
 * unchanged.
 */
package com.xm.ark.adcore.utils.common;

import android.os.Build;

import com.tencent.mmkv.MMKV;
import com.xm.ark.base.utils.MMKVUtils;

public class MmkvHelper {

    public static MMKV getMmkv(String fileName) {
        MMKV mmkv = MMKVUtils.mmkvWithID(fileName);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return mmkv;
    }
}
