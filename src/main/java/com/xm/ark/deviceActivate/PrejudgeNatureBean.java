package com.xm.ark.deviceActivate;

/**
 * 预判/归因结果
 */
public class PrejudgeNatureBean {
    public int code;
    public String activityChannel;
    public boolean isNatureChannel;
    public int attributionType;
    public boolean isAttributionSuccess;
    public long tongDunTimeout;

    public boolean isNature() {
        return isNatureChannel;
    }
}
