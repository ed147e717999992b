/*
 * Builds GradientDrawable backgrounds with the same corner radius on all four corners, either
 * filled or outlined.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

public class RoundedDrawables {
    public static GradientDrawable createRoundedBackground(int radius, int color, boolean isFullFilled, int borderWidth) {
        float[] roundRadius = new float[]{radius, radius, radius, radius,
                radius, radius, radius, radius};
        GradientDrawable drawable = new GradientDrawable();
        //添加圆角
        drawable.setCornerRadii(roundRadius);
        // Filled mode paints the color with no stroke; outline mode stays transparent and draws a
        // borderWidth stroke in the color.
        drawable.setColor(isFullFilled ? color : Color.TRANSPARENT);
        drawable.setStroke(isFullFilled ? 0 : borderWidth, color);
        return drawable;
    }
}
