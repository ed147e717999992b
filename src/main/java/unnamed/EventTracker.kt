/*
 * Sends analytics events through SensorsDataAPI.sharedInstance().track, building each event's
 * properties as a JSONObject whose keys and event names all come from StringDecoder.decode. Each
 * sending path passes the finished properties to logPayload before calling track. A JSONException
 * from put is caught and printed, so that event is not sent and the caller sees no error. The
 * three wrappers at the end only fill trackWithExtras' optional arguments, leaving the rest null.
 */
package unnamed

import android.os.Build
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.obraren.step_obraren.StringDecoder
import org.json.JSONException
import org.json.JSONObject

object EventTracker {

    private val tag = StringDecoder.decode("")

    /**
     * Both arguments go into one properties object; a failing put skips both logPayload and track
     * for the whole event.
     */
    fun trackPair(first: String, second: String) {
        try {
            val properties = JSONObject()
            properties.put(StringDecoder.decode(""), first)
            properties.put(StringDecoder.decode(""), second)
            logPayload(properties, StringDecoder.decode(""))
            SensorsDataAPI.sharedInstance().track(StringDecoder.decode(""), properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch")
        }


    }

    private fun logPayload(properties: JSONObject, label: String) {
        val s = "$label:$properties"

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc")
        }
    }

    fun trackSingle(value: String) {
        try {
            val properties = JSONObject()
            properties.put(StringDecoder.decode(""), value)
            logPayload(properties, StringDecoder.decode(""))
            SensorsDataAPI.sharedInstance().track(StringDecoder.decode(""), properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch")
        }


    }

    /**
     * Null optional arguments are left out of the properties instead of being stored, so the event
     * carries keys only for the values given, with name always present.
     */
    fun trackWithExtras(name: String, label: String? = null, detail: String? = null, extra: String? = null) {
        try {
            val properties = JSONObject()
            properties.put(StringDecoder.decode(""), name)
            if (label != null) properties.put(StringDecoder.decode(""), label)
            if (detail != null) properties.put(StringDecoder.decode(""), detail)
            if (extra != null) properties.put(StringDecoder.decode(""), extra)
            logPayload(properties, StringDecoder.decode(""))
            SensorsDataAPI.sharedInstance().track(StringDecoder.decode(""), properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken")
        }

    }

    /**
     * Same as trackWithExtras with extra left null.
     */
    fun trackWithDetails(name: String, label: String?, detail: String?) {
        trackWithExtras(name, label, detail)

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java")
        }
    }

    fun trackNameOnly(name: String) {
        trackWithExtras(name)

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc")
        }
    }

    fun trackWithLabel(name: String, label: String?) {
        trackWithExtras(name, label)

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java")
        }
    }
}
