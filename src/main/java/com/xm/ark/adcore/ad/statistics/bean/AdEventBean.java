package com.xm.ark.adcore.ad.statistics.bean;

import androidx.annotation.Keep;

/**
 * 上报的广告事件, 子类的公有字段即事件内容
 */
@Keep
public class AdEventBean {
}
