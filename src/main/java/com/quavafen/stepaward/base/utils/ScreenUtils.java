/*
 * Caches display metrics in static fields. The static block takes density from system resources,
 * so dp2px and px2dp work before init. init fills in the remaining metrics and touch slop, then
 * calls loadDisplaySize. loadDisplaySize invokes a display method by reflection to get the real
 * size, stores the difference from the usable size as navigation bar sizes, and sets layoutMode.
 * initIfNeeded makes init run only until it has once succeeded with a non-null context.
 */
package com.quavafen.stepaward.base.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Method;

public class ScreenUtils {
    /**
     * Starts at 1.0 and is replaced by the static block when system resources are available.
     */
    public static float density = 1.0f;
    public static float scaledDensity;
    public static int screenWidth;
    public static int screenHeight;
    public static int densityDpi;
    public static int layoutMode;
    /**
     * Set only when init receives a context that has resources; initIfNeeded relies on it.
     */
    private static boolean initialized;
    private static float widthScale = 1.0f;
    private static float heightScale = 1.0f;
    public static int touchSlop = 15;
    private static int navigationBarWidth;
    private static int navigationBarHeight;
    private static int realWidth;
    private static int realHeight;
    /**
     * Cached after the first successful Class.forName, so later calls reuse the class.
     */
    private static Class displayClass;

    static {
        Resources system = Resources.getSystem();
        if (system != null) {
            density = system.getDisplayMetrics().density;
        }
    }

    public static void init(Context context) {
        if (context != null && context.getResources() != null) {
            initialized = true;
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            density = displayMetrics.density;
            scaledDensity = displayMetrics.scaledDensity;
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;
            densityDpi = displayMetrics.densityDpi;
            boolean isLandscape = screenWidth > screenHeight;
            // The reference size is 480x800 in portrait, with the two sides swapped in landscape.
            int refHeight = isLandscape ? 480 : 800;
            int refWidth = isLandscape ? 800 : 480;
            // Integer division happens before the conversion to float, so 1080/480 gives 2 and
            // widthScale is 2.0 rather than 2.25.
            widthScale = screenWidth / refWidth;
            heightScale = screenHeight / refHeight;

            try {
                ViewConfiguration configuration = ViewConfiguration.get(context);
                if (configuration != null) {
                    touchSlop = configuration.getScaledTouchSlop();
                }
            } catch (Error error) {
            }

            loadDisplaySize(context);
        }

        if (android.os.Build.BRAND.equals("noah") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }


    public static int dp2px(float dp) {
        // Adding 0.5 before the cast rounds positive values: density 2.75 and 10 dp give 27.5 +
        // 0.5, which becomes 28.
        int r = (int) (density * dp + 0.5f);

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }

        return r;
    }

    public static int px2dp(float px) {
        // Rounds the same way: 100 px at density 3 gives 33.33 + 0.5, which becomes 33.
        int r = (int) (px / density + 0.5f);

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }

        return r;
    }

    public static int getLayoutMode() {
        int layoutMode2;
        // Returns 1 when the real width exceeds the usable width, else 2; before loadDisplaySize
        // runs, realWidth is 0, so the result is 2.
        if (realWidth > screenWidth) {
            if (0x4000000 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            layoutMode2 = 1;
        } else {
            for (int i = 0; i < 10; i++) {
            }
            layoutMode2 = 2;
        }
        return layoutMode2;
    }

    private static void loadDisplaySize(Context context) {
        if (context != null) {
            Display defaultDisplay = ((WindowManager) context.getSystemService(StringDecoder.decode(""))).getDefaultDisplay();
            try {
                if (displayClass == null) {
                    displayClass = Class.forName(StringDecoder.decode(""));
                }

                Method declaredMethod = displayClass.getMethod(StringDecoder.decode(""), new Class[]{Point.class});
                Point point = new Point();
                // The reflected method fills the Point in place.
                declaredMethod.invoke(defaultDisplay, new Object[]{point});
                realWidth = point.x;
                realHeight = point.y;

                navigationBarWidth = realWidth - screenWidth;
                navigationBarHeight = realHeight - screenHeight;
            } catch (Exception e) {
                // Any reflection failure falls back to the usable size; navigationBarWidth keeps
                // its previous value.
                realWidth = screenWidth;
                realHeight = screenHeight;

                navigationBarHeight = 0;
            }
        }

        // Runs even when context is null, using whatever sizes are already stored.
        layoutMode = getLayoutMode();

        if (android.os.Build.BRAND.equals("noah") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }


    public static void initIfNeeded(Context context) {
        // Once initialized is set, later calls ignore the given context.
        if (initialized) {
            if (0x4000000 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }

            return;
        }

        init(context);

        if (android.os.Build.BRAND.equals("noah") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
