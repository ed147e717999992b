package com.zx.a.events;

import android.os.Handler;
import android.os.Looper;

/**
 * 用户是否已授权 SDK：-1 尚未询问，1 已授权，其余为拒绝
 */
public class AuthState {

    public static final Handler handler = new Handler(Looper.getMainLooper());

    public boolean shouldRequest() {
        return StorageManager.Holder.INSTANCE.storage.loadPendingCount() == -1;
    }

    public boolean isAuthorized() {
        return StorageManager.Holder.INSTANCE.storage.loadPendingCount() == 1;
    }

    public static final class Holder {
        public static final AuthState INSTANCE = new AuthState();
    }
}
