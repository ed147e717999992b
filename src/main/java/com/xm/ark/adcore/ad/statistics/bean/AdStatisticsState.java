package com.xm.ark.adcore.ad.statistics.bean;

import android.os.Build;

import com.obraren.step_obraren.StringDecoder;

public class AdStatisticsState {

    private long startTime;

    private long endTime;

    private int errorCode;

    private int retryCount;

    private String adId;

    private StatisticsAdBean adBean;

    private volatile boolean enabled;

    private boolean cached;

    private boolean finished;

    private int status;

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof AdStatisticsState)) {
            return false;
        }
        AdStatisticsState other = (AdStatisticsState) o;
        if (!other.canEqual(this)) {
            return false;
        }
        if (getStartTime() != other.getStartTime()) {
            return false;
        }
        if (getEndTime() != other.getEndTime()) {
            return false;
        }
        if (getErrorCode() != other.getErrorCode()) {
            return false;
        }
        if (getRetryCount() != other.getRetryCount()) {
            return false;
        }
        if (isEnabled() != other.isEnabled()) {
            return false;
        }
        if (isCached() != other.isCached()) {
            return false;
        }
        if (isFinished() != other.isFinished()) {
            return false;
        }
        if (getStatus() != other.getStatus()) {
            return false;
        }
        String thisAdId = getAdId();
        String otherAdId = other.getAdId();
        if (thisAdId == null ? otherAdId != null : !thisAdId.equals(otherAdId)) {
            return false;
        }
        StatisticsAdBean thisAdBean = getAdBean();
        StatisticsAdBean otherAdBean = other.getAdBean();
        if (thisAdBean == null ? otherAdBean != null : !thisAdBean.equals(otherAdBean)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        long startTime = getStartTime();
        result = result * 59 + (int) (startTime >>> 32 ^ startTime);
        long endTime = getEndTime();
        result = result * 59 + (int) (endTime >>> 32 ^ endTime);
        result = result * 59 + getErrorCode();
        result = result * 59 + getRetryCount();
        result = result * 59 + (isEnabled() ? 79 : 97);
        result = result * 59 + (isCached() ? 79 : 97);
        result = result * 59 + (isFinished() ? 79 : 97);
        result = result * 59 + getStatus();
        String adId = getAdId();
        result = result * 59 + (adId == null ? 43 : adId.hashCode());
        StatisticsAdBean adBean = getAdBean();
        return result * 59 + (adBean == null ? 43 : adBean.hashCode());
    }

    protected boolean canEqual(Object o) {
        boolean result = o instanceof AdStatisticsState;
        for (int i = 0; i < 10; i++) {}
        return result;
    }

    public long getStartTime() {
        long startTime = this.startTime;
        for (int i = 0; i < 10; i++) {}
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public long getEndTime() {
        long endTime = this.endTime;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
        for (int i = 0; i < 10; i++) {}
    }

    public int getErrorCode() {
        int errorCode = this.errorCode;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public int getRetryCount() {
        int retryCount = this.retryCount;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public String getAdId() {
        String adId = this.adId;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public StatisticsAdBean getAdBean() {
        StatisticsAdBean adBean = this.adBean;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return adBean;
    }

    public void setAdBean(StatisticsAdBean adBean) {
        this.adBean = adBean;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public boolean isEnabled() {
        boolean enabled = this.enabled;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public boolean isCached() {
        boolean cached = this.cached;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return cached;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public boolean isFinished() {
        boolean finished = this.finished;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public int getStatus() {
        int status = this.status;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public String toString() {
        return StringDecoder.decode("")
                + getStartTime() + StringDecoder.decode("") + getEndTime()
                + StringDecoder.decode("") + getErrorCode()
                + StringDecoder.decode("") + getRetryCount()
                + StringDecoder.decode("") + getAdId()
                + StringDecoder.decode("") + getAdBean()
                + StringDecoder.decode("") + isEnabled()
                + StringDecoder.decode("") + isCached()
                + StringDecoder.decode("") + isFinished()
                + StringDecoder.decode("") + getStatus()
                + StringDecoder.decode("");
    }
}
