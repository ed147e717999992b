package app.net.risk.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收到风控相关广播时上报
 */
public class RiskReceiver extends BroadcastReceiver {

    public final Context context;

    public RiskReceiver(Context context) {
        this.context = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        new RiskReporter(context).report(false, null, false, null, false, false, intent.getAction(), null);
    }
}
