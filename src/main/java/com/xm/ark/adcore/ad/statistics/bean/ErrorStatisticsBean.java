package com.xm.ark.adcore.ad.statistics.bean;

import androidx.annotation.Keep;

/**
 * 错误事件
 */
@Keep
public class ErrorStatisticsBean extends AdEventBean {
    public String category;
    public String code;
    public String message;
}
