package com.xm.ark.ext;

/**
 * 风控参数
 */
public class RiskParams {

    private boolean riskEnabled = true;

    public boolean isRiskEnabled() {
        return riskEnabled;
    }

    public void setRiskEnabled(boolean riskEnabled) {
        this.riskEnabled = riskEnabled;
    }
}
