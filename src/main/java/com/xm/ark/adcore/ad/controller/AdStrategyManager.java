/*
 * Requests the auto-delivery strategy over the network and reports whether it succeeded.
 * loadStrategy sends the request through AutoStrategyNetController. A response or error updates a
 * shared status and reaches the per-call listener first. It then goes to every ResultCallback
 * queued by addListener, each run on the UI thread, after which the queue is emptied. Callbacks
 * added after a result is known are answered at once instead of being queued.
 */
package com.xm.ark.adcore.ad.controller;

import com.android.volley.VolleyError;
import com.xm.ark.adcore.ad.data.AutoStrategyConfig;
import com.xm.ark.adcore.ad.data.pb.AdAutoStrategyProto;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.ResultCallback;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

/**
 * 自投放策略管理器 单例类
 */
public class AdStrategyManager {

    private final static String tag = StringDecoder.decode("");

    public static AdStrategyManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The holder class creates the singleton lazily on the first getInstance call, with thread
     * safety from JVM class initialization.
     */
    private static final class InstanceHolder {
        private final static AdStrategyManager instance = new AdStrategyManager();
    }

    /**
     * Created together with the singleton, using the application returned by AdCoreManager at that
     * moment.
     */
    private final AutoStrategyNetController strategyRequest = new AutoStrategyNetController(AdCoreManager.getApplication());
    private final List<ResultCallback<Boolean>> resultListeners = new ArrayList<>();
    // 0 为未开始 1 为成功 2 为失败
    private int status = 0;

    /**
     * True after either a response or an error, so it does not tell success from failure.
     */
    public boolean isCompleted() {
        return status != 0;
    }

    public void addListener(ResultCallback<Boolean> listener) {
        synchronized (resultListeners) {
            // Status is checked under the same lock that notifyResultListeners holds while it
            // drains the queue. A pending listener is queued for the next result; otherwise it is
            // answered below.
            if (status == 0) {
                StringDecoder.decode("");
                resultListeners.add(listener);
                return;
            }
        }
        // Runs on the caller's thread, with true only for status 1; queued listeners are called on
        // the UI thread instead.
        listener.onResult(status == 1);
    }

    public void removeListener(ResultCallback<Boolean> listener) {
        synchronized (resultListeners) {
            resultListeners.remove(listener);
        }
    }

    public void loadStrategy(ICommonRequestListener<AutoStrategyConfig> listener) {
        strategyRequest.requestAutoStrategy((strategyResponse) -> {
            handleResponse(listener, strategyResponse);
        }, e -> {
            handleError(listener, e);
        });
    }

    private void handleResponse(ICommonRequestListener<AutoStrategyConfig> listener, AdAutoStrategyProto.AdAutoStrategyResponse strategyResponse) {
        // Success always sets status 1, even after an earlier failure.
        this.status = 1;
        listener.onSuccess(AutoStrategyConfig.parseFromProtoBuf(strategyResponse));
        notifyResultListeners(true);
    }

    private void handleError(ICommonRequestListener<AutoStrategyConfig> listener, VolleyError e) {
        listener.onFail(e.getMessage());
        // Failure only moves status from 0 to 2, so a recorded success stays 1.
        if (status == 0) {
            status = 2;
        }
        notifyResultListeners(false);
    }

    private void notifyResultListeners(boolean status) {
        synchronized (this.resultListeners) {
            if (this.resultListeners.size() > 0) {
                StringDecoder.decode("");
            }
            // Each listener is posted to the UI thread, and the queue is cleared right after, so a
            // queued listener is notified once and then dropped.
            for (ResultCallback<Boolean> listener : this.resultListeners) {
                ThreadUtils.runInUIThread(() -> {
                    listener.onResult(status);
                });
            }
            this.resultListeners.clear();
        }
    }
}
