package com.xm.ark.support.functions.zjtxSignInDialog.data;

/**
 * 签到翻倍结果
 */
public class ZjtxSignInDoubleBean {
}
