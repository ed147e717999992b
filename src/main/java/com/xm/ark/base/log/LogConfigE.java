package com.xm.ark.base.log;

/**
 * 可单独开关的日志类别
 */
public enum LogConfigE {
    USER_TAG("user_tag", "用户标签"),
    AD_LOAD("ad_load", "广告加载"),
    AUTO_AD_LOAD("auto_ad_load", "自动策略广告加载"),
    HIGH_ECPM("high_ecpm", "高价值广告池"),
    AD_SOURCE("ad_source", "广告源初始化"),
    NET_REQUEST("net_request", "网络请求"),
    AD_STATIST_LOG("ad_statist_log", "广告统计"),
    AD_STAT_UPLOAD_TAG("ad_stat_upload", "统计上传"),
    RECORD_AD_SHOW_COUNT("record_ad_show_count", "广告展示次数"),
    INNER_SENSORS_DATA("inner_sensors_data", "内部神策数据"),
    WIND_CONTROL("wind_control", "风控"),
    PUSH("push", "推送"),
    BEHAVIOR("behavior", "用户行为"),
    AD_LOADER_INTERCEPT("ad_loader_intercept", "广告源拦截"),
    AD_CACHE_POOL("ad_cache_pool", "广告缓存池"),
    AD_CACHE_NOTIFY("ad_cache_notify", "广告缓存通知");

    private final String value;
    private final String desc;

    LogConfigE(String value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public String getValue() {
        return value;
    }

    public String getDesc() {
        return desc;
    }
}
