package com.quavafen.stepaward.business.delay

import com.alibaba.fastjson.JSONObject
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.network.NetworkHelper
import com.obraren.tool.network.RequestParamsBuilder
import com.obraren.tool.network.response.IResponse

/**
 * 通用 AB 测试：按实验 id 向服务端查询所在分组
 */
object CommonABTestManager {

    @JvmStatic
    fun fetchTestGroup(testId: Int, callback: (Int, String) -> Unit) {
        NetworkHelper.createRequest(RequestParamsBuilder.buildUrl(StringDecoder.decode("")))
            .addParam(StringDecoder.decode(""), testId)
            .execute(object : IResponse<JSONObject> {
                override fun onSuccess(data: JSONObject?) {
                    callback(testId, data?.getString(StringDecoder.decode("")) ?: "")
                }

                override fun onFailure(code: String?, msg: String?) {
                    callback(testId, "")
                }
            })
    }
}
