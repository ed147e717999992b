/*
 * Builds, wraps, reads back and reports the intents that shortcuts, widgets and notification
 * images use to open the app. createPendingIntent calls createLaunchIntent, which targets a class
 * looked up by name and stores the whole ShortcutParcel as one extra. createIntentWithExtras
 * stores the parcel as flat string extras instead. When the activity starts, extractParcel accepts
 * either form and then passes the parcel to handleShortcutAction for per-type tracking. The extra
 * keys are decoded once when the object loads, and writers and readers share them.
 */
package com.quavafen.stepaward.business.shortcut

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.quavafen.stepaward.base.utils.AnalyticsTracker
import com.quavafen.stepaward.base.utils.ext.navigateWithArgs
import com.obraren.step_obraren.StringDecoder
import unnamed.EventTracker
import unnamed.StatReporter

/**
 * 统一处理快捷方式事件的上报、Intent 构建、PendingIntent 生成等逻辑。
 */
object ShortcutLauncher {

    /**
     * Key for the whole ShortcutParcel. As a JVM field, Java callers can use the same key that
     * createLaunchIntent writes and extractParcel reads.
     */
    @JvmField
    val extraParcel = StringDecoder.decode("")
    /**
     * Keys for the flat string extras. createIntentWithExtras writes them and parcelFromIntent
     * reads them, so both depend on these same fields.
     */
    private val extraType = StringDecoder.decode("")
    private val extraName = StringDecoder.decode("")
    private val extraJumpPath = StringDecoder.decode("")
    private val extraTabPath = StringDecoder.decode("")
    private val targetClassName = StringDecoder.decode("")
    private val extraConfigKey = StringDecoder.decode("")

    @JvmStatic
    fun reportShortcutClick(parcel: ShortcutParcel) {
        // An empty jumpPath falls back to a decoded default route, and the parcel is passed along
        // under extraParcel in both cases.
        val jumpPath = if (!TextUtils.isEmpty(parcel.jumpPath)) {
            parcel.jumpPath
        } else {
            StringDecoder.decode("")
        }
        navigateWithArgs(
            route = jumpPath,
            pairs = *arrayOf(
                extraParcel to parcel
            )
        )

    }

    @JvmStatic
    fun parcelFromIntent(intent: Intent?): ShortcutParcel? {
        // Returns null for a null intent, or when either the type or the name extra is missing.
        // Missing path extras become empty strings.
        return intent?.let {
            val type = it.getStringExtra(extraType)
            val name = it.getStringExtra(extraName)
            val jumpPath = it.getStringExtra(extraJumpPath) ?: ""
            val tabPath = it.getStringExtra(extraTabPath) ?: ""
            if (type == null || name == null) {
                null
            } else {
                // valueOf throws IllegalArgumentException if the type extra is not the name of a
                // ShortcutType constant. configId is not read here, so the rebuilt parcel keeps
                // its default of -1.
                ShortcutParcel(ShortcutType.valueOf(type), name, jumpPath, tabPath)
            }
        }
    }

    @JvmStatic
    fun createLaunchIntent(context: Context, parcel: ShortcutParcel): Intent? {
        try {
            // The target class is resolved by name on each call. A ClassNotFoundException is
            // caught below and turns into a null result.
            return Intent(context, Class.forName(targetClassName)).apply {
                action = StringDecoder.decode("")
                // NEW_TASK lets a non-activity context start the activity, and CLEAR_TASK drops
                // the existing task so the target starts fresh.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                putExtra(extraParcel, parcel)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    @JvmStatic
    fun handleShortcutAction(context: Context, intent: Intent?, parcel: ShortcutParcel?) {
        // A null parcel does nothing, and types that fall to else report nothing.
        parcel?.let { current ->
            when (current.id) {
                ShortcutType.NOTIFY_IMAGE -> {
                    // Only NOTIFY_IMAGE reports configId, so a parcel built without one stores -1.
                    StatReporter.putLongStat(StringDecoder.decode(""), current.configId.toLong())
                }

                ShortcutType.WIDGET_SCANNER,
                ShortcutType.WIDGET_WIFI,
                ShortcutType.WIDGET_SCANNER_RED_PACKET,
                ShortcutType.WIDGET_TRAFFIC_RED_PACKET,
                ShortcutType.WIDGET_WIFI_LINK -> {
                    // The five widget types share one event and are told apart by the parcel name
                    // passed as a value.
                    AnalyticsTracker.trackEventWithPairs(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""), StringDecoder.decode(""),
                        StringDecoder.decode(""), current.name,
                        StringDecoder.decode(""), StringDecoder.decode(""),
                        StringDecoder.decode(""), StringDecoder.decode(""),
                        StringDecoder.decode(""), StringDecoder.decode(""),
                        StringDecoder.decode(""), ""
                    )
                }

                ShortcutType.SHORTCUT_RED_PACKET -> EventTracker.trackWithExtras(
                    name = StringDecoder.decode(""),
                    label = StringDecoder.decode("")
                )

                ShortcutType.SHORTCUT_WIFI,
                ShortcutType.SHORTCUT_SCANNER -> {
                    EventTracker.trackWithExtras(
                        name = StringDecoder.decode(""),
                        label = current.name
                    )
                }

                ShortcutType.PIN_SHORT_WIFI -> {
                    // The pinned Wi-Fi shortcut refreshes its pinned style before the event is
                    // sent.
                    ShortcutManagerHelper.refreshPinShortcutStyle(context, true)
                    EventTracker.trackWithExtras(
                        name = StringDecoder.decode(""),
                        label = StringDecoder.decode("")
                    )
                }

                else -> Unit
            }
        }
    }

    @JvmStatic
    fun createPendingIntent(
        context: Context,
        parcel: ShortcutParcel
    ): PendingIntent? {
        // A null launch intent ends the method here. requestCodeFor throws for types it has no
        // code for, for example SHORTCUT_WIFI.
        val intent = createLaunchIntent(context, parcel) ?: return null
        val requestCode = requestCodeFor(parcel)
        // The tracking hooks surround the real getActivity call: this one runs before it with the
        // same arguments, and the second runs after it with the resulting PendingIntent.
        PushAutoTrackHelper.hookIntentGetActivity(
            context,
            requestCode,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        // PendingIntent matching ignores extras, so each type needs its own request code to keep a
        // separate PendingIntent. FLAG_UPDATE_CURRENT replaces the extras of one already created
        // for that code.
        val pending = PendingIntent.getActivity(
            context,
            requestCode,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        PushAutoTrackHelper.hookPendingIntentGetActivity(
            pending,
            context,
            requestCode,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        return pending
    }

    @JvmStatic
    fun extractParcel(context: Context, intent: Intent?): ShortcutParcel? {
        // The whole parcel is tried first and the flat string extras second, so intents from
        // either builder resolve.
        val parcel = intent?.getParcelableExtra<ShortcutParcel>(extraParcel) ?: parcelFromIntent(intent)
        // Tracking runs on every extraction, so extracting twice from one intent reports twice.
        handleShortcutAction(context, intent, parcel)
        return parcel
    }

    private fun requestCodeFor(parcel: ShortcutParcel): Int {
        // Each type listed here has a fixed code, for example WIDGET_WIFI gets 2009. Any other
        // type throws.
        return when (parcel.id) {
            ShortcutType.NOTIFY_IMAGE -> 1999
            ShortcutType.WIDGET_SCANNER -> 2003
            ShortcutType.WIDGET_WIFI -> 2009
            ShortcutType.WIDGET_SCANNER_RED_PACKET -> 2010
            ShortcutType.WIDGET_TRAFFIC_RED_PACKET -> 2011
            ShortcutType.WIDGET_WIFI_LINK -> 2012
            else -> throw IllegalArgumentException(StringDecoder.decode(""))
        }
    }

    @JvmStatic
    fun createIntentWithExtras(context: Context, parcel: ShortcutParcel): Intent? {
        // Builds the same launch intent as createLaunchIntent, but flattens the parcel into string
        // extras and leaves out configId.
        return try {
            Intent(context, Class.forName(targetClassName)).apply {
                action = StringDecoder.decode("")
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                putExtra(extraType, parcel.id.name)
                putExtra(extraName, parcel.name)
                putExtra(extraJumpPath, parcel.jumpPath)
                putExtra(extraTabPath, parcel.tabPath)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
