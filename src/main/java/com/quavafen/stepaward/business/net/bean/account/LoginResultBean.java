package com.quavafen.stepaward.business.net.bean.account;

import androidx.annotation.Keep;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 登录结果
 */
@Keep
@Data
@NoArgsConstructor
@AllArgsConstructor
public class LoginResultBean {

    private int type;

    private String token;
}
