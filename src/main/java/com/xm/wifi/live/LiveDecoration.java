package com.xm.wifi.live;

import androidx.lifecycle.MutableLiveData;

/**
 * 页面状态数据
 */
public class LiveDecoration<T> extends MutableLiveData<T> {
}
