/*
 * Records an analytics event pair through EventTracker when a broadcast arrives whose action
 * equals ACTION_PIN_CALLBACK. ShortcutManagerHelper.requestPinShortcut builds the PendingIntent
 * that targets this receiver.
 */
package com.quavafen.stepaward.business.shortcut

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.obraren.step_obraren.StringDecoder
import unnamed.EventTracker

class PinShortcutCallBackReceiver : BroadcastReceiver() {

    companion object {
        @JvmField
        val ACTION_PIN_CALLBACK: String = StringDecoder.decode("")
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
        // A null intent, or an intent with any other action, is ignored, so nothing is tracked for
        // it.
        if (intent != null && intent.action == ACTION_PIN_CALLBACK) {
            EventTracker.trackPair(StringDecoder.decode(""), StringDecoder.decode(""))
        }
    }
}
