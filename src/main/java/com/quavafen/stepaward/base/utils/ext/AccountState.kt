package com.quavafen.stepaward.base.utils.ext

import android.text.TextUtils
import unnamed.SessionStore

/**
 * 账号状态：由 SessionStore 中保存的用户 id 与 token 得出
 */
object AccountState {

    /** 没有账号 id：游客 */
    @JvmStatic
    fun isGuest(): Boolean = TextUtils.isEmpty(SessionStore.getUserId())

    /** 没有 token：已退出登录 */
    @JvmStatic
    fun isLoggedOut(): Boolean = TextUtils.isEmpty(SessionStore.getToken())

    @JvmStatic
    fun getAccountId(): String? = SessionStore.getUserId()
}
