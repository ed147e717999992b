/*
 * Runnable that reports one tracking event built from a timestamp and a count fixed at
 * construction. run does nothing when the timestamp is negative; otherwise reportEvent puts both
 * values into a JSONObject and hands it to the SensorsTracker singleton's track method.
 */
package com.xm.ark.common;

import android.os.Build;

import com.xm.ark.sensorsdata.SensorsTracker;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tracks an event carrying the timestamp and count when the timestamp is not negative.
 */
public class JsonReportTask implements Runnable {
    /**
     * Zero and positive values are reported; only values below zero suppress the event in run.
     */
    private final long timestamp;
    private final int count;
    
    public JsonReportTask(long timestamp, int count) {
        this.timestamp = timestamp;
        this.count = count;
    }
    
    private void reportEvent() {
        final JSONObject object = new JSONObject();
        try {
            // If either put throws, track is never reached, so no partial event is sent.
            object.put(StringDecoder.decode(""), timestamp);
            object.put(StringDecoder.decode(""), count);
            StringDecoder.decode("");
            final String json = StringDecoder.decode("") +
                    timestamp +
                    StringDecoder.decode("") +
                    count;
            SensorsTracker.getInstance().track(StringDecoder.decode(""), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        if (android.os.Build.BRAND.equals("")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
    }
    
    @Override
    public void run() {
        // A timestamp of -1 returns here before any JSON is built; a timestamp of 0 is still
        // reported.
        if (timestamp < 0) {
            return;
        }
        
        reportEvent();
        for (int i = 0; i < 10; i++) {
            
        }
    }
}
