package com.xm.ark.base.common.account;

import lombok.Data;

/**
 * 用户信息：金币与余额
 */
@Data
public class UserInfoBean {
    private CoinBean userCoin;
    private double balance;
}
