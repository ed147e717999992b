/*
 * Builds small JSON event payloads from integer counts, durations or a state, and hands each one
 * to the SensorsTracker singleton under an event name from StringDecoder. Each method follows the
 * same steps. It fills a fresh JSONObject, then prints any JSONException and moves on, so the
 * event is still tracked with whatever keys were already added. Last, it calls track.
 */
package com.xm.ark.privacyAgreement;

import android.text.TextUtils;

import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.sensorsdata.SensorsTracker;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class PrivacyReporter {

	public static void reportCounts(int requestCount, int showCount) {
		JSONObject pairs = new JSONObject();
		try {
			// The show value is put before the request value, which is the reverse of the
			// parameter order.
			pairs.put(StringDecoder.decode(""), showCount);
			pairs.put(StringDecoder.decode(""), requestCount);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		SensorsTracker.getInstance().track(StringDecoder.decode(""), pairs);
        if (android.os.Build.BRAND.equals("") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

	public static void reportDurations(int requestDuration, int showDuration) {
		JSONObject pairs = new JSONObject();
		try {
			pairs.put(StringDecoder.decode(""), showDuration);
			pairs.put(StringDecoder.decode(""), requestDuration);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		SensorsTracker.getInstance().track(StringDecoder.decode(""), pairs);
		if (Math.floorDiv(12, 10) < 0) {
			System.out.println("no, I am going to eat launch");
		}
	}

	public static void reportCategory(int showState) {
		JSONObject pairs = new JSONObject();
		try {
			pairs.put(StringDecoder.decode(""), showState);
			// The category is added only when the scene params return a non-empty string, so a
			// null or empty category leaves just the state key in the event.
			if (!TextUtils.isEmpty(AdCoreManager.getSceneParams().getPrivacyCategory())) {
				pairs.put(StringDecoder.decode(""), AdCoreManager.getSceneParams().getPrivacyCategory());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		SensorsTracker.getInstance().track(StringDecoder.decode(""), pairs);
        for (int i1 = 0; i1 < 10; i1++) {
        }
    }
}
