package com.zx.sdk.api;

/**
 * 设备 id：值、版本、过期时间、openid、各渠道 aid 与标签
 */
public class ZXID {
    private String aids;
    private String tags;
    private String value;
    private String version;
    private long expiredTime;
    private String openid;

    public void setAids(String aids) {
        this.aids = aids;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getAids() {
        return aids;
    }

    public String getTags() {
        return tags;
    }

    public String getValue() {
        return value;
    }

    public String getVersion() {
        return version;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public String getOpenid() {
        return openid;
    }
}
