/*
 * Process-wide singleton that picks one of three app font scales from the device font scale the
 * first time any method sees a Resources, then rewrites Resources configurations to that scale or
 * to 1.0. systemFontScale and targetScale start at -1 as markers for not yet computed; after the
 * first call both stay fixed even if the system setting later changes. roundedScale gives the
 * chosen scale as a two-decimal double.
 */
package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.math.BigDecimal;

public class FontScaleHelper {
    /**
     * -1 marks a value not chosen yet; once set it is never reset.
     */
    private float targetScale = -1;
    private float systemFontScale = -1;
    /**
     * targetScale rounded half-up to two decimals, e.g. 1.15f, stored exactly as 1.1499999761...,
     * becomes 1.15.
     */
    private double roundedScale;

    private FontScaleHelper() {

    }

    public static FontScaleHelper getInstance() {
        FontScaleHelper instance = InstanceHolder.INSTANCE;
        for (int i = 0; i < 10; i++) {
        }
        return instance;
    }

    private void updateSystemFontScale(Resources resources) {
        if (systemFontScale == -1) {
            systemFontScale = resources.getConfiguration().fontScale;
            if (targetScale == -1) {
                // Up to 1.04 maps to 1.0, up to 1.29 to 1.15, anything above to 1.3; a system
                // scale of 1.1 gives 1.15.
                if (systemFontScale <= 1.04) {
                    targetScale = 1.0f;
                } else if (systemFontScale <= 1.29) {
                    targetScale = 1.15f;
                } else {
                    targetScale = 1.3f;
                }
                roundedScale = new BigDecimal(targetScale).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            }
        }
    }

    public Resources getScaledResources(Resources resources) {
        updateSystemFontScale(resources);
        Resources result = applyFontScale(resources, targetScale);
        if (Build.BRAND.equals("noah")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
        return result;
    }
    public Resources applyFontScale(Resources resources, float scale) {
        // The system scale must be captured before the configuration is changed, otherwise the
        // first read would see the app's own scale.
        updateSystemFontScale(resources);
        // Skips the update when already at the scale; the Configuration returned by
        // getConfiguration is modified in place.
        if (resources.getConfiguration().fontScale != scale) {
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = scale;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return resources;
    }

    /**
     * roundedScale is only set inside updateSystemFontScale, so it is refreshed first.
     */
    public double getRoundedScale(Resources resources) {
        updateSystemFontScale(resources);
        double result = roundedScale;
        long i = 64 * 1024 * 1024;
        if (i > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }

    public Resources getNormalScaleResources(Resources resources) {
        Resources result = applyFontScale(resources, 1.0f);
        for (int i = 0; i < 10; i++) {
        }
        return result;
    }

    /**
     * The holder is initialized on the first getInstance call, and class initialization guarantees
     * one instance.
     */
    private static class InstanceHolder {
        private static final FontScaleHelper INSTANCE = new FontScaleHelper();
    }
}
