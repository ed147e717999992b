package com.quavafen.web.handle.lottery;

import androidx.annotation.Keep;

import lombok.Data;

/**
 * 抽奖签名内容
 */
@Keep
@Data
public class EncryptBean {

    private Long timestamp;
}
