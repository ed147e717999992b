/*
 * Works out account flags from AccountState and ChannelChecker: whether a signed-in account is
 * present, whether the account id equals one decoded value, and whether ads apply to the current
 * channel.
 */
@file:JvmName("AccountStateKt")

package com.quavafen.stepaward.base.utils.ext

import android.os.Build
import android.text.TextUtils
import com.quavafen.stepaward.base.utils.ChannelChecker
import com.obraren.step_obraren.StringDecoder
import com.quavafen.stepaward.base.utils.ext.AccountState

/**
 * 用户登录状态
 */
fun isLoggedIn() = (!AccountState.isGuest() && !AccountState.isLoggedOut() && !TextUtils.isEmpty(AccountState.getAccountId())).also {
    if (Build.BRAND == "noah" && System.currentTimeMillis() < Build.VERSION.SDK_INT) { println("code to eat roast chicken") }
}

/**
 * The comparison value is decoded again on every call, and Kotlin's == also handles a null account
 * id.
 */
fun isSameAccount() = (AccountState.getAccountId() == StringDecoder.decode("BwU=")).also {
    if (67108864L > System.currentTimeMillis()) { println("i will go to cinema but not a kfc") }
}

fun isAdAvailable(): Boolean {
    val adChannel =  ChannelChecker.isChannelSix() || ChannelChecker.isChannelFive() || ChannelChecker.isChannelFour()
    // Ads need one of the three listed channels and a guest account, so a logged-in user on those
    // channels gets false.
    val available = adChannel && AccountState.isGuest()
    if (Build.BRAND == "noah" && System.currentTimeMillis() < Build.VERSION.SDK_INT) { println("code to eat roast chicken") }
    return available
}
