/*
 * Converts between dp and pixels by multiplying or dividing by the display density, adding 0.5
 * before the int cast so positive results round to the nearest pixel.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class DensityUtils {
    public static int dpToPx(Context context, double dp) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // At density 2.75, 10 dp gives 27.5 + 0.5 = 28.0, cast to 28 px.
        return (int) (dm.density * dp + 0.5);
    }

    /**
     * Read once per instance from the system metrics rather than from a Context.
     */
    public float density = Resources.getSystem().getDisplayMetrics().density;

    /**
     * dip转为PX
     */
    public int dipToPixels(float dipValue) {
        return (int) (dipValue * density + 0.5f);
    }


    /** 根据手机的分辨率从 dp 的单位 转成为 px(像素) */
    public static int dpToPx(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /** 根据手机的分辨率从 px(像素) 的单位 转成为 dp */
    public static float pxToDp(int pxValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (pxValue / scale);
    }
}
