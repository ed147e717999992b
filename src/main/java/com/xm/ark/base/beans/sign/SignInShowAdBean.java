package com.xm.ark.base.beans.sign;

import lombok.Data;

/**
 * 是否展示关闭广告
 */
@Data
public class SignInShowAdBean {
    private int isShow;
}
