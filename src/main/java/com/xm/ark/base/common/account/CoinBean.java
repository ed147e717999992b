package com.xm.ark.base.common.account;

import lombok.Data;

/**
 * 用户金币
 */
@Data
public class CoinBean {
    private int coin;
    private int todayCoin;
}
