package com.quavafen.stepaward.business.net.bean.account;

import androidx.annotation.Keep;

/**
 * 用户信息
 */
@Keep
public class UserInfo {
}
