package app.risk.sensor.helper;

import android.content.Context;

import app.net.risk.support.RiskReporter;

/**
 * 激励视频的风控上报
 */
public class RewardRiskHelper extends RiskReporter {

    public RewardRiskHelper(Context context) {
        super(context);
    }
}
