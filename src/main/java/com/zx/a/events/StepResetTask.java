package com.zx.a.events;

import com.obraren.step_obraren.StringDecoder;

public class StepResetTask implements Runnable {

    public StepResetTask(Sdk sdk) {
    }

    @Override
    public void run() {
        try {
            SessionStore.maxRetry = 0;
            StorageManager.Holder.INSTANCE.storage.saveStepCount(0);
        } catch (Throwable t) {
            ErrorHandler.handle(t, LogBuilder.create(StringDecoder.decode("")));
        }
    }
}
