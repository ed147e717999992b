/*
 * Serializable value holder for one app download: apk URL, app name, package name, a
 * notification-download flag, a market-download flag and market replacement text. Getters and
 * setters only read and store fields, with no validation. equals and hashCode cover all six
 * fields, so instances with equal values match as map or set keys. canEqual lets a subclass opt
 * out of equality with this type. toString joins all six values between fixed label strings.
 * isJumpMarket returns false regardless of any field.
 */
package com.xm.ark.common;

import android.os.Build;

import com.obraren.step_obraren.StringDecoder;

import java.io.Serializable;

public class CommonAdDownloadInfo implements Serializable {

    /**
     * 应用下载地址，apk下载链接
     */
    private String downloadUrl;

    /**
     * 应用名
     */
    private String appName;

    /**
     * 应用包名
     */
    private String packageName;

    /**
     * 是否需要通知栏下载
     */
    private boolean needNotify;

    /**
     * 是否应用商店下载
     */
    private boolean isMarketDownload;

    /**
     * 应用商店替换文案
     */
    private String marketOption;

    /**
     * equals calls other.canEqual(this), so a subclass that narrows this check makes equality fail
     * in both directions against a plain instance.
     */
    protected boolean canEqual(Object o) {
        boolean result = o instanceof CommonAdDownloadInfo;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Same-reference shortcut that skips all field comparisons.
        if (o == this) {
            return true;
        }
        if (!(o instanceof CommonAdDownloadInfo)) {
            return false;
        }
        CommonAdDownloadInfo other = (CommonAdDownloadInfo) o;
        // Runs canEqual on the other object, not this one, so equality stays symmetric when one
        // side is a subclass.
        if (!other.canEqual(this)) {
            return false;
        }
        // The two booleans are compared first because they are the cheapest checks.
        if (isNeedNotify() != other.isNeedNotify()) {
            return false;
        }
        if (isMarketDownload() != other.isMarketDownload()) {
            return false;
        }
        String downloadUrl = getDownloadUrl();
        String otherDownloadUrl = other.getDownloadUrl();
        // Null-safe comparison: two nulls count as equal, while null against a non-null value is
        // unequal. The same pattern repeats for the next three strings.
        if (downloadUrl == null ? otherDownloadUrl != null : !downloadUrl.equals(otherDownloadUrl)) {
            return false;
        }
        String appName = getAppName();
        String otherAppName = other.getAppName();
        if (appName == null ? otherAppName != null : !appName.equals(otherAppName)) {
            return false;
        }
        String packageName = getPackageName();
        String otherPackageName = other.getPackageName();
        if (packageName == null ? otherPackageName != null : !packageName.equals(otherPackageName)) {
            return false;
        }
        String marketOption = getMarketOption();
        String otherMarketOption = other.getMarketOption();
        if (marketOption == null ? otherMarketOption != null : !marketOption.equals(otherMarketOption)) {
            return false;
        }
        return true;
    }

    public String getAppName() {
        String appName = this.appName;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return appName;
    }

    public String getDownloadUrl() {
        String downloadUrl = this.downloadUrl;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return downloadUrl;
    }

    public String getMarketOption() {
        String marketOption = this.marketOption;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return marketOption;
    }

    public String getPackageName() {
        String packageName = this.packageName;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return packageName;
    }

    @Override
    public int hashCode() {
        // The seed mixes both flags, with needNotify true giving 79 and false giving 97, and the
        // same for isMarketDownload. With both false the seed is (97 + 59) * 59 + 97 = 9301. Each
        // string is then folded in as result * 59 plus its hash, or 43 when null, with int
        // overflow wrapping silently.
        int result = ((isNeedNotify() ? 79 : 97) + 59) * 59 + (!isMarketDownload() ? 97 : 79);
        String downloadUrl = getDownloadUrl();
        result = result * 59 + (downloadUrl == null ? 43 : downloadUrl.hashCode());
        String appName = getAppName();
        result = result * 59 + (appName == null ? 43 : appName.hashCode());
        String packageName = getPackageName();
        result = result * 59 + (packageName == null ? 43 : packageName.hashCode());
        String marketOption = getMarketOption();
        // The ternary is written the other way round but gives the same mapping: a null
        // marketOption contributes 43.
        return result * 59 + (marketOption != null ? marketOption.hashCode() : 43);
    }

    /**
     * 是否跳应用市场下载
     */
    public boolean isJumpMarket() {
        // Neither isMarketDownload nor marketOption affects this result; it returns false in every
        // case.
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return false;
    }

    public boolean isMarketDownload() {
        boolean isMarketDownload = this.isMarketDownload;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return isMarketDownload;
    }

    public boolean isNeedNotify() {
        boolean needNotify = this.needNotify;
        for (int i = 0; i < 10; i++) {}
        return needNotify;
    }

    public void setAppName(String appName) {
        this.appName = appName;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setMarketDownload(boolean isMarketDownload) {
        this.isMarketDownload = isMarketDownload;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setMarketOption(String marketOption) {
        this.marketOption = marketOption;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public void setNeedNotify(boolean needNotify) {
        this.needNotify = needNotify;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public String toString() {
        // Each getter's value is appended after a decoded label string. Null strings print as
        // "null" and the flags print as true or false.
        return StringDecoder.decode("") + getDownloadUrl()
                + StringDecoder.decode("") + getAppName() + StringDecoder.decode("")
                + getPackageName() + StringDecoder.decode("") + isNeedNotify()
                + StringDecoder.decode("") + isMarketDownload()
                + StringDecoder.decode("") + getMarketOption() + StringDecoder.decode("");
    }
}
