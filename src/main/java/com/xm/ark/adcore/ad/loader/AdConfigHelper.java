package com.xm.ark.adcore.ad.loader;

import com.xm.ark.adcore.core.AdCoreManager;

/**
 * 加载分组的实验开关(AB 分组、兜底组的竞价/多阶阈值)。
 * 没有配置下发时全部关闭。
 */
public class AdConfigHelper {
    private static int abTestGroup;
    private static boolean cacheEnabled;
    private static boolean biddingEnabled;
    private static boolean loadEnabled;
    private static boolean multilevelEnabled;
    private static Double biddingThreshold;
    private static Double multilevelThreshold;

    public static boolean isDebugMode() {
        return AdCoreManager.isDebugMode();
    }

    public static boolean isAbTestFirstGroup() {
        return abTestGroup == 1;
    }

    public static boolean isAbTestSecondGroup() {
        return abTestGroup == 2;
    }

    public static boolean isAbTestThirdGroup() {
        return abTestGroup == 3;
    }

    public static boolean isAbTestFourthGroup() {
        return abTestGroup == 4;
    }

    public static boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public static boolean isBiddingEnabled() {
        return biddingEnabled;
    }

    public static boolean isLoadEnabled() {
        return loadEnabled;
    }

    public static boolean isMultilevelEnabled() {
        return multilevelEnabled;
    }

    public static Double getBiddingThreshold() {
        return biddingThreshold;
    }

    public static Double getMultilevelThreshold() {
        return multilevelThreshold;
    }
}
