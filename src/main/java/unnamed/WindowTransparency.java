package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;

// Makes an activity's window see-through: a transparent background, and the given status and navigation bar colours.
public class WindowTransparency {

    public static void apply(Activity activity, boolean transparent, int statusBarColor, int navigationBarColor) {
        Window window = activity.getWindow();
        if (transparent) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        window.setStatusBarColor(statusBarColor == 0 ? Color.TRANSPARENT : statusBarColor);
        window.setNavigationBarColor(navigationBarColor == 0 ? Color.TRANSPARENT : navigationBarColor);
    }
}
