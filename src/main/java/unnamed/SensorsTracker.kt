/*
 * Sends analytics events through the SensorsDataAPI shared instance, either with a JSON properties
 * object or with one built from alternating keys and values.
 */
package unnamed

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

object SensorsTracker {

    /**
     * 神策埋点
     */
    fun track(event : String, json: JSONObject?) {
        "$event ----> ${json?.toString()}"
        if (json == null) {
            SensorsDataAPI.sharedInstance().track(event)
        } else{
            SensorsDataAPI.sharedInstance().track(event, json)
        }
    }

    fun trackKeyValues(event: String, vararg keyAndValues: String) {
        "$event ----> ${keyAndValues.contentToString()}"
        val list = keyAndValues.toMutableList()
        // An odd count gets an empty value appended, so the last key still has a pair:
        // ("a","1","b") becomes {a:"1", b:""}.
        if (list.size % 2 != 0) {
            list.add("")
        }
        try {
            val json = JSONObject()
            for (i in 0 until list.size step 2) {
                json.put(list[i], list[i + 1])
            }
            track(event, json)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

}
