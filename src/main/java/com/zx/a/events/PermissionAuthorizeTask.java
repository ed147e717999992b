package com.zx.a.events;

import com.obraren.step_obraren.StringDecoder;
import com.zx.sdk.api.PermissionCallback;

/**
 * 权限授权回调
 */
public class PermissionAuthorizeTask implements Runnable {

    public final PermissionCallback authorizeCallback;

    public PermissionAuthorizeTask(Sdk sdk, PermissionCallback callback) {
        this.authorizeCallback = callback;
    }

    @Override
    public void run() {
        try {
            StorageManager.Holder.INSTANCE.storage.saveStepCount(1);
            SdkLogger.logError(StringDecoder.decode(""));
            try {
                Sdk.requireSession().init(SessionStore.appContext);
            } catch (Exception e) {
                SdkLogger.logInfo(e.getMessage());
            }

            authorizeCallback.onAuthorized();
        } catch (Throwable t) {
            ErrorHandler.handle(t, LogBuilder.create(StringDecoder.decode("")));
        }
    }
}
