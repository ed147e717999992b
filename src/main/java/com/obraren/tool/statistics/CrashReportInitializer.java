/*
 * Sets up the CrashReportHandler singleton from a switch stored in the default SharedPreferences.
 * init creates one static instance, which registers itself as a preference listener and reads the
 * switch, defaulting to on. If the switch is on, it configures and registers the handler; if it is
 * off, it only logs a debug line. When the switch is changed later, onSharedPreferenceChanged
 * either runs startCrashReporting again or unregisters the handler. The handler is given a Uri
 * built around getUriAuthority, the NOTIFICATION interaction mode, and a Bundle of resource ids
 * keyed by the KEY_ constants.
 */
package com.obraren.tool.statistics;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.statistics.internal.crashreport.CrashLogger;
import com.obraren.tool.statistics.internal.crashreport.CrashReportHandler;
import com.obraren.tool.statistics.internal.crashreport.ReportingInteractionMode;

/**
 * 初始化和配置所使用到内部逻辑的地方
 */
public class CrashReportInitializer implements OnSharedPreferenceChangeListener {

    public static final String LOG_TAG = StringDecoder.decode("");

    /** 资源bundle中small icon 的key */
    public static final String KEY_SMALL_ICON = StringDecoder.decode("");

    /** 资源bundle中提状态栏提示的key */
    public static final String KEY_TICKER_TEXT = StringDecoder.decode("");

    /** 资源bundle中通知栏标题的key */
    public static final String KEY_TITLE = StringDecoder.decode("");

    /** 资源bundle中通知栏文字的key */
    public static final String KEY_TEXT = StringDecoder.decode("");

    /** 资源bundle中通知栏的大图标的key */
    public static final String KEY_LARGE_ICON = StringDecoder.decode("");

    /** 资源bundle中弹框标题的key */
    public static final String KEY_DIALOG_TITLE = StringDecoder.decode("");

    /** 资源bundle中弹框文字的key */
    public static final String KEY_DIALOG_TEXT = StringDecoder.decode("");

    /** 预留字段的key */
    public static final String KEY_SPARE_TEXT = StringDecoder.decode("");

    /** 预留字段的key */
    public static final String KEY_SPARE_TITLE = StringDecoder.decode("");

    /** 预留字段的key */
    public static final String KEY_SPARE_LABEL = StringDecoder.decode("");

    /** SharedPre 中关于是否记录错误信息的key */
    private static final String PREF_KEY_REPORT_ENABLED = StringDecoder.decode("");

    /**
     * Set only by initPreferences. startCrashReporting dereferences it, so reporting cannot start
     * before initPreferences has run.
     */
    private Context appContext = null;
    /**
     * onSharedPreferenceChanged reads the flag through this field rather than through the instance
     * passed to the callback, so it must already be assigned when a change arrives.
     */
    SharedPreferences preferences = null;

    /**
     * The listener is registered before the flag is read, so a change made at any point after this
     * call reaches onSharedPreferenceChanged.
     */
    private void initPreferences(Context context) {
        appContext = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.registerOnSharedPreferenceChangeListener(this);

        boolean enabled = false;

        // getBoolean throws ClassCastException when the stored value is not a boolean. The catch
        // leaves enabled false, so a wrongly typed value turns reporting off instead of failing
        // startup.
        try{
            // The default of true means a device that has never stored the flag starts reporting.
            enabled = preferences.getBoolean(PREF_KEY_REPORT_ENABLED, true);
        }catch(Exception e){ }

        if (enabled) {
            startCrashReporting();
        } else {
            CrashLogger.logDebug(LOG_TAG, StringDecoder.decode("") + appContext.getPackageName() + StringDecoder.decode(""));
        }
        if(android.os.Build.BRAND.equals("") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT){
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * The report Uri, mode and resource bundle are all set before register is called. Pending
     * reports are sent only after registration.
     */
    private void startCrashReporting() {
        CrashLogger.logDebug(LOG_TAG, StringDecoder.decode("") + appContext.getPackageName() + StringDecoder.decode(""));
        // 进行初始化设置，使用ReportingInteractionMode.NOTIFICATON 这个模式，弹出通知的形式，进行错误记录 ， 设置资源的bundle
        CrashReportHandler crashHandler = CrashReportHandler.getInstance();
        crashHandler.setReportUri(getCrashUri());
        crashHandler.setReportingMode(getInteractionMode());
        crashHandler.setResourceBundle(getNotificationResources());
        // 进行注册
        crashHandler.register(appContext.getApplicationContext());
        // 是否发送相关差错的信息
        crashHandler.sendPendingReports();
    }

    // preferences hold their listeners weakly: kept here so that it hears the switch
    private static CrashReportInitializer instance;

    /**
     * Each call replaces the static instance and repeats the whole setup, including another
     * startCrashReporting run when the flag is on.
     */
    public static void init(Context context) {
        instance = new CrashReportInitializer();
        instance.initPreferences(context);
    }

    /**
     * Always returns NOTIFICATION.
     */
    ReportingInteractionMode getInteractionMode() {
        ReportingInteractionMode mode = ReportingInteractionMode.NOTIFICATION;
        for(int i= 0 ;i < 10; i++){

        }
        return mode;
    }

    /**
     * Fills seven of the KEY_ constants: two framework drawables (small and large icon) and five
     * string ids from the app's R class. The KEY_SPARE_ keys are not put.
     */
    public Bundle getNotificationResources() {
        // 获取相应的资源 , 存放到一份bundle中
        Bundle resources = new Bundle();
        resources.putInt(KEY_SMALL_ICON, android.R.drawable.stat_notify_error);

        resources.putInt(KEY_TICKER_TEXT, R.string.crash_notif_ticker_text);
        resources.putInt(KEY_TITLE, R.string.crash_notif_title);
        resources.putInt(KEY_TEXT, R.string.crash_notif_text);

        resources.putInt(KEY_LARGE_ICON, android.R.drawable.ic_dialog_info);
        resources.putInt(KEY_DIALOG_TITLE, R.string.crash_dialog_title);
        resources.putInt(KEY_DIALOG_TEXT, R.string.crash_dialog_text);

        if(1/10 < 0){
            System.out.println("no, I am going to eat launch");
        }
        return resources;
    }

    public String getUriAuthority() {
        String uri_authority = StringDecoder.decode("");
        if(67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        return uri_authority;
    }


    /**
     * Keys other than the report switch are ignored. Turning the switch on again re-applies every
     * setting and registers the handler again.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        //如果用户在配置中修改Report的启动情况, 那么重新注册新的记录错误的记录情况
        if (PREF_KEY_REPORT_ENABLED.equals(key)) {
            Boolean enabled = false;
            try{
                enabled = preferences.getBoolean(PREF_KEY_REPORT_ENABLED, true);
            }catch(Exception e){ }
            if (enabled) {
                // 重新注册
                startCrashReporting();
            } else {
                // 注销旧的
                CrashReportHandler.getInstance().unregister();
            }
        }
        if(android.os.Build.BRAND.equals("") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT){
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * The Uri is the concatenation prefix + getUriAuthority() + suffix, parsed with Uri.parse.
     */
    public Uri getCrashUri(){
        Uri uri = Uri.parse(StringDecoder.decode("") + getUriAuthority() + StringDecoder.decode(""));
        if(1/10 < 0){
            System.out.println("no, I am going to eat launch");
        }
        return uri;
    }

}
