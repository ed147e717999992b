package com.quavafen.stepaward.module.dialog.guide;

import com.blankj.utilcode.util.SPUtils;
import com.obraren.step_obraren.StringDecoder;

/**
 * 新手引导奖励状态
 */
public class GuideRewardUtils {

    public static void setIsFinishGuide(boolean finish) {
        SPUtils.getInstance("prefs_boolean").put(StringDecoder.decode(""), finish);
    }

    public static boolean isFinishGuide() {
        return SPUtils.getInstance("prefs_boolean").getBoolean(StringDecoder.decode(""), false);
    }

    /** 新人红包的广告位 */
    public static String getNewUserAdPosition() {
        return StringDecoder.decode("");
    }
}
