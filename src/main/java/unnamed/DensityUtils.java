package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

public final class DensityUtils {
    public static int dpToPx(Context context, double dp) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return (int) (dm.density * dp + 0.5);
    }
}
