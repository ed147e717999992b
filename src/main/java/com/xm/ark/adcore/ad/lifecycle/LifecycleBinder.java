package com.xm.ark.adcore.ad.lifecycle;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * 把观察者挂到 Activity 的生命周期上
 */
public class LifecycleBinder {

    public static ObserverHandle bind(Activity activity, LifecycleObserver observer) {
        Lifecycle lifecycle = null;
        if (activity instanceof LifecycleOwner) {
            lifecycle = ((LifecycleOwner) activity).getLifecycle();
            lifecycle.addObserver(observer);
        }
        return new ObserverHandle(lifecycle);
    }

    public static class ObserverHandle {
        private final Lifecycle lifecycle;

        ObserverHandle(Lifecycle lifecycle) {
            this.lifecycle = lifecycle;
        }

        public void unregister(LifecycleObserver observer) {
            if (lifecycle != null) {
                lifecycle.removeObserver(observer);
            }
        }
    }
}
