package com.obraren.tool.base.live;

import androidx.lifecycle.MutableLiveData;

/**
 * 页面可观察数据
 */
public class Live<T> extends MutableLiveData<T> {
}
