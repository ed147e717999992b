/*
 * A started service that, on each start, reports a widget click when its extras name the 1x1 or
 * 3x1 click type. It then keeps all widgets refreshed through a handler loop that calls
 * NewAppWidget.updateAllWidgets every 3 seconds until the service is destroyed. The extra keys and
 * type values are public constants, so intents built elsewhere can carry them.
 */
package com.xm.ark.support.functions.widget;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.xm.ark.statistics.StatisticsManager;
import com.obraren.step_obraren.StringDecoder;

public class AppWidgetUpdateService extends Service {

    /**
     * The extras key for the click type, which onStartCommand compares with TYPE_1X1_CLICK and
     * TYPE_3X1_CLICK.
     */
    public static final String EXTRA_TYPE = StringDecoder.decode("");
    public static final String EXTRA_TARGET_ACTIVITY_FULL_NAME = StringDecoder.decode("");
    public static final String EXTRA_START_DEFAULT_LAUNCH_ACTIVITY = StringDecoder.decode("");

    public static final String TYPE_3X1_CLICK = StringDecoder.decode("");

    public static final String TYPE_1X1_CLICK = StringDecoder.decode("");

    /**
     * Reports a fixed key/value pair to StatisticsManager and logs it under NewAppWidget's tag.
     */
    private void trackOneByOneClick(String targetActivityName, boolean startDefaultActivity) {
        StatisticsManager.getInstance(this).reportKeyValue(StringDecoder.decode(""), StringDecoder.decode(""));
        Logger.logInfo(NewAppWidget.TAG, StringDecoder.decode(""));
    }

    private void trackThreeByOneClick(String targetActivityName, boolean startDefaultActivity) {
        StatisticsManager.getInstance(this).reportKeyValue(StringDecoder.decode(""), StringDecoder.decode(""));
        Logger.logInfo(NewAppWidget.TAG, StringDecoder.decode(""));
    }

    /**
     * 定时刷新AppWidget
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                NewAppWidget.updateAllWidgets(AppWidgetUpdateService.this);
                sendEmptyMessageDelayed(1, 3000);
            }
        }
    };

    /**
     * @param intent The Intent that was used to bind to this service,
     *               as given to {@link android.content.Context#bindService
     *               Context.bindService}.  Note that any extras that were included with
     *               the Intent at that point will <em>not</em> be seen here.
     */
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only ever started.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        StringDecoder.decode("");
        // Removing the pending what-1 message ends the loop; otherwise the handler would keep
        // refreshing while holding the destroyed service.
        refreshHandler.removeMessages(1);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
        StringDecoder.decode("");
        // 服务被系统重启时 intent 可能为 null
        Bundle bundle = intent != null ? intent.getExtras() : null;
        if (bundle != null) {
            String type = bundle.getString(EXTRA_TYPE);
            String targetActivityName = bundle.getString(EXTRA_TARGET_ACTIVITY_FULL_NAME);
            // A missing flag reads as false.
            boolean startDefaultActivity = bundle.getBoolean(EXTRA_START_DEFAULT_LAUNCH_ACTIVITY, false);
            // A null or unknown type matches neither branch, so nothing is tracked, but the
            // refresh loop below still starts.
            if (TYPE_1X1_CLICK.equals(type)) {
                trackOneByOneClick(targetActivityName, startDefaultActivity);
            } else if (TYPE_3X1_CLICK.equals(type)) {
                trackThreeByOneClick(targetActivityName, startDefaultActivity);
            }
        }
        // Without this check, each start would add another self-reposting chain; three starts
        // would then give three updates every 3 seconds.
        if (!refreshHandler.hasMessages(1)) {
            refreshHandler.sendEmptyMessage(1);
        }
        // The base Service implementation returns a sticky mode, so the system may restart the
        // service with a null intent, which the bundle check above allows for.
        return super.onStartCommand(intent, flags, startId);
    }

}
