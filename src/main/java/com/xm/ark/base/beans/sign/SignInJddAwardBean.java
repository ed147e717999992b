package com.xm.ark.base.beans.sign;

import lombok.Data;

/**
 * 连续签到 Jdd 奖励
 */
@Data
public class SignInJddAwardBean {
    private int coinCount;
}
