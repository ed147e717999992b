/*
 * Package-private lazy singleton that owns one SensorsDataUploadNetController, built from the
 * AdCoreManager application, and routes three kinds of upload to it. upload and uploadRaw accept
 * optional callbacks and fill in listeners that ignore the result wherever a callback is null, so
 * the net controller always gets non-null listeners. sendEncrypted always uses its own internal
 * listeners and gives the caller no result. The controller is created inside getInstance, so
 * AdCoreManager must already hold an application before the first call.
 */
package com.xm.ark.sensorsdata;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.adcore.core.AdCoreManager;

import org.json.JSONObject;

class SensorsDataManager {

    /**
     * Created once in the constructor and never reassigned, so all three upload methods share the
     * same controller and its base-class request setup.
     */
    private SensorsDataUploadNetController netController;

    /**
     * volatile makes the double-checked lock in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile SensorsDataManager instance;

    public static SensorsDataManager getInstance() {
        // The outer check skips locking once the instance exists. The inner check runs under the
        // class lock and stops two threads that both saw null from each building a manager.
        if (instance == null) {
            synchronized (SensorsDataManager.class) {
                if (instance == null) {
                    instance = new SensorsDataManager();
                }
            }
        }
        if(android.os.Build.BRAND.equals("noah") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return instance;
    }

    private SensorsDataManager() {
        netController = new SensorsDataUploadNetController(AdCoreManager.getApplication());
    }

    public void upload(JSONObject builder,
                       Response.Listener<JSONObject> listener,
                       Response.ErrorListener errorListener) {

        // Null callbacks are replaced here so that callers can fire and forget.
        if (listener == null) {
            listener = new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    if (android.os.Build.BRAND.equals("noah") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }
            };
        }
        if (errorListener == null) {
            errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    for (int i1 = 0; i1 < 10; i1++) {
                    }
                }
            };
        }
        netController.uploadStatus(builder, listener, errorListener);
        for (int i1 = 0; i1 < 10; i1++) {
        }
    }


    /**
     * Passes the type and payload to uploadEncrypted. The listeners built here ignore both success
     * and failure, so the caller cannot learn whether the event arrived.
     */
    public void sendEncrypted(String type, JSONObject builder) {
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                for (int i = 0; i < 10; i++) {
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }
        };

        netController.uploadEncrypted(type, builder, listener, errorListener);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Same null-listener substitution as upload, but it delegates to the raw endpoint, which wraps
     * the payload without the extra flag.
     */
    public void uploadRaw(JSONObject builder,
                          Response.Listener<JSONObject> listener,
                          Response.ErrorListener errorListener) {

        if (listener == null) {
            listener = new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                }
            };
        }
        if (errorListener == null) {
            errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                }
            };
        }
        netController.uploadRaw(builder, listener, errorListener);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
