/*
 * Tracks whether the app process as a whole is in the foreground and forwards each change to
 * registered AdCacheListener objects. init registers a ProcessLifecycleOwner observer once on the
 * singleton. ON_START reports true and ON_STOP reports false. Listeners join through onLoaded and
 * leave through onError.
 */
package com.xm.ark.adcore.core.managers;

import android.os.Build;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdCacheListener;
import unnamed.AdLoadCallback;

/**
 * 进程生命周期监听
 */
public class ProcessLifecycleObserver implements AdLoadCallback {

    /**
     * Not synchronized: adding or removing while dispatchState iterates makes that iteration fail
     * with ConcurrentModificationException.
     */
    private final List<AdCacheListener> listeners;


    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed object.
     */
    private static volatile ProcessLifecycleObserver instance;

    private ProcessLifecycleObserver() {
        this.listeners = new ArrayList<>();
    }

    /**
     * Makes init add the lifecycle observer only once; the check and set are not atomic, so init
     * relies on being called from a single thread.
     */
    private static boolean initialized = false;

    /**
     * Typed as AdLoadCallback for callers; init casts it back to reach registerLifecycleObserver.
     */
    public static AdLoadCallback getInstance() {
        if (instance == null) {
            synchronized (ProcessLifecycleObserver.class) {
                if (instance == null) {
                    instance = new ProcessLifecycleObserver();
                }

            }

        }

        ProcessLifecycleObserver processLifecycleObserver = instance;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return processLifecycleObserver;
    }

    public static void init() {
        if (!initialized) {
            initialized = true;
            ProcessLifecycleObserver observer = (ProcessLifecycleObserver) ProcessLifecycleObserver.getInstance();
            observer.registerLifecycleObserver();
        }
    }

    private void registerLifecycleObserver() {
        String logStr2 = StringDecoder.decode("");
        String logStr = StringDecoder.decode("");
        // addObserver must run on the main thread. If the process is already started, the new
        // observer receives ON_START at once. ON_STOP arrives only after the last activity stops,
        // after a short delay, so quick activity switches do not report background.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            public void onAppBackground() {
                String logStr2 = StringDecoder.decode("");
                String logStr = StringDecoder.decode("");
                dispatchAppState(false);

                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            public void onAppForeground() {
                String logStr2 = StringDecoder.decode("");
                String logStr = StringDecoder.decode("");
                dispatchAppState(true);

                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

        });
    }

    @Override
    public void onLoaded(AdCacheListener listener) {
        // Duplicates are kept: a listener added twice is notified twice and needs two onError
        // calls to be removed fully, since remove drops one occurrence.
        listeners.add(listener);
        if (Build.BRAND.equals("noah")){
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
    }

    @Override
    public void onError(AdCacheListener listener) {
        listeners.remove(listener);

        if (Build.BRAND.equals("noah")){
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
    }

    private void dispatchAppState(boolean isForeground) {
        dispatchState(isForeground);

        for (int i = 0; i < 10;i++){

        }
    }

    private void dispatchState(boolean isForeground) {
        // Listeners are called in registration order on the thread that delivers the lifecycle
        // event.
        for (AdCacheListener listener : listeners) {
            listener.onAppStateChanged(isForeground);
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

}
