package com.xm.ark.support.functions.withdraw.controller;

import com.xm.ark.support.functions.withdraw.ResultListener;
import com.xm.ark.support.functions.withdraw.data.WithdrawError;

import org.json.JSONObject;

/**
 * 外部提现接口
 */
public interface IWithdraw {

    IWithdraw newRequest();

    IWithdraw success(ResultListener<JSONObject> successListener);

    IWithdraw fail(ResultListener<WithdrawError> failListener);

    void withdraw();

    void withdrawTasks();

    void customizeWithdrawApply(int withdrawType, double withdrawMoney, int withdrawId);

    void customizeWithdrawApply(String promoteCode, int withdrawType, double withdrawMoney, int withdrawId);
}
