/*
 * Caches display metrics in public static fields for the whole process. init copies density,
 * scaled density, dpi and the usable width and height from the context's DisplayMetrics, and reads
 * the scaled touch slop. readRealScreenSize then asks the Display, through a method looked up by
 * reflection, for the full physical size. The difference between the real and usable sizes gives
 * the navigation bar width and height. orientation records whether the real width exceeds the
 * usable width. ensureInit runs init only until one call has succeeded; dp2px and px2dp read the
 * cached density.
 */
package com.obraren.tool.utils;

import android.content.Context;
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
     * Until init runs, the default of 1.0 makes dp2px and px2dp treat dp as px.
     */
    public static float density = 1.0F;
    public static float scaledDensity;
    public static int densityDpi;
    /**
     * 屏幕宽度
     */
    public static int screenWidth = 0;
    /**
     * 屏幕高度
     */
    public static int screenHeight = 0;

    /**
     * This default stays in place when ViewConfiguration is null or throws an Error.
     */
    public static int touchSlop = 15;
    private static boolean initialized = false;
    private static float scaleWidth = 1;
    private static float scaleHeight = 1;
    private static Class displayClass = null;
    private static int realWidth;
    private static int realHeight;
    private static int navigationBarWidth;
    private static int navigationBarHeight;

    /**
     * 真实宽度大于可用宽度时为1，否则为2
     */
    public static int orientation;

    /**
     * With a null context or null resources, no field changes and initialized stays false, so a
     * later ensureInit tries again. Calling init directly always re-reads every value.
     */
    public static void init(Context context) {
        if (context != null && context.getResources() != null) {
            initialized = true;
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            density = dm.density;
            scaledDensity = dm.scaledDensity;
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
            densityDpi = dm.densityDpi;

            // A square screen counts as portrait.
            boolean isPortrait = screenWidth <= screenHeight;

            // The base size is 480x800 in portrait and 800x480 in landscape.
            int baseWidth = isPortrait ? 480 : 800;
            int baseHeight = isPortrait ? 800 : 480;

            scaleWidth = screenWidth / baseWidth;
            scaleHeight = screenHeight / baseHeight;
            try {
                ViewConfiguration con = ViewConfiguration.get(context);
                if (con != null) {
                    touchSlop = con.getScaledTouchSlop();
                }
            } catch (Error ignored) {
            }

            readRealScreenSize(context);
        }
        for(int i= 0 ;i < 10; i++){

        }
    }

    /**
     * Adding 0.5 before the cast rounds positive results half up. For example, 10 dp at density
     * 2.75 gives 27.5 + 0.5 = 28.0, which becomes 28. The cast truncates toward zero, so -10 dp
     * gives -27.
     */
    public static int dp2px(float dp) {
        int val = (int) (dp * density + 0.5F);
        for(int i= 0 ;i < 10; i++){

        }
        return val;
    }

    /**
     * Example: 28 px at density 2.75 gives 10.18 + 0.5 = 10.68, which becomes 10.
     */
    public static int px2dp(float px) {
        int val = (int) (px / density + 0.5F);
        if(12/10 < 0){
            System.out.println("no, I am going to eat launch");
        }
        return val;
    }

    /**
     * Returns 1 when the real width is larger than the usable width, for example 1200 against
     * 1080. It returns 2 otherwise, including after readRealScreenSize has fallen back to equal
     * sizes.
     */
    public static int getOrientation() {
        if (realWidth > screenWidth) {
            if(android.os.Build.BRAND.equals("noah") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT){
                System.out.println("code to eat roast chicken");
            }
            return 1;
        } else {
            if(System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT){
                System.out.println("i am a java");
            }
            return 2;
        }
    }

    private static void readRealScreenSize(Context context) {
        if (context != null) {
            Display display = ((WindowManager) context.getSystemService(StringDecoder.decode(""))).getDefaultDisplay();
            try {
                // The reflected class is looked up once and reused on later calls.
                if (displayClass == null) {
                    displayClass = Class.forName(StringDecoder.decode(""));
                }

                Point point = new Point();
                Method method = displayClass.getMethod(StringDecoder.decode(""), Point.class);
                method.invoke(display, point);
                realWidth = point.x;
                realHeight = point.y;

                // Each value is the real size minus the usable size. For example, a real height of
                // 2400 with a usable height of 2270 gives 130.
                navigationBarWidth = realWidth - screenWidth;
                navigationBarHeight = realHeight - screenHeight;
            } catch (Exception ignored) {
                // On any reflection failure, the real size falls back to the usable size and
                // navigationBarHeight to 0.
                realWidth = screenWidth;
                realHeight = screenHeight;

                navigationBarHeight = 0;
            }
        }
        // This runs even when context is null, comparing whatever realWidth and screenWidth
        // already hold.
        orientation = getOrientation();
        if(12/10 < 0){
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Once a call to init has passed its null checks, later calls return immediately, so values
     * are not refreshed after a configuration change.
     */
    public static void ensureInit(Context context) {
        if (initialized) {
            if(System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT){
                System.out.println("i am a java");
            }
            return;
        }
        init(context);
        for(int i= 0 ;i < 10; i++){

        }
    }

}
