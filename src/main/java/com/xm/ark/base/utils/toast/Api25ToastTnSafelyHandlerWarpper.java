package com.xm.ark.base.utils.toast;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

/**
 * Android 7.1 上 Toast 的 TN Handler 包装：窗口已失效时吞掉 BadTokenException
 */
class Api25ToastTnSafelyHandlerWarpper extends Handler {

    private final Handler impl;

    Api25ToastTnSafelyHandlerWarpper(Handler impl) {
        this.impl = impl;
    }

    @Override
    public void dispatchMessage(Message msg) {
        try {
            impl.dispatchMessage(msg);
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        impl.handleMessage(msg);
    }
}
