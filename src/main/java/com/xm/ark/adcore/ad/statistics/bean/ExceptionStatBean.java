package com.xm.ark.adcore.ad.statistics.bean;

import androidx.annotation.Keep;

/**
 * 缓存数据解析异常事件
 */
@Keep
public class ExceptionStatBean extends AdEventBean {
    public String positionKey;
    public String rawData;
    public String message;
}
