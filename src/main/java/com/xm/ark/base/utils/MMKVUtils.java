package com.xm.ark.base.utils;

import com.tencent.mmkv.MMKV;

/**
 * MMKV 实例获取
 */
public class MMKVUtils {

    public static MMKV mmkvWithID(String mmapID) {
        return MMKV.mmkvWithID(mmapID, MMKV.MULTI_PROCESS_MODE);
    }
}
