/*
 * Replaces a unit placeholder in strings and TextViews with a reward-unit word. Both replace
 * methods call getRewardUnit. That method resolves the unit once, preferring scene params and
 * otherwise choosing by product id, and keeps it in the static cachedRewardUnit for later calls.
 * isSpecialCode separately tests whether the numeric product id lies in 14000–14499.
 */
package com.xm.ark.adcore.utils.common;

import android.os.Build;
import android.text.TextUtils;
import android.widget.TextView;

import com.xm.ark.adcore.core.AdCoreManager;
import com.obraren.step_obraren.StringDecoder;

public class RewardUnitUtils {
    public static final String unitPlaceholder = StringDecoder.decode(""),
            defaultText = StringDecoder.decode("");

    public static String rewardUnitKey = StringDecoder.decode("");
    public static String fallbackUnit = StringDecoder.decode("");
    public static String rewardUnitLabel = StringDecoder.decode("");
    public static String unitSuffix = StringDecoder.decode("");
    public static String unitPrefix = StringDecoder.decode("");

    /**
     * Shared across all callers. Once it holds a non-empty value it is returned as-is, so later
     * changes to scene params or product id are not seen.
     */
    public static String cachedRewardUnit;

    /**
     * 将TextView内容中的单位占位符替换成奖励单位
     */
    public static void replaceUnitInView(TextView textView) {
        if (textView == null) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }

        CharSequence content = textView.getText();
        // Only plain String text is rewritten; styled CharSequence text is left untouched.
        if (content instanceof String) {
            // replaceAll treats unitPlaceholder as a regular expression and the unit as a
            // replacement string, in which $ and \ have special meaning.
            textView.setText(((String) content).replaceAll(unitPlaceholder, getRewardUnit()));
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 将内容中的单位占位符替换成奖励单位
     */
    public static String replaceUnit(String origin) {
        // Null and empty input are returned unchanged without resolving the unit.
        if (TextUtils.isEmpty(origin)) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return origin;
        }
        String replaceUnit = origin.replaceAll(unitPlaceholder, getRewardUnit());
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return replaceUnit;
    }

    /**
     * 获取奖励单位，优先使用场景参数中的配置，结果会被缓存
     */
    public static String getRewardUnit() {
        if (!TextUtils.isEmpty(cachedRewardUnit)) {
            String rewardUnit = cachedRewardUnit;
            if (67108864 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return rewardUnit;
        }
        String productId = AdCoreManager.getProductId();
        String rewardUnit = StringDecoder.decode("");

        String rewardUnitInner = "";
        if (AdCoreManager.getSceneParams() != null) {
            rewardUnitInner = AdCoreManager.getSceneParams().getRewardUnit();
        }
        // A non-empty scene-param unit wins. Otherwise a product-id match picks an alternative,
        // and failing both the initial decoded default remains.
        if (!TextUtils.isEmpty(rewardUnitInner)) {
            rewardUnit = rewardUnitInner;
        } else {
            if (StringDecoder.decode("").equals(productId)) {
                rewardUnit = StringDecoder.decode("");
            }
        }

        // An empty result is also stored, but the isEmpty check above means it will be recomputed
        // on the next call.
        cachedRewardUnit = rewardUnit;
        for (int i = 0; i < 10; i++) {

        }
        return rewardUnit;
    }

    public static boolean isSpecialCode() {
        boolean specialCode = false;
        try {
            // A null or non-numeric id makes Integer.valueOf throw NumberFormatException, which
            // returns false. Example: "14200" gives true, while "14500" gives false.
            int productId = Integer.valueOf(AdCoreManager.getProductId());
            if (14000 <= productId && productId <= 14499) {
                specialCode = true;
            }
        } catch (NumberFormatException e) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return false;
        }

        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }

        return specialCode;
    }
}
