package com.xm.ark.support.functions.coin.bean;

/**
 * 金币类型（提现规则）配置
 */
public class CoinConfig {
}
