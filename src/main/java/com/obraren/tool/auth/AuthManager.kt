/*
 * Starts a LoginService login only when the token matches a decoded constant; otherwise the
 * callback is never called, and authenticateOnly just supplies a decoded misc value.
 */
package com.obraren.tool.auth

import com.obraren.step_obraren.StringDecoder

import unnamed.Callback
import unnamed.LoginService

/**
 * 文件说明：登录工具类
 */
object AuthManager {

    fun authenticate(token: String, misc: String, callback: Callback<in AuthResultCode, Void>) {
        if (token == StringDecoder.decode("")) {
            LoginService.shared.login(misc, callback)
        }
    }

    fun authenticateOnly(token: String, callback: Callback<in AuthResultCode, Void>) {
        authenticate(token, StringDecoder.decode(""), callback)
    }
}
