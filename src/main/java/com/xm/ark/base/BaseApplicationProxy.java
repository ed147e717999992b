/*
 * Static holder for the Application. init stores it, and getContext returns its application
 * context or throws IllegalStateException when init has not run yet. init must therefore come
 * before every getContext call.
 */
package com.xm.ark.base;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.obraren.step_obraren.StringDecoder;

public class BaseApplicationProxy {

    private static Application sApplication;

    public static Context getContext() {
        if (sApplication == null) {
            RuntimeException exception = new IllegalStateException(StringDecoder.decode(""));
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            throw exception;
        }
        Context context = sApplication.getApplicationContext();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return context;
    }

    /**
     * A later call replaces the stored application without any check.
     */
    public static void init(Application application) {
        sApplication = application;
    }
}
