/*
 * Lazily created singleton that holds the float window's A/B config. init must run first: it opens
 * prefs-backed storage and then either fetches from the network or reads the saved bean. It
 * fetches when no fetch has succeeded today, and it also reads the saved bean when a fetch fails.
 * Both paths set cachedBean and flush the queued callbacks, after which addCallback answers at
 * once. A successful fetch saves the bean and stamps today's day of year, so later inits on the
 * same day skip the network.
 */
package com.quavafen.stepaward.business.ab.floatwindow;

import android.content.Context;

import com.quavafen.stepaward.base.utils.SensorsCache;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.response.IResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 普通定制刺激弹窗管理类
 */
public class FloatWindowManager {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile FloatWindowManager instance;
    public static final String TAG = StringDecoder.decode("");
    private FloatWindowABBean cachedBean;
    private List<ReadyCallback> pendingCallbacks = new ArrayList<>();
    /**
     * Stays true until the first load finishes; while it is true, addCallback queues instead of
     * answering.
     */
    private boolean pending = true;
    private FloatWindowStorage storage;

    private FloatWindowManager() {
    }

    private static final class FloatWindowStorage {
        private static final String keyName = StringDecoder.decode("");
        private static final String keyBean = StringDecoder.decode("");
        private static final String keyDay = StringDecoder.decode("");

        private SensorsCache prefs;

        private FloatWindowStorage(Context context) {
            prefs = SensorsCache.getInstance(context, StringDecoder.decode(""), Context.MODE_PRIVATE);
        }

        /**
         * Only the day of year is compared, so the same day number in another year counts as today
         * (saved 45, today 45 gives true). The -1 default makes a store that has never been
         * stamped count as not shown.
         */
        private boolean isShownToday() {
            int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
            int savedDay = prefs.getInt(FloatWindowStorage.keyName, -1);
            return today == savedDay;
        }

        private void markShownToday() {
            int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
            prefs.putInt(FloatWindowStorage.keyName, today);
            prefs.apply();
        }

        private FloatWindowABBean loadBean() {
            return FloatWindowABBean.parse(prefs.getString(FloatWindowStorage.keyBean, ""));
        }

        private void saveBean(FloatWindowABBean bean) {
            prefs.putString(FloatWindowStorage.keyBean, bean.toJsonString());
            prefs.apply();
        }
    }

    private boolean shouldRefresh() {
        return !storage.isShownToday();
    }

    /**
     * pending is cleared before the loop, so a callback that calls addCallback from inside onReady
     * is answered directly and never added to the list being iterated.
     */
    private void notifyCallbacks() {
        pending = false;
        if (pendingCallbacks.size() > 0) {
            for (ReadyCallback callback : pendingCallbacks) {
                callback.onReady(cachedBean);
            }
            pendingCallbacks.clear();
        }
    }

    /**
     * Stamping the day here is what stops later inits today from fetching again.
     */
    private void saveBean(FloatWindowABBean bean) {
        String msg = StringDecoder.decode("") + bean.toJsonString();
        storage.saveBean(bean);
        storage.markShownToday();
    }

    private void fetchFromNetwork(Context context) {
        String msg = StringDecoder.decode("");
        FloatWindowApi.fetchConfig(new IResponse<FloatWindowABBean>() {
            // A helper on the anonymous class, not an IResponse override, shared by the success
            // path.
            public void onReady(FloatWindowABBean bean) {
                cachedBean = bean;
                saveBean(bean);
                notifyCallbacks();
            }

            @Override
            public void onSuccess(FloatWindowABBean bean) {
                onReady(bean);
            }

            @Override
            public void onFailure(String code, String message) {
                StringDecoder.decode("");
                String msg = StringDecoder.decode("")
                        + code + StringDecoder.decode("") + message;
                loadFromCache();
            }
        });
    }

    private void loadFromCache() {
        StringDecoder.decode("");
        cachedBean = storage.loadBean();
        notifyCallbacks();
    }

    public static FloatWindowManager getInstance() {
        if (instance == null) {
            synchronized (FloatWindowManager.class) {
                if (instance == null) {
                    instance = new FloatWindowManager();
                }
            }
        }
        return instance;
    }

    /**
     * Storage keeps the application context rather than the caller's. Calling init again starts
     * another fetch or load.
     */
    public void init(Context context) {
        storage = new FloatWindowStorage(context.getApplicationContext());
        if (shouldRefresh()) {
            fetchFromNetwork(context);
        } else {
            loadFromCache();
        }
    }

    /**
     * Returns false for null; otherwise compares the group case-insensitively with the same
     * decoded name that isGroupMatchOrNull uses.
     */
    public boolean isGroupMatch(FloatWindowABBean bean) {
        if (bean == null) {
            return false;
        }
        return StringDecoder.decode("").equalsIgnoreCase(bean.getGroup());
    }

    /**
     * Differs from isGroupMatch only in treating a missing bean as a match.
     */
    public boolean isGroupMatchOrNull(FloatWindowABBean bean) {
        if (bean == null) {
            return true;
        }
        return StringDecoder.decode("").equalsIgnoreCase(bean.getGroup());
    }

    public interface ReadyCallback {
        void onReady(FloatWindowABBean bean);
    }

    /**
     * Before the first load the callback is queued; after it, the callback is invoked
     * synchronously on the caller's thread with the current cachedBean.
     */
    public void addCallback(ReadyCallback callback) {
        if (pending) {
            StringDecoder.decode("");
            pendingCallbacks.add(callback);
        } else {
            String msg = StringDecoder.decode("") + cachedBean;
            callback.onReady(cachedBean);
        }
    }
}
