/*
 * Decides when to ask the launcher to pin this app's home-screen widgets, then requests them
 * through AppWidgetManager. pinWidgetIfAllowed is the entry point. It calls back without pinning
 * for logged-out users, API levels below 26 and some ROMs, and does nothing while in the
 * background. It sends the RomUtils.isVivo case to ensureWidgetsAdded, and everything else to
 * pinWidgetWithLimit. pinWidgetWithLimit counts requests per widget in PrefsUtils and requests at
 * most one missing widget per call. Paths that make a request do not invoke the callback.
 */
package unnamed

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.RomUtils
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.quavafen.stepaward.base.utils.AnalyticsTracker
import com.quavafen.stepaward.base.utils.ext.isLoggedIn
import com.quavafen.stepaward.business.shortcut.ShortcutManagerHelper
import com.quavafen.stepaward.business.shortcut.ShortcutType
import com.xmbranch.toolwidgets.R
import com.xmbranch.toolwidgets.widgets.TrafficRedPacketWidget
import com.xmbranch.toolwidgets.widgets.WifiLinkWidget
import com.xmbranch.toolwidgets.widgets.WifiWidget
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.utils.PrefsUtils

class WidgetPinHelper {

    /**
     * Companion members are shared by every instance, so pinRequested and firstVivoAttempt last
     * for the whole process. Once pinRequested is true, pinWidgetWithLimit only calls back.
     */
    companion object {
        private val pinStatusKey = StringDecoder.decode("")

        @JvmField
        val trafficWidgetState = StringDecoder.decode("")
        @JvmField
        val trafficPinnedState = StringDecoder.decode("")

        @JvmField
        val wifiLinkWidgetState = StringDecoder.decode("")

        @JvmField
        val pinShortcutLabel = StringDecoder.decode("")

        private val pinWidgetAction = StringDecoder.decode("")

        /**
         * 是否已经请求了pin小部件
         */
        private var pinRequested = false

        /**
         * 是否尚未在vivo上尝试过添加控件
         */
        private var firstVivoAttempt = true

        /**
         * 是否有WiFi的桌面控件
         */
        @JvmStatic
        fun hasWifiWidget(context: Context): Boolean {
            return hasWidgetInstalled(context, WifiWidget::class.java)
        }

        /**
         * 是否有流量红包的桌面控件
         */
        @JvmStatic
        fun hasTrafficRedPacketWidget(context: Context): Boolean {
            return hasWidgetInstalled(context, TrafficRedPacketWidget::class.java)
        }

        /**
         * 是否有WiFi连接的桌面控件
         */
        @JvmStatic
        fun hasWifiLinkWidget(context: Context): Boolean {
            return hasWidgetInstalled(context, WifiLinkWidget::class.java)
        }

        /**
         * 设置是否已经请求了pin小部件
         */
        fun setPinRequested(allow: Boolean) {
            pinRequested = allow
        }

        /**
         * 某个桌面控件是否已被添加进桌面
         */
        private fun hasWidgetInstalled(context: Context, clazz: Class<*>): Boolean {
            val widgetManager = AppWidgetManager.getInstance(context)
            val componentNames: ComponentName = ComponentName(context, clazz)
            // A widget counts as installed when the launcher reports at least one id for the
            // provider component built from clazz. Zero ids means none is on the home screen.
            val ids = widgetManager.getAppWidgetIds(componentNames)
            return ids.isNotEmpty()
        }
    }

    /**
     * 若桌面没有添加该应用的控件，尝试在合适的时机请求添加
     */
    fun pinWidgetIfAllowed(context: Context,
                           autoPin: Boolean,
                           callback: ()->Unit) {

        // Logged-out users get no request, and the callback runs at once so the caller can
        // continue.
        if (!isLoggedIn()) {
            StringDecoder.decode("")
            callback.invoke()
            return
        }

        when {
            //Android 8.0以下
            Build.VERSION.SDK_INT < Build.VERSION_CODES.O -> {
                // Branches are tested in order. The API-level and ROM checks that skip pinning
                // therefore win even in the background. Pin requests need API 26 (O).
                StringDecoder.decode("")
                callback.invoke()
            }
            //小米
            RomUtils.isXiaomi() -> {
                StringDecoder.decode("")
                callback.invoke()
            }
            //oppo Android 9及以下
            RomUtils.isOppo() && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P -> {
                StringDecoder.decode("")
                callback.invoke()
            }
            // In the background no request is made and the callback is not invoked, so the caller
            // receives no signal.
            !AppUtils.isAppForeground() -> { //应用在后台时不处理
            }
            // With autoPin this branch only calls back. A manual call runs ensureWidgetsAdded once
            // per process, and that first try skips the callback.
            RomUtils.isVivo() -> {
                when {
                    autoPin -> {
                        callback.invoke()
                    }
                    //vivo仅首次尝试时添加缺少的控件
                    firstVivoAttempt -> {
                        firstVivoAttempt = false
                        ensureWidgetsAdded(context)

                    }
                    else -> {
                        callback.invoke()
                    }
                }
            }
            else -> {
                pinWidgetWithLimit(context, autoPin,callback)
            }
        }
    }

    /**
     * Reads both request counts and resets them when widgets are missing. It calls back if a
     * request was already made or either count exceeds limit. Otherwise it requests the first
     * missing widget and raises that widget's count.
     */
    fun pinWidgetWithLimit(context: Context,
                           autoPin: Boolean,
                           callback: ()->Unit) {
        val prefKey = StringDecoder.decode("")
        // The checks use >, so with limit 2 a widget can be requested at counts 0, 1 and 2. At
        // count 3 the next call only calls back.
        val limit = 2

        var trafficWidgetCount = PrefsUtils.getInt(StringDecoder.decode(""), 0)
        var wifiLinkCount = PrefsUtils.getInt(StringDecoder.decode(""), 0)

        //缺少控件时重置请求次数
        val flag = (!hasWifiWidget(context) || !hasWifiLinkWidget(context)) && !hasTrafficRedPacketWidget(context)

        // Counts reset when either WiFi widget is missing and the traffic red packet widget is
        // also missing. For example, missing the link widget and the red packet widget resets both
        // counts to 0. Missing only the link widget, with the red packet widget present, keeps
        // them.
        if(flag){
            PrefsUtils.putInt(StringDecoder.decode(""), 0)
            PrefsUtils.putInt(StringDecoder.decode(""), 0)
            StringDecoder.decode("")
            // The local copies are cleared as well, so the limit checks below see the reset in
            // this same call.
            trafficWidgetCount = 0
            wifiLinkCount = 0
        }

        // This is checked before the limits, so after any autoPin call in this process only the
        // callback runs.
        if (pinRequested) {
            StringDecoder.decode("")
            callback.invoke()
            return
        } else if(trafficWidgetCount > limit) {
            val state = StringDecoder.decode("") + (trafficWidgetCount + 1) + StringDecoder.decode("")
            callback.invoke()
            return
        } else if(wifiLinkCount > limit) {
            val state = StringDecoder.decode("") + (wifiLinkCount + 1) + StringDecoder.decode("")
            callback.invoke()
            return
        } else {
            StringDecoder.decode("")
            var nextWidgetState = ""
            when {
                //没有WiFi连接控件
                !hasWifiLinkWidget(context) -> {
                    // The WiFi link widget is checked first. When both widgets are missing, only
                    // it is requested now, and the traffic widget waits for a later call.
                    nextWidgetState = wifiLinkWidgetState
                    StringDecoder.decode("")
                }

                //没有流量红包控件
                !hasTrafficRedPacketWidget(context) -> {
                    nextWidgetState = trafficWidgetState
                    StringDecoder.decode("")
                }
            }

            PrefsUtils.putString(StringDecoder.decode(""), nextWidgetState)
            when (nextWidgetState) {
                //没有流量红包控件
                trafficWidgetState -> {
                    AnalyticsTracker.trackEventWithPairs(StringDecoder.decode(""), StringDecoder.decode(""),
                            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            if(autoPin) StringDecoder.decode("") else StringDecoder.decode(""))
                    // requestPinWidget only asks the launcher. The count rises whether or not the
                    // user accepts. It also rises when the API level or launcher gives no pin
                    // support and nothing is shown.
                    requestPinWidget(context, TrafficRedPacketWidget::class.java, StringDecoder.decode(""))
                    PrefsUtils.putString(StringDecoder.decode(""), trafficPinnedState)
                    //增加该控件的请求次数
                    PrefsUtils.putInt(StringDecoder.decode(""), trafficWidgetCount + 1)
                }
                //没有WiFi连接控件
                wifiLinkWidgetState -> {
                    AnalyticsTracker.trackEventWithPairs(StringDecoder.decode(""), StringDecoder.decode(""),
                            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            if(autoPin) StringDecoder.decode("") else StringDecoder.decode(""))
                    requestPinWidget(context, WifiLinkWidget::class.java, StringDecoder.decode(""))
                    PrefsUtils.putString(StringDecoder.decode(""), trafficWidgetState)
                    //增加该控件的请求次数
                    PrefsUtils.putInt(StringDecoder.decode(""), wifiLinkCount + 1)
                }
                else -> {
                    // Reached when neither widget is missing. This is the only path after the
                    // limit checks that calls back.
                    callback.invoke()
                }
            }

        }
        //autoPin时标记为已请求
        if (autoPin) {
            // Set even when this call requested nothing. Calls that ended at the early returns
            // above never reach this line.
            pinRequested = true
        }

    }

    /**
     * 通过PIN方式添加控件
     */
    private fun requestPinWidget(context: Context, clazz: Class<*>, label: String) {
        //桌面控件管理器
        val widgetManager = AppWidgetManager.getInstance(context.applicationContext)
        //要添加的目标控件
        val targetComponent = ComponentName(context, clazz)
        // Below API 26 nothing is requested. On 26 and above, the launcher must also report pin
        // support.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //Android 8.0及以上通过pin方式申请添加控件
            if (widgetManager?.isRequestPinAppWidgetSupported == true) {
                StringDecoder.decode("")
                var extras = Bundle()
                var pinnedWidgetCallbackIntent = Intent()
                pinnedWidgetCallbackIntent.setAction(pinWidgetAction)
                PushAutoTrackHelper.hookIntentGetBroadcast(context, 0,
                        pinnedWidgetCallbackIntent, PendingIntent.FLAG_UPDATE_CURRENT)
                // The launcher sends this broadcast with pinWidgetAction once the widget is
                // pinned. Request code 0 with FLAG_UPDATE_CURRENT gives every widget type the same
                // PendingIntent.
                val successCallback = PendingIntent.getBroadcast(context, 0,
                        pinnedWidgetCallbackIntent, PendingIntent.FLAG_UPDATE_CURRENT)
                PushAutoTrackHelper.hookPendingIntentGetBroadcast(successCallback, context, 0,
                        pinnedWidgetCallbackIntent, PendingIntent.FLAG_UPDATE_CURRENT)
                widgetManager.requestPinAppWidget(targetComponent, extras, successCallback)
            }
        } else {
            StringDecoder.decode("")
        }
    }

    /**
     * 确保桌面添加有该应用的桌面控件
     */
    private fun ensureWidgetsAdded(context: Context) {
        var label = StringDecoder.decode("")
        // Unlike pinWidgetWithLimit, this requests every missing widget in one pass and keeps no
        // counts. Each request is logged through AnalyticsTracker before it is made.
        if (!hasWifiLinkWidget(context)) {
            var event = StringDecoder.decode("")
            var properties = StringDecoder.decode("")
            var widgetPopItemName = StringDecoder.decode("")
            var popWindowName = StringDecoder.decode("")
            var actionName = StringDecoder.decode("")
            var strategyID = StringDecoder.decode("")
            var popResultState = StringDecoder.decode("")

            AnalyticsTracker.trackEventWithPairs(event,properties,
                    widgetPopItemName,popWindowName,actionName,strategyID,popResultState)
            requestPinWidget(context, WifiLinkWidget::class.java, label)
        }

        //没有流量红包控件
        if (!hasTrafficRedPacketWidget(context)) {
            var event = StringDecoder.decode("")
            var properties = StringDecoder.decode("")
            var widgetPopItemName = StringDecoder.decode("")
            var popWindowName = StringDecoder.decode("")
            var actionName = StringDecoder.decode("")
            var strategyID = StringDecoder.decode("")
            var popResultState = StringDecoder.decode("")

            AnalyticsTracker.trackEventWithPairs(event,properties,
                    widgetPopItemName,popWindowName,actionName,strategyID,popResultState)
            requestPinWidget(context, TrafficRedPacketWidget::class.java, label)

        }

        // The widgets are checked again after the requests. If either is still missing and no
        // shortcut exists under that id, a pinned shortcut is requested.
        if ((!hasWifiLinkWidget(context) || !hasTrafficRedPacketWidget(context))
                && !ShortcutManagerHelper.hasShortcut(context, StringDecoder.decode(""))) {
            EventTracker.trackWithLabel(StringDecoder.decode(""), StringDecoder.decode(""))

            ShortcutManagerHelper.requestPinShortcut(context, StringDecoder.decode(""),
                    ShortcutType.PIN_SHORT_WIFI, R.drawable.icon_pin_shortcut_style_1, StringDecoder.decode(""))
        }
    }
}
