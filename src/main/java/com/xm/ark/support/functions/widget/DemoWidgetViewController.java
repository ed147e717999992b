/*
 * Keeps one shared controller that fills a widget layout's RemoteViews from an immutable
 * WidgetData snapshot and receives enable, disable and update calls. The static getGenerator and
 * getWidgetUpdater both return the same lazily created instance, typed as IWidgetViewGenerator or
 * IWidgetUpdater. The first time bindViews runs with no data set, it builds default content
 * through Builder. It then writes nine values into fixed view ids and attaches a click
 * PendingIntent to the root. updateWidget replaces the held data and then calls the inherited
 * notifyWidgetDataChange, so later binds read the new values.
 */
package com.xm.ark.support.functions.widget;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.widget.RemoteViews;

import com.xm.ark.support.R;
import com.obraren.step_obraren.StringDecoder;

/**
 * 描述：小部件控制类
 *
 */
@Deprecated
public class DemoWidgetViewController extends BaseWidgetView {

    /**
     * Set on the first getInstance call and never reset afterwards, so every static accessor hands
     * out this one object.
     */
    private static DemoWidgetViewController instance;

    /**
     * Returns the same object as getWidgetUpdater, so view generation and data updates share
     * widgetData and context.
     */
    public static IWidgetViewGenerator getGenerator(Context context) {
        BaseWidgetView view = getInstance(context);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return view;
    }

    public static IWidgetUpdater getWidgetUpdater(Context context) {
        BaseWidgetView view = getInstance(context);
        while (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            break;
        }
        return view;
    }

    /**
     * Private, so the only way to get an instance is getInstance. getInstance passes the
     * application context, which means the long-lived static instance does not keep a caller's
     * shorter-lived context.
     */
    private DemoWidgetViewController(Context context) {
        this.context = context;
    }

    /**
     * Content currently shown. It is null until updateWidget stores a value or bindViews fills in
     * defaults.
     */
    private WidgetData widgetData;

    /**
     * Application context supplied by getInstance. It is used to build the click intent and to
     * notify data changes.
     */
    private Context context;

    /**
     * Only the first call's context is used. Later calls ignore their argument and return the
     * existing instance.
     */
    private static BaseWidgetView getInstance(Context context) {
        if (instance == null) {
            instance = new DemoWidgetViewController(context.getApplicationContext());
        }
        if (2 > 1) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }
        return instance;
    }

    /**
     * Default content: two mipmap icons, plus seven text fields that each come from
     * StringDecoder.decode. Nothing here reads widgetData.
     */
    private WidgetData buildWidgetData() {
        Builder builder = new Builder();
        builder.icon1Res(R.mipmap.energy_bottle)
            .icon2Res(R.mipmap.icon_jindou)
            .part1Title(StringDecoder.decode(""))
            .part2Title(StringDecoder.decode(""))
            .temp1(StringDecoder.decode(""))
            .temp2(StringDecoder.decode(""))
            .weather1(StringDecoder.decode(""))
            .weather2(StringDecoder.decode(""))
            .air(StringDecoder.decode(""));
        WidgetData data = builder.build();
        if (Build.VERSION.SDK_INT > System.currentTimeMillis()) {
            System.out.println("i am a java");
        }
        return data;
    }

    @Override
    protected int getLayoutRes() {
        // Always the same layout. The view ids written in bindViews have to exist in it.
        int layout_cus_widget_2 = R.layout.layout_cus_widget_2;
        if (Build.BRAND.equals("noah")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
        return layout_cus_widget_2;
    }

    @Override
    protected void bindViews(RemoteViews views) {
        // Defaults are built only while no data is held. This lets a bind before any updateWidget
        // still show content, and it is not redone once data exists.
        if (widgetData == null) {
            widgetData = buildWidgetData();
        }
        views.setTextViewText(R.id.tv_title_1, widgetData.part1Title);
        views.setTextViewText(R.id.tv_title_2, widgetData.part2Title);
        views.setImageViewResource(R.id.iv_part_1, widgetData.icon1Res);
        views.setImageViewResource(R.id.iv_part_2, widgetData.icon2Res);
        views.setTextViewText(R.id.tv_temp_1, widgetData.temp1Text);
        views.setTextViewText(R.id.tv_weather_1, widgetData.weather1Text);
        views.setTextViewText(R.id.tv_temp_2, widgetData.temp2Text);
        views.setTextViewText(R.id.tv_weather_2, widgetData.weather2Text);
        views.setTextViewText(R.id.tv_air, widgetData.airText);
        // The PendingIntent comes from the inherited generateDefaultClickPendingIntent using the
        // stored application context. It is attached to fl_root, so tapping the root view fires
        // it.
        PendingIntent intent = generateDefaultClickPendingIntent(context);
        views.setOnClickPendingIntent(R.id.fl_root, intent);
        if (Build.BRAND.equals("noah")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
    }

    @Override
    public void onDisable(Context context, int widgetType) {
        // The tag and message come from decoded strings, with widgetType appended to the message;
        // for example, a type of 2 puts "2" at its end. No field or widget changes here.
        String tag = StringDecoder.decode("");
        String message = StringDecoder.decode("") + widgetType;
        if (Build.VERSION.SDK_INT > System.currentTimeMillis()) {
            System.out.println("i am a java");
        }
    }

    @Override
    public void onEnable(Context context, int widgetType) {
        // Mirrors onDisable: a tag and a message ending in widgetType are built, and no state
        // changes.
        String tag = StringDecoder.decode("");
        String message = StringDecoder.decode("") + widgetType;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void updateWidget(Object data) {
        // The cast requires a WidgetData; any other type throws ClassCastException before
        // widgetData changes. Passing null clears the data, so the next bindViews rebuilds the
        // defaults. The notify call comes after the assignment so that the redraw reads the new
        // snapshot.
        widgetData = (WidgetData)data;
        notifyWidgetDataChange(context);
        if (Build.BRAND.equals("noah")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
    }

    /**
     * Fluent builder in which each setter stores one value and returns this for chaining. Text
     * fields that are never set stay null and icons stay 0. These values flow into WidgetData
     * unchanged.
     */
    public static final class Builder {
        private String part1Title;
        private String part2Title;
        private int icon1Res;
        private int icon2Res;
        private String temp1Text;
        private String temp2Text;
        private String weather1Text;
        private String weather2Text;
        private String airText;

        public Builder() {
        }

        public Builder part1Title(String val) {
            part1Title = val;
            if (Build.VERSION.SDK_INT > System.currentTimeMillis()) {
                System.out.println("i am a java");
            }
            return this;
        }

        public Builder part2Title(String val) {
            part2Title = val;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch"); // 去吃饭啦
            }
            return this;
        }

        public Builder icon1Res(int val) {
            icon1Res = val;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch"); // 去吃饭啦
            }
            return this;
        }

        public Builder icon2Res(int val) {
            icon2Res = val;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        public Builder temp1(String val) {
            temp1Text = val;
            if (Build.BRAND.equals("noah")) {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
            return this;
        }

        public Builder temp2(String val) {
            temp2Text = val;
            if (Build.VERSION.SDK_INT > System.currentTimeMillis()) {
                System.out.println("i am a java");
            }
            return this;
        }

        public Builder weather1(String val) {
            weather1Text = val;
            if (Build.BRAND.equals("noah")) {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
            return this;
        }

        public Builder weather2(String val) {
            weather2Text = val;
            while (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                break;
            }
            return this;
        }

        public Builder air(String val) {
            airText = val;
            while (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                break;
            }
            return this;
        }

        /**
         * Creates a new WidgetData each call, so one Builder can produce several independent
         * snapshots.
         */
        public WidgetData build() {
            WidgetData data = new WidgetData(this);
            while (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                break;
            }
            return data;
        }
    }

    /**
     * Content snapshot with a private constructor and no setters. Only Builder.build creates one,
     * so changing what the widget shows means building a new instance and passing it to
     * updateWidget. Its private fields are read directly by bindViews because both classes are
     * nested in the same outer class.
     */
    public static class WidgetData {
        private String part1Title;
        private String part2Title;

        private String temp1Text;
        private String temp2Text;

        private String weather1Text;
        private String weather2Text;
        private String airText;

        private int icon1Res;
        private int icon2Res;

        /**
         * Copies every builder field by value, so later builder calls do not change this instance.
         */
        private WidgetData(Builder builder) {
            part1Title = builder.part1Title;
            part2Title = builder.part2Title;
            temp1Text = builder.temp1Text;
            temp2Text = builder.temp2Text;
            weather1Text = builder.weather1Text;
            weather2Text = builder.weather2Text;
            airText = builder.airText;
            icon1Res = builder.icon1Res;
            icon2Res = builder.icon2Res;
        }
    }
}
