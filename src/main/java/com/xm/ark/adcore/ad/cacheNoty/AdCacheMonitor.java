/*
 * Runs a repeating countdown that asks AdCachePicker to dispatch cached ads, then sends each ad's
 * position type, eCPM and remaining lifetime to registered CacheStateListener objects on the UI
 * thread. Registrations made before start() are queued and replayed by start(). After that, a
 * registration is accepted only when the global frequency config enables high-price unshown
 * recycling. Each accepted registration posts a start CacheCheckEvent on EventBus, and removing
 * the last listener posts a stop event. This monitor handles those events itself. App state
 * changes and triggerCheck also start or stop the timer, depending on config flags.
 */
package com.xm.ark.adcore.ad.cacheNoty;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.xm.ark.adcore.ad.loader.cache.AdConfigCache;
import com.xm.ark.adcore.ad.loader.cache.CacheEntry;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.core.managers.ProcessLifecycleObserver;
import com.xm.ark.adcore.global.AdPositionType;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AdCacheListener;
import unnamed.StatisticsReporter;

/**
 * 缓存结果回调
 */
public class AdCacheMonitor implements AdCacheListener, CacheResultListener {
    /**
     * Built in the constructor with this monitor as its result listener; the timer's finish
     * callback asks it to dispatch the cache.
     */
    private final AdCachePicker adHandle;
    /**
     * Static, so it is shared by every monitor instance; register adds to it, unregister removes
     * from it and notifyListeners walks it.
     */
    private static final List<CacheStateListener> listeners = new ArrayList<>();

    /**
     * A 60,000 ms countdown ticking every 1,000 ms.
     */
    private final CacheCountDownTimer timer = new CacheCountDownTimer(60000L, 1000L) {
        @Override
        protected void onFinish(int ms) {
            StringDecoder.decode("");
            String msg = StringDecoder.decode("")
                    + (ms == Integer.MAX_VALUE ? StringDecoder.decode("") : ms)
                    + StringDecoder.decode("")
                    + Thread.currentThread().getName();
            // dispatchCache runs on the global work thread, not on the thread that delivered
            // onFinish.
            ThreadUtils.runInGlobalWorkThread(adHandle::dispatchCache);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            StringDecoder.decode("");
            // Whole seconds left, truncated: 59,400 ms gives 59.
            String msg = StringDecoder.decode("") + millisUntilFinished / 1000 + StringDecoder.decode("");
        }
    };

    /**
     * start() sets this to true and nothing here sets it back; register reads it to choose between
     * queueing and live registration.
     */
    private static volatile boolean started = false;

    /**
     * Set by the first register call made after start, before the config check, so it becomes true
     * even when that listener is then rejected.
     */
    private static volatile boolean cacheReady = false;

    /**
     * 启动监听
     */
    public void start() {
        // Must be set before flushPending; otherwise the replayed register calls would queue again
        // into the list being iterated.
        started = true;
        ProcessLifecycleObserver.getInstance().onLoaded(this);
        // Registered before the replay so that the start events posted by replayed registrations
        // reach checkStartEvent.
        EventBus.getDefault().register(this);
        flushPending();
    }

    /**
     * 停止倒计时
     */
    public void stop() {
        timer.cancel();
    }

    /**
     * 反注册
     *
     * @param listener 监听方
     */
    public static void unregister(@NonNull CacheStateListener listener) {
        // Removes one matching occurrence. The stop event is posted whenever the list ends up
        // empty, even if the listener was never in it.
        listeners.remove(listener);
        if (listeners.size() == 0) {
            postCacheState(false);
        }
    }

    /**
     * A queued register call; detached marks that its owner was destroyed before start, and reset
     * drops both references.
     */
    private static final class PendingRegistration {

        public PendingRegistration(LifecycleOwner owner, CacheStateListener listener) {
            this.owner = owner;
            this.listener = listener;
        }

        private LifecycleOwner owner;

        private CacheStateListener listener;


        private boolean detached;

        private void reset() {
            this.owner = null;
            this.listener = null;
        }
    }

    private static List<PendingRegistration> pendingRegistrations = new ArrayList<>();

    /**
     * Replays non-detached entries in insertion order, then clears the list, so each queued entry
     * is replayed at most once.
     */
    private synchronized void flushPending() {
        if (pendingRegistrations.size() == 0) {
            return;
        }
        StringDecoder.decode("");
        StringDecoder.decode("");
        for (PendingRegistration pending : pendingRegistrations) {
            if (!pending.detached) {
                register(pending.owner, pending.listener);
            }
        }
        pendingRegistrations.clear();
    }

    /**
     * True only if the global config and its adFrequencyConfig both exist and
     * highPriceUnshowRecycleStatus is 1; a status of 0 or any null gives false.
     */
    private static boolean isFrequencyEnabled() {
        boolean subSwitch = false;
        GlobalConfigBean configBean = AdConfigCache.loadGlobalConfig();
        if (configBean != null) {
            GlobalConfigBean.AdFrequencyConfig adFrequencyConfig = configBean.adFrequencyConfig;
            if (adFrequencyConfig != null) {
                subSwitch = adFrequencyConfig.highPriceUnshowRecycleStatus == 1;
                return subSwitch;
            }
        }
        return false;
    }

    /**
     * 注册缓存结果回调
     *
     * @param listener 回调
     * @param owner    Activity or fragment
     */
    public static void register(@Nullable LifecycleOwner owner, @NonNull CacheStateListener listener) {
        if (!started) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            addPending(owner, listener);
            return;
        }
        cacheReady = true;
        if (!isFrequencyEnabled()) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            return;
        }
        // ArrayList permits duplicates: registering one listener twice gives two callbacks per
        // result, and one unregister removes only one of them.
        listeners.add(listener);

        StringDecoder.decode("");
        String msg = StringDecoder.decode("") + listener;
        if (owner != null) {
            // Ties the listener's lifetime to the owner, which is usually an Activity or Fragment;
            // ON_DESTROY unregisters it.
            owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    StringDecoder.decode("");
                    String msg1 = StringDecoder.decode("") + listener;
                    unregister(listener);
                }
            });
        } else {
            // With no owner, the listener stays until unregister is called explicitly.
            StringDecoder.decode("");
            msg = StringDecoder.decode("") + listener;
        }
        postCacheState(true);
    }

    private static void postCacheState(boolean enable) {
        EventBus.getDefault().post(new CacheCheckEvent(enable));
    }

    /**
     * Each listener gets its own UI-thread post with the same values; an empty list sends nothing.
     */
    static void notifyListeners(@AdPositionType int type, double ecpm, long remainingMills) {
        if (listeners.size() == 0) {
            StringDecoder.decode("");
            StringDecoder.decode("");
        } else {
            for (CacheStateListener listener : listeners) {
                ThreadUtils.runInUIThread(() -> listener.onCacheState(type, ecpm, remainingMills));
            }
        }
    }

    /**
     * The entry is added under the class lock; with an owner, an observer marks the entry detached
     * on destroy and then removes itself.
     */
    private static void addPending(@Nullable LifecycleOwner owner, @NonNull CacheStateListener listener) {
        synchronized (AdCacheMonitor.class) {
            pendingRegistrations.add(new PendingRegistration(owner, listener));
        }
        if (owner != null) {
            owner.getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        removePending(owner, listener);
                        owner.getLifecycle().removeObserver(this);
                    }
                }
            });
        }
    }

    private static synchronized void removePending(@Nullable LifecycleOwner owner, @NonNull CacheStateListener listener) {
        for (PendingRegistration pendingRegistration : pendingRegistrations) {
            // Matches by reference on both owner and listener; only the first matching entry is
            // detached.
            if (pendingRegistration.owner == owner && pendingRegistration.listener == listener) {
                pendingRegistration.detached = true;
                pendingRegistration.reset();
                break;
            }
        }
    }

    /**
     * Delivered on the main thread; a start event starts the timer only when both started and
     * cacheReady are true, and a stop event cancels it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkStartEvent(CacheCheckEvent event) {
        if (event.isStart()) {
            if (started && cacheReady) {
                timer.start();
            } else if (!started) {
                StringDecoder.decode("");
                StringDecoder.decode("");
            } else {
                StringDecoder.decode("");
                StringDecoder.decode("");
            }
        } else {
            stop();
            StringDecoder.decode("");
            StringDecoder.decode("");
        }
    }

    public void onCacheReady() {
        if (isFrequencyEnabled()) {
            triggerCheck();
        } else {
            StringDecoder.decode("");
            StringDecoder.decode("");
        }
    }

    @Override
    public void onAppStateChanged(boolean enable) {
        GlobalConfigBean config = AdConfigCache.loadGlobalConfig();
        boolean isFrequencyEnabled = true;
        GlobalConfigBean.AdFrequencyConfig adFrequencyConfig;
        // Treated as disabled when the config or its frequency block is missing, or when
        // highPriceBackendNotify is not 1.
        if (config == null || (adFrequencyConfig = config.adFrequencyConfig) == null || adFrequencyConfig.highPriceBackendNotify != 1) {
            isFrequencyEnabled = false;
        }
        StringDecoder.decode("");
        String msg1 = StringDecoder.decode("") + enable + StringDecoder.decode("") + isFrequencyEnabled;
        // Acts only when backend notify is off: foreground triggers a check and background cancels
        // the timer. With a null config, enable true reaches onCacheReady, whose own check also
        // sees the null config, so nothing starts.
        if (!isFrequencyEnabled) {
            if (enable) {
                onCacheReady();
            } else {
                stop();
            }
        }
    }

    @Override
    public void onCacheResult(HashMap<Integer, CacheEntry> caches) {
        if (caches.size() == 0) {
            return;
        }
        for (Map.Entry<Integer, CacheEntry> entry : caches.entrySet()) {
            CacheEntry cacheEntry = entry.getValue();
            // Each entry is marked consumed before listeners hear about it.
            cacheEntry.setConsumed(true);
            StringDecoder.decode("");
            String msg = StringDecoder.decode("") + cacheEntry.loader.getPositionType()
                    + StringDecoder.decode("") + cacheEntry.loader.getPositionId()
                    + StringDecoder.decode("") + cacheEntry.loader.getEcpm();
            // Sends the entry's remaining lifetime together with the loader's position type and
            // eCPM.
            notifyListeners(cacheEntry.loader.getPositionType(), cacheEntry.loader.getEcpm(), cacheEntry.getRemainingMillis());
            StatisticsReporter.reportAdRequestTiming(cacheEntry.loader.getStatisticsAdBean());
        }
    }

    /**
     * 销毁缓存结果回调监听
     */
    public void destroy() {
        // Reverses the two registrations made in start(); the timer and the static listener list
        // are left as they are.
        ProcessLifecycleObserver.getInstance().onError(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * 手动触发查询
     */
    public void triggerCheck() {
        if (isFrequencyEnabled()) {
            // Calls the handler directly, not through EventBus, so it runs on the caller's thread.
            checkStartEvent(new CacheCheckEvent(true));
        } else {
            StringDecoder.decode("");
            StringDecoder.decode("");
        }
    }

    public AdCacheMonitor() {
        adHandle = new AdCachePicker(this);
    }

}
