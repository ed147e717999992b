package com.quavafen.stepaward.module.notify;

import androidx.annotation.Keep;

/**
 * 通知栏展示的可提现余额
 */
@Keep
public class RemainBean {

    private String remain;

    public String getRemain() {
        return remain;
    }

    public void setRemain(String remain) {
        this.remain = remain;
    }
}
