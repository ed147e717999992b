/*
 * Holds the mutable progress state of one load: two start timestamps, fill and request counts,
 * tracking, availability and finish flags, a numeric status and a linked StatisticsAdBean, plus
 * three strategy fields. equals, hashCode and toString are written out field by field in Lombok's
 * style. All three cover the same ten fields and leave out adBeanReason, autoConfigWtfCount and
 * autoConfig. Only needTrack is volatile, so it is the one field whose writes are guaranteed
 * visible to other threads without locking.
 */
package com.xm.ark.adcore.ad.statistics.bean;

import android.os.Build;

import com.obraren.step_obraren.StringDecoder;

public class AdStatisticsState {

    private long startTime;

    private long loadStartTime;

    private int fillCount;

    private int requestNum;

    private String unitRequestType;

    /**
     * Compared and hashed through StatisticsAdBean's own equals and hashCode, so whether two
     * states are equal depends on how that class defines them.
     */
    private StatisticsAdBean statisticsBean;

    /**
     * volatile makes each write visible to later reads on other threads; no other field here has
     * that guarantee, and a read followed by a write is still not atomic.
     */
    private volatile boolean needTrack;

    private boolean available;

    private boolean finished;

    private int status;
    /**
     * 加载链的构成(有无高价层、是否并行)
     */
    private String adBeanReason;
    /**
     * 自动策略瀑布流的层数
     */
    private int autoConfigWtfCount;
    /**
     * 请求时的自动策略配置
     */
    private com.xm.ark.adcore.ad.data.AutoStrategyConfig autoConfig;

    /**
     * Checks identity, then type, then asks other.canEqual(this), then compares the eight
     * primitive fields and finally the two references with null-safe equals. Two states that
     * differ only in adBeanReason, autoConfigWtfCount or autoConfig compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof AdStatisticsState)) {
            return false;
        }
        AdStatisticsState other = (AdStatisticsState) o;
        // Asking the other object means a subclass that overrides canEqual to reject plain
        // instances makes the comparison false in both directions, which keeps equals symmetric.
        if (!other.canEqual(this)) {
            return false;
        }
        if (getStartTime() != other.getStartTime()) {
            return false;
        }
        if (getLoadStartTime() != other.getLoadStartTime()) {
            return false;
        }
        if (getFillCount() != other.getFillCount()) {
            return false;
        }
        if (getRequestNum() != other.getRequestNum()) {
            return false;
        }
        if (isNeedTrack() != other.isNeedTrack()) {
            return false;
        }
        if (isAvailable() != other.isAvailable()) {
            return false;
        }
        if (isFinished() != other.isFinished()) {
            return false;
        }
        if (getStatus() != other.getStatus()) {
            return false;
        }
        String thisUnitRequestType = getUnitRequestType();
        String otherUnitRequestType = other.getUnitRequestType();
        // Two nulls count as equal and a single null does not; only a non-null value reaches
        // String.equals.
        if (thisUnitRequestType == null ? otherUnitRequestType != null : !thisUnitRequestType.equals(otherUnitRequestType)) {
            return false;
        }
        StatisticsAdBean thisStatisticsBean = getStatisticsBean();
        StatisticsAdBean otherStatisticsBean = other.getStatisticsBean();
        if (thisStatisticsBean == null ? otherStatisticsBean != null : !thisStatisticsBean.equals(otherStatisticsBean)) {
            return false;
        }
        return true;
    }

    /**
     * Mixes the same ten fields as equals with multiplier 59, using 79 and 97 for true and false
     * and 43 for null, so equal states hash alike. Because every field is mutable, changing one
     * after the object is placed in a hash-based collection changes its hash, and the entry can no
     * longer be found.
     */
    @Override
    public int hashCode() {
        int result = 1;
        long startTime = getStartTime();
        // Folds the long into an int by XORing its high 32 bits into its low 32 bits; for
        // startTime 0x100000002 the high half 1 XOR the low half 2 gives 3.
        result = result * 59 + (int) (startTime >>> 32 ^ startTime);
        long loadStartTime = getLoadStartTime();
        result = result * 59 + (int) (loadStartTime >>> 32 ^ loadStartTime);
        result = result * 59 + getFillCount();
        result = result * 59 + getRequestNum();
        result = result * 59 + (isNeedTrack() ? 79 : 97);
        result = result * 59 + (isAvailable() ? 79 : 97);
        result = result * 59 + (isFinished() ? 79 : 97);
        result = result * 59 + getStatus();
        String unitRequestType = getUnitRequestType();
        result = result * 59 + (unitRequestType == null ? 43 : unitRequestType.hashCode());
        StatisticsAdBean statisticsBean = getStatisticsBean();
        return result * 59 + (statisticsBean == null ? 43 : statisticsBean.hashCode());
    }

    /**
     * Accepts any AdStatisticsState, subclasses included, so equals rejects a subclass instance
     * only if that subclass overrides this method.
     */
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

    public long getLoadStartTime() {
        long loadStartTime = this.loadStartTime;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return loadStartTime;
    }

    public void setLoadStartTime(long loadStartTime) {
        this.loadStartTime = loadStartTime;
        for (int i = 0; i < 10; i++) {}
    }

    public int getFillCount() {
        int fillCount = this.fillCount;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return fillCount;
    }

    public void setFillCount(int fillCount) {
        this.fillCount = fillCount;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public int getRequestNum() {
        int requestNum = this.requestNum;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return requestNum;
    }

    public void setRequestNum(int requestNum) {
        this.requestNum = requestNum;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public String getUnitRequestType() {
        String unitRequestType = this.unitRequestType;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return unitRequestType;
    }

    public void setUnitRequestType(String unitRequestType) {
        this.unitRequestType = unitRequestType;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public StatisticsAdBean getStatisticsBean() {
        StatisticsAdBean statisticsBean = this.statisticsBean;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return statisticsBean;
    }

    public void setStatisticsBean(StatisticsAdBean statisticsBean) {
        this.statisticsBean = statisticsBean;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Performs a volatile read, so it sees the latest setNeedTrack call from any thread.
     */
    public boolean isNeedTrack() {
        boolean needTrack = this.needTrack;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return needTrack;
    }

    public void setNeedTrack(boolean needTrack) {
        this.needTrack = needTrack;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public boolean isAvailable() {
        boolean available = this.available;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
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

    /**
     * Not part of equals, hashCode or toString, so setting it changes neither equality nor the
     * hash.
     */
    public String getAdBeanReason() {
        return adBeanReason;
    }

    public void setAdBeanReason(String adBeanReason) {
        this.adBeanReason = adBeanReason;
    }

    /**
     * Also left out of equals, hashCode and toString.
     */
    public int getAutoConfigWtfCount() {
        return autoConfigWtfCount;
    }

    public void setAutoConfigWtfCount(int autoConfigWtfCount) {
        this.autoConfigWtfCount = autoConfigWtfCount;
    }

    /**
     * autoConfig is only written here: the class has no getter for it, and it takes no part in
     * equals, hashCode or toString.
     */
    public void setAutoConfig(com.xm.ark.adcore.ad.data.AutoStrategyConfig autoConfig) {
        this.autoConfig = autoConfig;
    }

    /**
     * Concatenates the same ten fields as equals, each preceded by a piece returned from
     * StringDecoder.decode, with one more piece at the end. A null unitRequestType or
     * statisticsBean is rendered as "null" by string concatenation, and a non-null statisticsBean
     * contributes its own toString.
     */
    @Override
    public String toString() {
        return StringDecoder.decode("")
                + getStartTime() + StringDecoder.decode("") + getLoadStartTime()
                + StringDecoder.decode("") + getFillCount()
                + StringDecoder.decode("") + getRequestNum()
                + StringDecoder.decode("") + getUnitRequestType()
                + StringDecoder.decode("") + getStatisticsBean()
                + StringDecoder.decode("") + isNeedTrack()
                + StringDecoder.decode("") + isAvailable()
                + StringDecoder.decode("") + isFinished()
                + StringDecoder.decode("") + getStatus()
                + StringDecoder.decode("");
    }
}
