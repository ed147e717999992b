package com.xm.ark.deviceActivate;

public interface ActivateListener {
    void onResult(DeviceActivateBean bean);
}
