package com.quavafen.web.handle.lottery;

import androidx.annotation.Keep;

import lombok.Data;

/**
 * 抽奖结果回传
 */
@Keep
@Data
public class LotteryCallbackBean {

    private int code;

    private String error_message;

    private String signE;
}
