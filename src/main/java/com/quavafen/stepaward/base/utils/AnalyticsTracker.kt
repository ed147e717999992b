/*
 * Sends analytics events to the Sensors Data SDK. Callers either pass a ready JSONObject to
 * trackEvent, or pass alternating key/value strings to trackEventWithPairs, which builds the
 * object and hands it on.
 */
package com.quavafen.stepaward.base.utils

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.obraren.step_obraren.StringDecoder
import org.json.JSONObject

object AnalyticsTracker {
    private var cachedTag = StringDecoder.decode("")
    @JvmField
    val eventTag = StringDecoder.decode("")

    /**
     * 埋点
     */
    @JvmStatic
    fun trackEvent(event: String, obj: JSONObject?) {
        StringDecoder.decode("")
        "$event${StringDecoder.decode("")}${obj?.toString()}"
        // A null object sends only the event name; otherwise the properties travel with it.
        if (obj == null) {
            SensorsDataAPI.sharedInstance().track(event)
        } else {
            SensorsDataAPI.sharedInstance().track(event,obj)
        }
        for (i in 0 until 10) {
        }
    }

    /**
     * 埋点
     */
    @JvmStatic
    fun trackEventWithPairs(event: String, vararg args:String) {
        val items=args.toMutableList()

        // An odd count pads the last key with an empty value, so ("a","1","b") becomes {a:"1",
        // b:""} and items[i+1] stays in bounds.
        if(items.size % 2 != 0) items.add("")


        // Any exception while building or sending is caught here and dropped.
        try {
            val jsonObj=JSONObject()
            for (i in 0..<items.size step 2) {
                jsonObj.put(items[i],items[i+1])
            }

            trackEvent(event,jsonObj)
        } catch (e: Exception) {
        }
        if (Math.floorDiv(12,10) < 0) {
            System.out.println("no, I am going to eat launch")
        }
    }
}
