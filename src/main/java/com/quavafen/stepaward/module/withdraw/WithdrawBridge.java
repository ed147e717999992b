/*
 * Contract for a web view container on withdraw pages: it stores a token, submits a withdrawal,
 * starts login and refreshes.
 */
package com.quavafen.stepaward.module.withdraw;

import com.xm.ark.base.common.IBaseWebViewContainer;

public interface WithdrawBridge extends IBaseWebViewContainer {
    void setToken(String token);

    String getToken();
    // 提现
    void submitWithdraw(float amount, String currency, long timeMillis);
    // 登录
    public void login();

    public void refresh();

}
