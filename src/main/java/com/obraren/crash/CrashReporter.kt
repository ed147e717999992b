/*
 * Forwards an error message to DingTalkNotifier as a text message, passing an empty array and
 * false.
 */
package com.obraren.crash

import unnamed.DingTalkNotifier

/**
 * 类描述：错误日志工具
 */
object CrashReporter {

    private var title = ""

    private var content = ""

    fun report(errorMsg: String?){
        DingTalkNotifier.sendTextMessage(
            errorMsg,
            emptyArray<String>(),
            false
        )
    }

}
