package com.xm.ark.deviceActivate;

public interface PrejudgeListener {
    void onResult(PrejudgeNatureBean bean);
}
