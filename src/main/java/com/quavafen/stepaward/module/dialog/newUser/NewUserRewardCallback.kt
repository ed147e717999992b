package com.quavafen.stepaward.module.dialog.newUser

import com.obraren.tool.network.response.IResponse

/**
 * Callback for the new-user reward request; the response is not used.
 */
class NewUserRewardCallback internal constructor() : IResponse<Any> {
    override fun onSuccess(data: Any?) {
    }

    override fun onFailure(code: String?, msg: String?) {
    }
}
