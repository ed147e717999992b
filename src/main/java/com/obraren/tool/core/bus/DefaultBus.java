package com.obraren.tool.core.bus;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.obraren.step_obraren.StringDecoder;

/**
 * 默认键上的消息总线
 */
public class DefaultBus extends BidManager {

    public static <T> void subscribe(LifecycleOwner owner, Observer<T> observer) {
        observe(StringDecoder.decode(""), owner, observer);
    }
}
