package com.quavafen.stepaward.business.net.bean.sign;

import androidx.annotation.Keep;

/**
 * 签到信息
 */
@Keep
public class SignResponseData {
}
