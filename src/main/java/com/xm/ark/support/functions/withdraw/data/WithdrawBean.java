/*
 * Serializable holder for a withdraw result. It carries the amount that can be withdrawn as a
 * BigDecimal, a message and a remaining coin count, each with a plain getter and setter.
 */
package com.xm.ark.support.functions.withdraw.data;

import java.io.Serializable;
import java.math.BigDecimal;

public class WithdrawBean implements Serializable {
    //可提现
    private BigDecimal extractableMoney;
    private String msg;
    private int remainderCoin;

    public BigDecimal getExtractableMoney() {
        return extractableMoney;
    }

    public String getMsg() {
        return msg;
    }

    public int getRemainderCoin() {
        return remainderCoin;
    }

    public void setExtractableMoney(BigDecimal extractableMoney) {
        this.extractableMoney = extractableMoney;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRemainderCoin(int remainderCoin) {
        this.remainderCoin = remainderCoin;
    }
}
