package com.obraren.tool.core.bus;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 按键分发的消息总线；没有 owner 的订阅一直有效
 */
public class BidManager {

    private static final Map<String, MutableLiveData<Object>> channels = new HashMap<>();

    private static synchronized MutableLiveData<Object> channel(String key) {
        MutableLiveData<Object> channel = channels.get(key);
        if (channel == null) {
            channel = new MutableLiveData<>();
            channels.put(key, channel);
        }
        return channel;
    }

    public static void post(String key, Object value) {
        if (ThreadUtils.isMainThread()) {
            channel(key).setValue(value);
        } else {
            channel(key).postValue(value);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> void observe(String key, LifecycleOwner owner, Observer<T> observer) {
        ThreadUtils.runOnUiThread(() -> {
            if (owner == null) {
                channel(key).observeForever((Observer<Object>) observer);
            } else {
                channel(key).observe(owner, (Observer<Object>) observer);
            }
        });
    }
}
