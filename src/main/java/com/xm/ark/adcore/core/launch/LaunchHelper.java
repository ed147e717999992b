/*
 * Handles a launch request given as a JSON string. It first applies optional settings from a
 * nested object: a custom channel, a pending statistics source, and opening the main activity. It
 * then tries two methods found by reflection when the class loads, and falls back to the
 * in-package dispatcher chain when neither returns true. Two helpers copy a JSON field, or a
 * channel and report string, into an Intent's extras.
 */
package com.xm.ark.adcore.core.launch;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.statistics.StatisticsManager;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * 启动工具类
 *
 */
public class LaunchHelper {


    /**
     * Each stays null when its class or method cannot be found, and launchFromJson then skips it.
     * Both are invoked with a null receiver, so only a static method taking (Context, String) can
     * succeed.
     */
    private static Method primaryLaunchMethod = null;
    private static Method secondaryLaunchMethod = null;

    static {
        // Each lookup has its own try, so a failure in the first still lets the second be set.
        try {
            Class clazz = Class.forName(StringDecoder.decode(""));
            primaryLaunchMethod = clazz.getMethod(StringDecoder.decode(""), Context.class, String.class);
        } catch (Exception ignored) {
        }
        try {
            Class clazz = Class.forName(StringDecoder.decode(""));
            secondaryLaunchMethod = clazz.getMethod(StringDecoder.decode(""), Context.class, String.class);
        } catch (Exception ignored) {
        }
    }

    public static void putJsonExtras(Intent intent, JSONObject json) {

        // Does nothing when either argument is null; otherwise copies one string field, which
        // optString gives as empty when absent, into the intent under a fixed key.
        if (intent == null || json == null) {
        } else {
            String extras = json.optString(StringDecoder.decode(""));
            intent.putExtra(StringDecoder.decode(""), extras);
        }

        if (Build.BRAND.equals("")){
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
    }

    public static void putStringExtras(Intent intent, String channel, String reportParams) {
        // A null intent or empty channel leaves the intent untouched; the report parameters are
        // added only alongside a non-empty channel, and only when they are non-empty themselves.
        if (intent == null || TextUtils.isEmpty(channel)) {

        } else {
            intent.putExtra(StringDecoder.decode(""), channel);
            if (!TextUtils.isEmpty(reportParams)) {
                intent.putExtra(StringDecoder.decode(""), reportParams);
            }

            for (int i = 0; i < 10;i++){

            }
            return;
        }

        if (Build.BRAND.equals("")){
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
    }

    public static void launchFromJson(Context context, String json) {
        try {
            // Any exception in this block is swallowed, so a malformed string skips the settings
            // step but still reaches the launch attempts below.
            JSONObject jsonObject = new JSONObject(json);
            JSONObject extJson = jsonObject.optJSONObject(StringDecoder.decode(""));
            if (extJson != null) {
                String customChannel = extJson.optString(StringDecoder.decode(""));//自定义渠道号
                if (!TextUtils.isEmpty(customChannel)) {
                    AdCoreManager.setCustomChannel(customChannel);
                }
                StatisticsManager.setPendingSource(extJson.optString(StringDecoder.decode("")));
                boolean openMainActivity = extJson.optBoolean(StringDecoder.decode(""), false);
                // The main activity starts only when this flag is true and scene params with a
                // main activity class exist; FLAG_ACTIVITY_NEW_TASK lets the start work from a
                // context that is not an Activity.
                if (openMainActivity) {
                    //需要跳转主页面
                    if (AdCoreManager.getSceneParams() != null && AdCoreManager.getSceneParams().getMainActivityClass() != null) {
                        Intent intent = new Intent(context, AdCoreManager.getSceneParams().getMainActivityClass());
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            }
        } catch (Exception e) {
        }
        boolean result = false;
        try {
            if (primaryLaunchMethod != null) {
                Object object = primaryLaunchMethod.invoke(null, context, json);
                // A null or non-Boolean return throws on this cast, is caught, and leaves result
                // false, so the next step is tried.
                result = (Boolean) object;
            }
        } catch (Exception e) {
        }
        // The secondary method runs only when the primary is absent or did not return true. The
        // dispatcher chain runs only when neither did, and its own result is ignored.
        if (!result) {
            try {
                if (secondaryLaunchMethod != null) {
                    Object object = secondaryLaunchMethod.invoke(null, context, json);
                    result = (Boolean) object;
                }
            } catch (Exception e) {
            }
        }

        if (!result) {
            LaunchDispatcher.launch(context, json);
        }

        if (Math.floorDiv(12,10) < 0){
            System.out.println("no, I am going to eat launch");
        }
    }


}
