/*
 * Sends new-user reward requests and publishes the results through two Live holders. requestReward
 * does not react to the outcome, because its callback ignores both success and failure.
 * requestTaskReward posts a returned reward to rewardLive and a failure message to messageLive.
 */
package com.quavafen.stepaward.module.dialog.newUser

import com.quavafen.stepaward.module.main.bean.NewPeopleReward
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.base.live.Live
import com.obraren.tool.network.NetworkHelper
import com.obraren.tool.network.RequestParamsBuilder
import com.obraren.tool.network.response.IResponse
import com.obraren.tool.utils.AppContextHolder

class NewUserRewardRepository {
    val rewardLive: Live<NewPeopleReward> = Live()
    val messageLive: Live<String> = Live()

    /**
     * 提交奖励数据
     */
    fun requestReward(requestCode: String, coinReward: String) {
        // Sends requestCode and coinReward without reacting to the result.
        NetworkHelper.createRequest(RequestParamsBuilder.buildUrl(StringDecoder.decode("")))
            .addParam(StringDecoder.decode(""), requestCode)
            .addParam(StringDecoder.decode(""), coinReward)
            .execute(NewUserRewardCallback())
    }

    /**
     * 提交奖励数据
     */
    fun requestTaskReward(doTaskId: Int, requestCode: String, num: Int) {
        NetworkHelper.createRequest(RequestParamsBuilder.buildUrl(StringDecoder.decode("")))
            .addParam(StringDecoder.decode(""), requestCode)
            .addParam(StringDecoder.decode(""), doTaskId)
            .addParam(StringDecoder.decode(""), num)
            .execute(object : IResponse<Any> {

                override fun onSuccess(data: Any?) {
                    // The response body is cast to NewPeopleReward, and a null body publishes
                    // nothing.
                    handleReward(data as NewPeopleReward?)
                }

                override fun onFailure(code: String?, msg: String?) {
                    // A failure without a message leaves messageLive unchanged.
                    msg?.let { messageLive.setValue(it) }
                }
            })
    }

    private fun handleReward(reward: NewPeopleReward?) {
        reward?.let { rewardLive.setValue(it) }
    }
}
