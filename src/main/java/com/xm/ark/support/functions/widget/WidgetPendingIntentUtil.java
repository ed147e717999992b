/*
 * Creates PendingIntents that widget views use to open either a named activity or the app's launch
 * activity. Both methods set FLAG_ACTIVITY_NEW_TASK, take the request code from the intent type,
 * and use FLAG_UPDATE_CURRENT, so an existing matching PendingIntent is updated with the new
 * intent's extras. Each creation is wrapped in the analytics helper's before and after hooks,
 * which get the same arguments as getActivity.
 */
package com.xm.ark.support.functions.widget;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.obraren.step_obraren.StringDecoder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

class WidgetPendingIntentUtil {

    /**
     * Source-only annotation that marks which strings a caller should pass as intentType; the two
     * constants are the intended values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface IntentType {

        /**
         * 3x1 对应的 PendingIntent
         */
        String type3X1 = StringDecoder.decode("");
        /**
         * 1x1 对应的 PendingIntent
         */
        String type1X1 = StringDecoder.decode("");
    }

    /**
     * 构建一个直接启动一个 activity 的 PendingIntent
     *
     * @param context   上下文对象
     * @param intentType intent 类型
     * @param className 类名
     * @return PendingIntent 实例
     */
    static PendingIntent createActivityIntent(Context context, @IntentType String intentType,
                                              String className) {
        // The component is explicit, with the class resolved inside the context's own package.
        Intent intent = new Intent();
        ComponentName component = new ComponentName(context, className);
        intent.setComponent(component);
        // Needed because the activity is started from outside an activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The request code is part of a PendingIntent's identity, so intents with the same
        // component but different codes are kept apart.
        int requestCode = resolveRequestCode(intentType);
        // The hook calls around getActivity get the same arguments, but the PendingIntent itself
        // comes only from getActivity.
        PushAutoTrackHelper.hookIntentGetActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingIntent = PendingIntent
                .getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }

    /**
     * 构建一个启动应用主 activity 的 PendingIntent
     *
     * @param context       上下文对象
     * @param intentType     intent 类型
     * @return PendingIntent 实例
     */
    static PendingIntent createLaunchIntent(Context context, @IntentType String intentType) {
        // getLaunchIntentForPackage resolves this package's launcher activity.
        Intent launchIntent = context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName());
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launchIntent.addCategory(StringDecoder.decode(""));

        int requestCode = resolveRequestCode(intentType);
        PushAutoTrackHelper.hookIntentGetActivity(context, requestCode, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingIntent = PendingIntent
                .getActivity(context, requestCode, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, requestCode, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }

    private static int resolveRequestCode(@IntentType String type) {
        // Returns 2 when type equals the decoded string and 3 for any other value, including null,
        // since equals(null) is false.
        return StringDecoder.decode("").equals(type) ? 2 : 3;
    }
}
