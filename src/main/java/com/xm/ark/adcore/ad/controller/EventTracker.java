/*
 * Process-wide singleton that sends tracking events through a SensorsController. report passes an
 * event and its data to StatCacheManager through the controller. sendEvent wraps an event name in
 * a JSON object and posts it directly. Along the way it publishes ReportStateEvent 1 before
 * sending, 2 on a response and 3 on an error to the default EventBus.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.step_obraren.StringDecoder;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ReportStateEvent;

/**
 * 事件打点统计
 */
public class EventTracker {
    public static final String tag = StringDecoder.decode("");

    private volatile static EventTracker instance;

    private Context appContext;
    private SensorsController sensorsController;

    /**
     * Double-checked locking on a volatile field: only the first caller's context builds the
     * instance, and later contexts are ignored.
     */
    public static EventTracker getInstance(Context context) {
        if (instance == null) {
            synchronized (EventTracker.class) {
                if (instance == null) {
                    instance = new EventTracker(context);
                }
            }
        }
        return instance;
    }

    /**
     * appContext keeps the application context, while SensorsController receives the context
     * exactly as passed.
     */
    private EventTracker(Context context) {
        appContext = context.getApplicationContext();
        sensorsController = new SensorsController(context);
    }

    public void report(String event, JSONObject data) {
        sensorsController.sendSensorsData(event, data);
    }

    /**
     * 发送一条事件上报
     */
    public void sendEvent(String event) {
        // State 1 is posted before the JSON is built, so a JSONException leaves state 1 with no 2
        // or 3 following it.
        EventBus.getDefault().post(new ReportStateEvent(1));
        try {
            JSONObject data = new JSONObject();
            data.put(StringDecoder.decode(""), event);
            sensorsController.postJson(data, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    EventBus.getDefault().post(new ReportStateEvent(2));
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    EventBus.getDefault().post(new ReportStateEvent(3));
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
