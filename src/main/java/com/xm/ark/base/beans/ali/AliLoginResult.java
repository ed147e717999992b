package com.xm.ark.base.beans.ali;

import lombok.Data;

/**
 * 支付宝授权结果
 */
@Data
public class AliLoginResult {
    private int resultCode;
    private String errMsg;
    private String aliUserId;
}
