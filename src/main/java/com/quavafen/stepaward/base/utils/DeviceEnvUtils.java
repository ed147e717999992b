/*
 * Checks whether a network is connected, sorts the ROM into numeric types by looking for marker
 * system properties, and sets a view's height from a dimension resource found by reflection.
 * getRomType reads properties through the reflective getSystemProperty on Android 8.0 and later,
 * and loads a properties file under the system root directory on older releases. The two paths
 * test the key groups in different orders. The dimension pixel size is cached in a static field,
 * where -1 means it is not yet resolved.
 */
package com.quavafen.stepaward.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.obraren.step_obraren.StringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Properties;

public class DeviceEnvUtils {

    /**
     * Decoded once at class load; in getRomType, keys I, J and K lead to 3, keys A, B and C lead
     * to 2, and key D containing E, or keys F, G and H, lead to 5.
     */
    private static final String romKeyA = StringDecoder.decode("");
    private static final String romKeyB = StringDecoder.decode("");
    private static final String romKeyC = StringDecoder.decode("");
    private static final String romKeyD = StringDecoder.decode("");
    private static final String romKeyE = StringDecoder.decode("");
    private static final String romKeyF = StringDecoder.decode("");
    private static final String romKeyG = StringDecoder.decode("");
    private static final String romKeyH = StringDecoder.decode("");
    private static final String romKeyI = StringDecoder.decode("");
    private static final String romKeyJ = StringDecoder.decode("");
    private static final String romKeyK = StringDecoder.decode("");
    private static final String romKeyL = StringDecoder.decode("");

    private static String cachedSystemValue = "";

    /**
     * 判断网络连接是否可用
     *
     * @param context
     * @return
     */
    public static boolean isNetworkConnected(Context context) {
        // Stays false when context is null, no manager is returned, or there is no active network.
        boolean connected = false;
        if (context != null) {
            // Only NoSuchFieldError is caught here; any other exception, such as a
            // ClassCastException from the cast, propagates to the caller.
            try {
                ConnectivityManager connectivity = (ConnectivityManager) context.getApplicationContext()
                        .getSystemService(StringDecoder.decode(""));

                if (connectivity != null) {
                    NetworkInfo info = connectivity.getActiveNetworkInfo();
                    //判断系统是否处于连接中
                    if (info != null && info.isConnected()) {
                        //根据ConnectivityManager的getActiveNetworkInfo方法能够返回当前网络状态的详细信息
                        //其中.isConnected()的返回值boolean类型的，因此可以根据true or false的布尔值，或者通过NetworkINfo的State类去捕捉网络当前状态，两者都可以。
                        connected = true;
                    }
                }
            } catch (NoSuchFieldError e) {
                e.printStackTrace();
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return connected;
    }


    /**
     * 获取rom类型
     *
     * @return 1、2、3 或 5
     */
    public static int getRomType() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            if (!TextUtils.isEmpty(getSystemProperty(romKeyI, "")) ||
                    !TextUtils.isEmpty(getSystemProperty(romKeyJ, "")) || !TextUtils.isEmpty(getSystemProperty(romKeyK, ""))) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return 3;
            } else if (!TextUtils.isEmpty(getSystemProperty(romKeyA, "")) ||
                    !TextUtils.isEmpty(getSystemProperty(romKeyB, "")) || !TextUtils.isEmpty(getSystemProperty(romKeyC, ""))) {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return 2;
            } else if (!TextUtils.isEmpty(getSystemProperty(romKeyD, "")) &&
                    getSystemProperty(romKeyD, "").contains(romKeyE) || !TextUtils.isEmpty(getSystemProperty(romKeyF, "")) ||
                    !TextUtils.isEmpty(getSystemProperty(romKeyG, "")) || !TextUtils.isEmpty(getSystemProperty(romKeyH, ""))) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return 5;
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            // Returns 1 when none of the keys has a value.
            return 1;
        }

        FileInputStream inputStream = null;
        Properties properties = null;

        try {
            // Older releases load a properties file from the system root directory; a missing or
            // unreadable file throws and falls through to 1.
            inputStream = new FileInputStream(new File(Environment.getRootDirectory(), StringDecoder.decode("")));
            properties = new Properties();
            properties.load(inputStream);
            if (properties.getProperty(romKeyA) != null || properties.getProperty(romKeyB) != null || properties.getProperty(romKeyC) != null) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return 2;
            } else if (properties.getProperty(romKeyD) != null && properties.getProperty(romKeyD).contains(romKeyE) ||
                    properties.getProperty(romKeyF) != null || properties.getProperty(romKeyG) != null || properties.getProperty(romKeyH) != null) {
                for (int i = 0; i < 10; i++) {}
                return 5;
            } else if (properties.getProperty(romKeyI) != null || properties.getProperty(romKeyJ) != null) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return 3;
            } else if (properties.getProperty(romKeyK) != null) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return 3;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (properties != null) {
                    properties.clear();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return 1;
    }

    /**
     * Returns defaultValue when the reflective lookup or call throws, and otherwise whatever the
     * invoked method returns for key.
     */
    private static String getSystemProperty(String key, String defaultValue) {
        String value = defaultValue;
        try {
            Class<?> clz = Class.forName(StringDecoder.decode(""));
            Method method = clz.getMethod(StringDecoder.decode(""),
                    String.class, String.class);
            value = (String) method.invoke(clz, key, defaultValue);
        } catch (Exception e) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return value;
        }
        for (int i = 0; i < 10; i++) {}
        return value;
    }

    /**
     * -1 means unresolved; a failed lookup leaves it at -1, so the reflection is retried on each
     * later call.
     */
    private static int cachedDimensionSize = -1;

    /**
     * 通过反射取得尺寸资源的像素值，结果会被缓存
     *
     * @param context
     * @return 像素值，失败时为-1
     */
    public static int getReflectedDimensionSize(Context context) {
        if (cachedDimensionSize != -1) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return cachedDimensionSize;
        }
        try {
            // Creates an instance with the no-argument constructor and reads a public field from
            // it; the string form of that field is parsed as the resource ID.
            Class<?> c = Class.forName(StringDecoder.decode(""));
            Object obj = c.newInstance();
            Field field = c.getField(StringDecoder.decode(""));
            // A field value whose string form is not an integer throws NumberFormatException,
            // which is caught, leaving the cache at -1.
            int x = Integer.parseInt(field.get(obj).toString());
            // getDimensionPixelSize converts the dimension to whole pixels for the current display
            // density.
            cachedDimensionSize = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return cachedDimensionSize;
    }

    /**
     *
     * 設置布局高度
     *
     * @param v
     */
    public static void setViewHeightToDimension(Context context, View v) {
        // Below KITKAT the view is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            // May be -1 after a failed lookup. -1 equals LayoutParams.MATCH_PARENT, so the view
            // then takes its parent's full height.
            int dimensionSize = getReflectedDimensionSize(context);
            // A view without layout params, for example one not yet added to a parent, is left
            // unchanged; setLayoutParams is called again so the new height triggers a layout pass.
            if (lp != null) {
                lp.height = dimensionSize;
                v.setLayoutParams(lp);
            }
        }
        long record = 67108864L;
        if (record > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

}
