package com.zx.internal.events;

import com.zx.module.base.Listener;
import com.zx.sdk.common.utils.ZXTask;

/**
 * 任务出错时所通知的监听者的持有者
 */
public class CallbackHolder implements ZXTask.ErrorCallback {

    public final Host host;

    public CallbackHolder(Host host) {
        this.host = host;
    }

    public static class Host {
        public Listener listener;
    }
}
