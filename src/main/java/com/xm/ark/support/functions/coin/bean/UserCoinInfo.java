package com.xm.ark.support.functions.coin.bean;

/**
 * 用户的金币信息
 */
public class UserCoinInfo {
}
