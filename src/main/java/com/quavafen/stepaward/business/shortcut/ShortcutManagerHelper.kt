/*
 * Manages launcher shortcuts in three ways: it publishes dynamic shortcuts for logged-in users, it
 * asks the launcher to pin a shortcut, and it rotates the pinned shortcut's label and icon through
 * six styles by day period. The style comes from a persisted counter, PREF_PIN_COUNT, taken modulo
 * 6. updateAndGetPinCount raises that counter when the time stored in PREF_LAST_PIN_TIME falls in
 * a different period than now, and requestPinShortcut resets both prefs.
 * startUpdateHomePinShortcutTask calls refreshPinShortcutStyle once a minute, and that call only
 * touches a shortcut that is already pinned.
 */
package com.quavafen.stepaward.business.shortcut

import android.app.PendingIntent
import android.content.Context
import android.content.pm.ShortcutManager
import android.content.Intent
import androidx.annotation.DrawableRes
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.quavafen.stepaward.base.utils.ext.getHourOfDay
import com.quavafen.stepaward.base.utils.ext.isLoggedIn
import com.obraren.step_obraren.StringDecoder
import com.obraren.stepaward.business.R
import com.obraren.tool.utils.PrefsUtils
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.jvm.JvmStatic

/**
 * 快捷方式
 * 根据用户的登录状态展示动态快捷方式，并按时间段切换固定快捷方式的样式。
 */
object ShortcutManagerHelper {

    /**
     * getIconResForId matches this id and SHORTCUT_ID_QUERY. An entry of SHORTCUT_IDS equal to
     * neither gets no icon and is skipped by refreshDynamicShortcuts.
     */
    private val SHORTCUT_ID_RED_PACKET = StringDecoder.decode("")

    private val SHORTCUT_ID_QUERY = StringDecoder.decode("")

    /**
     * refreshPinShortcutStyle uses this id both to find the pinned shortcut and to rebuild it.
     * buildPinShortcut also passes it as the parcel name.
     */
    @JvmField
    val PIN_SHORTCUT_ID = StringDecoder.decode("")

    /**
     * 上次固定快捷方式的时间
     */
    @JvmField
    val PREF_LAST_PIN_TIME = StringDecoder.decode("")

    /**
     * 固定快捷方式上次，添加、更新的次数
     */
    @JvmField
    val PREF_PIN_COUNT = StringDecoder.decode("")

    /**
     * 用来动态移除快捷方式的ID
     */
    private val DYNAMIC_SHORTCUT_IDS = arrayListOf(
        StringDecoder.decode(""),
        StringDecoder.decode("")
    )

    /**
     * 快捷入口唯一 ID
     */
    private val SHORTCUT_IDS = arrayListOf(
        StringDecoder.decode(""),
        StringDecoder.decode("")
    )

    /**
     * SHORTCUT_IDS, SHORTCUT_TYPES, SHORTCUT_LABELS, SHORTCUT_EXTRAS and SHORTCUT_DESCRIPTIONS are
     * read by the same index, so they must keep equal length and order. Otherwise
     * refreshDynamicShortcuts pairs the wrong data or throws IndexOutOfBoundsException.
     */
    private val SHORTCUT_LABELS = arrayListOf(
        StringDecoder.decode(""),
        StringDecoder.decode("")
    )

    private val SHORTCUT_EXTRAS = arrayListOf(
        "",
        StringDecoder.decode("")
    )

    private val SHORTCUT_DESCRIPTIONS = arrayListOf(
        StringDecoder.decode(""),
        StringDecoder.decode("")
    )

    /**
     * 快捷方式的类型
     */
    private val SHORTCUT_TYPES = arrayListOf(
        ShortcutType.SHORTCUT_RED_PACKET,
        ShortcutType.SHORTCUT_WIFI
    )

    /**
     * 固定快捷方式的轮换样式
     */
    private val SHORTCUT_STYLES = arrayListOf(
        ShortcutStyle(
            StringDecoder.decode(""),
            R.drawable.icon_pin_shortcut_style_1
        ),
        ShortcutStyle(
            StringDecoder.decode(""),
            R.drawable.icon_pin_shortcut_style_2
        ),
        ShortcutStyle(
            StringDecoder.decode(""),
            R.drawable.icon_pin_shortcut_style_3
        ),
        ShortcutStyle(
            StringDecoder.decode(""),
            R.drawable.icon_pin_shortcut_style_4
        ),
        ShortcutStyle(
            StringDecoder.decode(""),
            R.drawable.icon_pin_shortcut_style_5
        ),
        ShortcutStyle(
            StringDecoder.decode(""),
            R.drawable.icon_pin_shortcut_style_6
        )
    )

    /**
     * 自增长、判断时间，是否切换了UI
     */
    private fun updateAndGetPinCount(isFirst: Boolean): Long {
        // With no stored time the default is now, so the comparison below finds the same period,
        // and only isFirst can raise the count.
        val lastTime = PrefsUtils.getLong(PREF_LAST_PIN_TIME, System.currentTimeMillis())
        var pinCount = PrefsUtils.getLong(PREF_PIN_COUNT, 0)
        val currentCalendar = Calendar.getInstance()

        // 1. 跨过了时间段，2. 首次更新固定快捷方式
        val lastCalendar = Calendar.getInstance().apply { timeInMillis = lastTime }
        // For example, a stored time of 11:30 and a current time of 12:05 on the same day fall in
        // different periods. The count goes from 2 to 3 and is persisted.
        if (!lastCalendar.isSameDayPeriod(currentCalendar) || isFirst) {
            pinCount++

            PrefsUtils.putLong(PREF_PIN_COUNT, pinCount)

            // When isFirst is true the count rises but the stored time stays, so the next refresh
            // still compares against the older time.
            if (!isFirst) {
                PrefsUtils.putLong(PREF_LAST_PIN_TIME, Calendar.getInstance().timeInMillis)
            }
        }

        // The count is returned unchanged when neither condition holds.
        return pinCount
    }

    /**
     * 每次 00:00-12:00，12:00-18:00，18:00-24:00 时切换动态更新动态快捷方式图标
     */
    private fun Calendar.isSameDayPeriod(other: Calendar): Boolean {

        // Any difference in year, month or day means a different period, so crossing midnight
        // always raises the counter.
        if (get(Calendar.YEAR) != other.get(Calendar.YEAR)) {
            return false
        }
        if (get(Calendar.MONTH) != other.get(Calendar.MONTH)) {
            return false
        }
        if (get(Calendar.DAY_OF_MONTH) != other.get(Calendar.DAY_OF_MONTH)) {
            return false
        }

        // The hours are compared against the ranges 0..11, 12..17 and 18..23.
        val currentHour = getHourOfDay()
        val otherHour = other.getHourOfDay()

        val result = if (currentHour in 0 until 12 && otherHour in 0 until 12) {
            true
        } else if (currentHour in 12 until 18 && otherHour in 12 until 18) {
            true
        } else if (currentHour in 18 until 24 && otherHour in 18 until 24) {
            true
        } else {
            // This branch runs when the two hours fall in different periods, and it returns true
            // only if the receiver's hour is at or after the other's. The receiver is the stored
            // time: a stored 11 against a current 13 gives false and a bump. A stored 19 against a
            // current 10 gives true, so there is no bump.
            currentHour >= otherHour
        }

        return result
    }

    @JvmStatic
    fun startUpdateHomePinShortcutTask(context: Context) {
        // The loop runs on the IO dispatcher until the process ends, refreshing once every 60,000
        // ms. Each call launches its own loop.
        GlobalScope.launch(Dispatchers.IO) {
            while (true) {
                refreshPinShortcutStyle(context)

                delay(60 * 1000L)
            }
        }
    }

    /**
     * 刷新动态快捷方式，并移除旧的快捷方式
     */
    @JvmStatic
    fun refreshDynamicShortcuts(context: Context) {

        // When logged out, nothing is added or removed.
        if (!isLoggedIn()) {
            return
        }

        val dynamicShortcuts = mutableListOf<ShortcutInfoCompat>()
        SHORTCUT_IDS.forEachIndexed { index, shortcutId ->
            val iconRes = getIconResForId(shortcutId) ?: return@forEachIndexed
            val shortcutType = SHORTCUT_TYPES[index]
            val label = SHORTCUT_LABELS[index]
            val description = SHORTCUT_DESCRIPTIONS[index]
            val extraData = SHORTCUT_EXTRAS[index]

            val intent = ShortcutLauncher.createIntentWithExtras(
                context, ShortcutParcel(shortcutType, label, description, extraData)
            ) ?: return@forEachIndexed

            // The label serves as both the short and the long label. The description only travels
            // inside the parcel.
            dynamicShortcuts.add(ShortcutInfoCompat.Builder(context, shortcutId)
                .setShortLabel(SHORTCUT_LABELS[index])
                .setLongLabel(SHORTCUT_LABELS[index])
                .apply {
                    setIcon(IconCompat.createWithResource(context, iconRes))
                }
                .setIntent(intent)
                .build())
        }

        // The old ids are removed only when at least one new shortcut was built. A run that builds
        // nothing leaves the existing shortcuts in place.
        if (dynamicShortcuts.size > 0) {
            ShortcutManagerCompat.addDynamicShortcuts(context, dynamicShortcuts)
            ShortcutManagerCompat.removeDynamicShortcuts(context, DYNAMIC_SHORTCUT_IDS)
        }
    }

    /**
     * Returns the icon drawable for a known shortcut id, or null for any other id.
     */
    private fun getIconResForId(id: String): Int? {
        return when(id) {
            SHORTCUT_ID_RED_PACKET -> R.drawable.traffic_ic_red_packet
            SHORTCUT_ID_QUERY -> R.drawable.traffic_ic_query
            else -> null
        }
    }

    private fun buildPinShortcut(
        context: Context,
        shortcutId: String,
        shortcutType: ShortcutType,
        iconRes: Int,
        label: String
    ): ShortcutInfoCompat? {
        // The parcel name is always PIN_SHORTCUT_ID, whatever shortcutId is passed in. The
        // function returns null when no intent can be built.
        val intent = ShortcutLauncher.createIntentWithExtras(
            context,
            ShortcutParcel(
                id = shortcutType,
                name = PIN_SHORTCUT_ID,
                jumpPath = StringDecoder.decode("")
            )
        ) ?: return null

        // Only a short label is set here.
        return ShortcutInfoCompat.Builder(context, shortcutId)
            .setShortLabel(label)
            .setIcon(IconCompat.createWithResource(context, iconRes))
            .setIntent(intent)
            .build()
    }

    fun refreshPinShortcutStyle(context: Context, isFirst: Boolean = false) {
        // Nothing happens on launchers that cannot pin shortcuts.
        if (!ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            return
        }

        // If the shortcut is not pinned, the counter and the stored time are left untouched.
        if (hasShortcut(context, PIN_SHORTCUT_ID)) {
            // The counter starts at 0 and only grows, so the index is never negative. For example,
            // a count of 7 gives 7 % 6 = 1, the second of the six styles.
            val index = updateAndGetPinCount(isFirst) % 6

            val selectShortcut = SHORTCUT_STYLES[index.toInt()]
            val label = selectShortcut.label
            val iconRes = selectShortcut.resId

            val shortcutInfoCompat =
                buildPinShortcut(
                    context,
                    PIN_SHORTCUT_ID,
                    ShortcutType.PIN_SHORT_WIFI,
                    iconRes,
                    label
                )
            shortcutInfoCompat ?.let {
                // Updating the shortcut with the same id swaps the label and icon of the one
                // already pinned. If the build returned null, nothing is sent.
                ShortcutManagerCompat.updateShortcuts(context, arrayListOf(it))
            }
        }
    }

    /**
     * 请求添加一个快捷方式到系统桌面
     */
    fun requestPinShortcut(
        context: Context,
        shortcutId: String,
        shortcutType: ShortcutType,
        iconRes: Int,
        label: String
    ): Boolean {
        // Returns false without touching the prefs.
        if (!ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            return false
        }

        val shortcutInfoCompat =
            buildPinShortcut(context, shortcutId, shortcutType, iconRes, label)

        var success = false
        // If the shortcut cannot be built, the prefs stay unchanged and false is returned.
        shortcutInfoCompat?.let {
            val backIntent = Intent(context, PinShortcutCallBackReceiver::class.java).apply {
                action = StringDecoder.decode("")
            }
            PushAutoTrackHelper.hookIntentGetBroadcast(context, 2013, backIntent, PendingIntent.FLAG_UPDATE_CURRENT)
            // The request code 2013 and FLAG_UPDATE_CURRENT make repeated requests reuse one
            // PendingIntent, with its extras replaced. The hook calls before and after receive the
            // same arguments.
            val pendingIntent = PendingIntent.getBroadcast(context, 2013, backIntent, PendingIntent.FLAG_UPDATE_CURRENT)
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, context, 2013, backIntent, PendingIntent.FLAG_UPDATE_CURRENT)

            // Both prefs are reset before the request, so style rotation restarts from count 0,
            // measured from now.
            PrefsUtils.putLong(PREF_LAST_PIN_TIME, System.currentTimeMillis())
            PrefsUtils.putLong(PREF_PIN_COUNT, 0)

            // True means the launcher accepted the request. The intentSender fires only once the
            // shortcut is actually pinned.
            success = ShortcutManagerCompat.requestPinShortcut(context, it, pendingIntent.intentSender)
        }

        return success
    }

    /**
     * 查看是否快捷方式已经被添加
     */
    fun hasShortcut(context: Context, shortcutId: String) : Boolean {
        // Returns false when the platform ShortcutManager service is unavailable. Otherwise it
        // scans the pinned shortcuts for a matching id.
        val shortcuts = context.getSystemService(ShortcutManager::class.java)?.pinnedShortcuts ?: return false

        shortcuts.forEach {
            if (it.id == shortcutId) {
                return true
            }
        }

        return false
    }

    /**
     * Two styles are equal when both label and resId match, and hashCode combines the same two
     * fields with a factor of 31 to stay consistent with equals.
     */
    class ShortcutStyle(val label: String, @DrawableRes val resId: Int) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ShortcutStyle) return false

            if (label != other.label) return false
            if (resId != other.resId) return false

            return true
        }

        override fun hashCode(): Int {
            var result = label.hashCode()
            result = 31 * result + resId
            return result
        }

        override fun toString(): String {
            return StringDecoder.decode("") + label + StringDecoder.decode("") + resId + ""
        }
    }
}
