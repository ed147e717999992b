/*
 * Shows an ongoing custom notification, id 30, with the user's remaining balance, and decides when
 * it may appear. Public entry points check prefs and a stored last-shown time, then either send at
 * once or schedule a delayed send on one shared coroutine job. A send makes two requests in
 * sequence, first the remaining amount and then the guide reward state, and that state picks the
 * layout and click targets. getLayoutForType saves a content text that postNotification reads for
 * analytics, so a view must be built before it is posted.
 */
package com.quavafen.stepaward.module.notify

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.TimeUtils
import com.rn.tracking.utils.RootChecker
import com.quavafen.stepaward.R
import com.quavafen.stepaward.base.utils.AnalyticsTracker
import com.quavafen.stepaward.base.utils.Timer
import com.quavafen.stepaward.business.net.bean.guide.GuideRewardInfo
import com.quavafen.stepaward.module.dialog.guide.GuideRewardUtils
import com.quavafen.stepaward.module.lauch.LaunchActivity
import com.quavafen.stepaward.module.lauch.LaunchAdActivity
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.network.NetworkHelper
import com.obraren.tool.network.RequestParamsBuilder
import com.obraren.tool.network.response.IResponse
import com.obraren.tool.utils.ReminderStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AppPrefs
import unnamed.NotifyStore

/**
 * A singleton, so the content text, step text and pending countdown job are shared by every caller
 * in the process.
 */
object StepNotification {
    private val channelId = StringDecoder.decode("")
    private val groupId = StringDecoder.decode("")

    private val defaultText: String = StringDecoder.decode("")

    @JvmField
    val extraKey = StringDecoder.decode("")

    /**
     * Written into tv_step on each build; nothing in this object reassigns it.
     */
    private var stepText: String = StringDecoder.decode("")

    /**
     * Set as a side effect of getLayoutForType and read back through getContentText when the
     * notification is posted.
     */
    private var contentText: String = ""

    /**
     * Holds at most one pending delayed task; startTimeDownTask cancels it before starting a new
     * one.
     */
    private var timeDownJob: Job? = null

    /**
     * Runs only when notifications are not disabled in AppPrefs and a notify title is stored; uses
     * a 10 000 ms interval and the basic block check.
     */
    @JvmStatic
    fun startNotification(context: Context) {
        StringDecoder.decode("")
        StringDecoder.decode("")

        if (!AppPrefs.isNotifyDisabled() && !TextUtils.isEmpty(AppPrefs.getNotifyTitle())) {
            notifyIfDue(context, StringDecoder.decode(""), 10 * 1000L, isNotifyBlockedBasic(context))
        }
    }

    /**
     * Skipped while NotifyTransplantActivity reports it is showing; uses a 300 000 ms interval and
     * the stricter block check. The owner argument is not read here.
     */
    @JvmStatic
    fun startStepNotification(context: Context, owner: LifecycleOwner) {
        StringDecoder.decode("")
        StringDecoder.decode("")

        if (!NotifyTransplantActivity.isShowing()) {
            // The block flag is worked out now and passed on as a value, so a delayed send uses
            // the state from this moment.
            notifyIfDue(context, StringDecoder.decode(""), 5 * 60 * 1000L, isNotifyBlocked(context))
        }
    }

    /**
     * Sends right away with the basic block check, with no interval test or countdown.
     */
    fun showNotification(context: Context) {
        StringDecoder.decode("")
        StringDecoder.decode("")
        sendNotification(context, isNotifyBlockedBasic(context))
    }



    /**
     * Replaces the current notification, either now or once the stored wait time has passed.
     */
    fun refreshNotification(context: Context) {
        StringDecoder.decode("")
        StringDecoder.decode("")

        if (NotifyStore.isSet(StringDecoder.decode(""))) {
            cancelNotification(context)
            showNotification(context)
        } else {
            // Shares the single countdown job with notifyIfDue, so a pending delayed send from
            // there is cancelled and replaced by this refresh.
            startTimeDownTask {
                cancelNotification(context)
                showNotification(context)
            }
        }
    }

    /**
     * Nothing is posted unless both requests succeed with non-null data; the failure callbacks
     * post nothing.
     */
    private fun sendNotification(context: Context, isBlocked: Boolean) {
        StringDecoder.decode("")
        StringDecoder.decode("")

        if (isBlocked) {
            return
        }

        // The channel must exist before posting on API 26+, because a notification on a channel
        // that does not exist is not shown.
        createNotificationChannel(context)

        val service = NetworkHelper.createRequest(
            RequestParamsBuilder
                .buildUrl(StringDecoder.decode(""))
        )

        service.execute(object : IResponse<RemainBean> {
            override fun onSuccess(data: RemainBean?) {
                onRemainLoaded(data)
            }

            override fun onFailure(errorCode: String?, errorMsg: String?) {
            }

            // A null body ends the chain without posting anything.
            private fun onRemainLoaded(data: RemainBean?) {
                data?.run {
                    requestGuideReward(context, this)
                }
            }
        })
    }

    /**
     * Uses the same id 30 as postNotification, so it removes whatever this object last posted.
     */
    fun cancelNotification(context: Context) {
        StringDecoder.decode("")
        StringDecoder.decode("")
        NotificationManagerCompat.from(context).cancel(30)
    }

    /**
     * Builds the custom view for a type: 10, 11 and 13 get their own click targets, and any other
     * value falls back to the default of opening LaunchActivity.
     */
    @SuppressLint("RemoteViewLayout")
    private fun buildRemoteViews(context: Context, data: RemainBean, type: Int): RemoteViews {
        StringDecoder.decode("")
        StringDecoder.decode("")

        // Also sets contentText as a side effect, which later feeds the analytics event.
        val remoteViews = RemoteViews(context.packageName, getLayoutForType(type))

        remoteViews.setTextViewText(R.id.tv_withdraw_count, data.remain)
        remoteViews.setTextViewText(R.id.tv_step, stepText)
        remoteViews.setViewVisibility(R.id.notification_step, View.INVISIBLE)
        if (type == 10) {
            // Every PendingIntent here uses request code 30 with FLAG_UPDATE_CURRENT. Intents that
            // match under Intent.filterEquals, which ignores extras, share one PendingIntent, and
            // its extras are replaced by the latest build.
            remoteViews.setOnClickPendingIntent(
                R.id.layout_notification, PendingIntent.getActivity(
                    context, 30,
                    buildLaunchIntent(0, context), PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
        } else if (type == 11) {
            remoteViews.setOnClickPendingIntent(
                R.id.layout_notification, PendingIntent.getActivity(
                    context, 30,
                    buildLaunchIntent(1, context), PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
        } else if (type == 13) {
            // Type 13 has two separate targets: the step area opens LaunchActivity and rl_withdraw
            // opens LaunchAdActivity.
            remoteViews.setOnClickPendingIntent(
                R.id.notification_step, PendingIntent.getActivity(
                    context, 30,
                    buildLaunchIntent(0, context), PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
            remoteViews.setOnClickPendingIntent(
                R.id.rl_withdraw, PendingIntent.getActivity(
                    context, 30,
                    buildLaunchIntent(2, context), PendingIntent.FLAG_UPDATE_CURRENT
                )
            )


        } else {
            remoteViews.setOnClickPendingIntent(
                R.id.layout_notification, PendingIntent.getActivity(
                    context, 30,
                    buildLaunchIntent(0, context), PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
        }

        // Added for every type; code 14 maps to NotifyTransplantActivity in buildLaunchIntent.
        remoteViews.setOnClickPendingIntent(
            R.id.iv_close, PendingIntent.getActivity(
                context, 30,
                buildLaunchIntent(14, context), PendingIntent.FLAG_UPDATE_CURRENT
            )
        )

        return remoteViews
    }

    /**
     * The data argument holds the remain value shown in tv_withdraw_count, while the callback's
     * own data parameter holds the reward info.
     */
    private fun requestGuideReward(context: Context, data: RemainBean) {
        StringDecoder.decode("")
        StringDecoder.decode("")

        val service = NetworkHelper.createRequest(
            RequestParamsBuilder
                .buildUrl(StringDecoder.decode(""))
        )

        service.execute(object : IResponse<GuideRewardInfo> {
            override fun onSuccess(data: GuideRewardInfo?) {
                onGuideRewardLoaded(data)
            }

            override fun onFailure(errorCode: String?, errorMsg: String?) {
                StringDecoder.decode("")
                StringDecoder.decode("")
            }

            private fun onGuideRewardLoaded(info: GuideRewardInfo?) {
                info?.run {
                    StringDecoder.decode("")
                    val message = StringDecoder.decode("") + !this.notNew() +
                        StringDecoder.decode("") + (this.withdrawSum != 0) +
                        StringDecoder.decode("") + data.remain
                    // 设置引导奖励是否完成
                    GuideRewardUtils.setIsFinishGuide(this.notNew())
                    // Cancels id 30 before the rebuilt view is posted under the same id.
                    cancelNotification(context)
                    // Type choice: notNew() with withdrawSum 0 gives 11, notNew() with any other
                    // withdrawSum gives 13, and otherwise 10.
                    val remoteView = when {
                        this.notNew() -> {
                            if (this.withdrawSum == 0) {
                                buildRemoteViews(context, data, 11)
                            } else {
                                buildRemoteViews(context, data, 13)
                            }
                        }
                        else -> {
                            buildRemoteViews(context, data, 10)
                        }
                    }
                    postNotification(context, remoteView)
                }
            }
        })
    }

    /**
     * Public, so a caller may pass any RemoteViews; the analytics text is then whatever
     * getLayoutForType stored last.
     */
    fun postNotification(context: Context, remoteViews: RemoteViews) {
        StringDecoder.decode("")
        StringDecoder.decode("")

        // Ongoing and not auto-cancel, so the user cannot swipe it away and a tap does not remove
        // it; sound and vibration are cleared.
        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.business_app_icon)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setTicker("")
            .setContentTitle("")
            .setOngoing(true)
            .setAutoCancel(false)
            .setVibrate(null)
            .setSound(null)
            .setGroup(groupId)
            .setShowWhen(false)

        // setCustomContentView is used on API 26+ and setContent on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setCustomContentView(remoteViews)
        } else {
            builder.setContent(remoteViews)
        }

        // On Xiaomi ROMs the notification is not marked as a group summary; everywhere else it is.
        if (!RomUtils.isXiaomi()) {
            builder.setGroupSummary(true)
        }

        // 记录通知时间
        NotifyStore.markShown(StringDecoder.decode(""))

        // Posting again with id 30 replaces the existing notification instead of adding a second
        // one.
        NotificationManagerCompat.from(context).notify(30, builder.build())

        AnalyticsTracker.trackEventWithPairs(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            getContentText()
        )
    }

    /**
     * Example: type 12 and any unknown type both map to layout_step_notification, but each stores
     * its own content text.
     */
    fun getLayoutForType(type: Int): Int {
        StringDecoder.decode("")
        StringDecoder.decode("")
        return when (type) {
            10 -> {
                contentText = StringDecoder.decode("")
                R.layout.layout_step_notification_new_people
            }
            11 -> {
                contentText = StringDecoder.decode("")
                R.layout.layout_step_notification_cash
            }
            12 -> {
                contentText = StringDecoder.decode("")
                R.layout.layout_step_notification
            }
            13 -> {
                contentText = StringDecoder.decode("")
                R.layout.layout_traffic_notification
            }
            else -> {
                contentText = StringDecoder.decode("")
                R.layout.layout_step_notification
            }
        }
    }

    /**
     * On API 26+, creating an existing group or channel again keeps the user's importance
     * settings, so IMPORTANCE_HIGH only applies the first time.
     */
    private fun createNotificationChannel(context: Context) {
        StringDecoder.decode("")
        StringDecoder.decode("")

        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Configure the notification channel.
            val mNotificationManager = NotificationManagerCompat.from(context)

            // The group id is used as its display name too.
            mNotificationManager.createNotificationChannelGroup(
                NotificationChannelGroup(groupId, groupId)
            )

            val name = StringDecoder.decode("")

            val importance = NotificationManager.IMPORTANCE_HIGH

            val channel = NotificationChannel(channelId, name, importance)
            channel.group = groupId

            mNotificationManager.createNotificationChannel(channel)
        }
    }

    // Runs the callback once the remaining wait time has passed, replacing any pending task
    @Synchronized
    private fun startTimeDownTask(callback: () -> Unit) {
        timeDownJob?.cancel()

        // Example: a duration of 1 800 000 ms with the last show 600 000 ms ago gives a delay of 1
        // 200 000 ms. If the wait is already over, the value is zero or negative and delay returns
        // at once.
        val delayMillis = NotifyStore.getDurationMillis() - (System.currentTimeMillis() - NotifyStore.getLastTime(StringDecoder.decode("")))

        StringDecoder.decode("")
        val message = StringDecoder.decode("") + "${delayMillis}" + StringDecoder.decode("")

        // Runs in GlobalScope on the main thread, so it is not tied to any lifecycle and lasts
        // until cancelled or finished.
        timeDownJob = GlobalScope.launch(Dispatchers.Main) {
            delay(delayMillis)
            callback.invoke()
        }
    }

    fun getContentText(): String {
        return contentText
    }

    /**
     * Codes 0 and 1 open LaunchActivity and clear its existing task, 1 also adds a boolean extra,
     * 2 opens LaunchAdActivity, and 14 or any other code opens NotifyTransplantActivity with no
     * flags.
     */
    fun buildLaunchIntent(from: Int, context: Context): Intent {
        StringDecoder.decode("")
        StringDecoder.decode("")
        return when (from) {
            0 -> {
                Intent(context, LaunchActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    action = StringDecoder.decode("")
                    putExtra(extraKey, 30)
                }
            }
            1 -> {
                Intent(context, LaunchActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    action = StringDecoder.decode("")
                    putExtra(extraKey, 30)
                    putExtra(StringDecoder.decode(""), true)
                }
            }
            2 -> {
                Intent(context, LaunchAdActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    action = StringDecoder.decode("")
                    putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                    putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                }
            }
            0x0E -> {
                Intent(context, NotifyTransplantActivity::class.java)
            }
            else -> {
                Intent(context, NotifyTransplantActivity::class.java)
            }
        }
    }

    /**
     * True when notifications are disabled in AppPrefs or when RootChecker.isDevModeEnabled
     * returns true.
     */
    fun isNotifyBlockedBasic(context: Context): Boolean {
        StringDecoder.decode("")
        StringDecoder.decode("")
        val globalDisabled = AppPrefs.isNotifyDisabled() || RootChecker.isDevModeEnabled(context)
        if (globalDisabled) {
            StringDecoder.decode("")
            StringDecoder.decode("")
        }
        return globalDisabled
    }

    /**
     * Like isNotifyBlockedBasic, but also true when AppPrefs reports notifications as restricted.
     */
    private fun isNotifyBlocked(context: Context): Boolean {
        StringDecoder.decode("")
        StringDecoder.decode("")
        val blocked = AppPrefs.isNotifyDisabled() || AppPrefs.isNotifyRestricted() ||
            RootChecker.isDevModeEnabled(context)
        if (blocked) {
            StringDecoder.decode("")
            StringDecoder.decode("")
        }
        return blocked
    }

    /**
     * The cacheKey keeps a separate last-attempt time for each entry point, so the 10 s and 5 min
     * limits do not affect each other.
     */
    fun notifyIfDue(
        context: Context,
        cacheKey: String,
        intervalMs: Long,
        isNotifyBlocked: Boolean
    ) {
        StringDecoder.decode("")
        StringDecoder.decode("")

        val lastNotifyTime = ReminderStore.getLastTimeMillis(cacheKey)
        val nowTime = TimeUtils.getNowMills()

        // Returns without sending when Timer.isIntervalElapsed reports true for the stored time,
        // now and intervalMs; in that case the stored time is left unchanged.
        if (Timer.isIntervalElapsed(lastNotifyTime, nowTime, intervalMs)) {
            StringDecoder.decode("")
            val tip = StringDecoder.decode("") + "${intervalMs}" + StringDecoder.decode("")
            return
        }

        // The attempt time is saved before sending, even if the send is blocked later or its
        // requests fail.
        ReminderStore.saveTimeMillis(cacheKey, TimeUtils.getNowMills())

        // When the NotifyStore flag is set, the send happens now; otherwise it waits out the
        // remaining time from the last show.
        if (NotifyStore.isSet(StringDecoder.decode(""))) {
            StringDecoder.decode("")
            StringDecoder.decode("")

            sendNotification(context, isNotifyBlocked)
        } else {
            startTimeDownTask {
                StringDecoder.decode("")
                StringDecoder.decode("")

                sendNotification(context, isNotifyBlocked)
            }
        }
    }

}
