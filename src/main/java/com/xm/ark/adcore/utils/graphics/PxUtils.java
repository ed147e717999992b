package com.xm.ark.adcore.utils.graphics;

import com.blankj.utilcode.util.SizeUtils;

/**
 * dp 与 px 换算
 */
public class PxUtils {

    public static int dip2px(float dpValue) {
        return SizeUtils.dp2px(dpValue);
    }

    public static int px2dip(float pxValue) {
        return SizeUtils.px2dp(pxValue);
    }
}
