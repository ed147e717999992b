/*
 * Sends one report body to a server and hands the outcome to the caller's Boolean callback. send
 * puts the body into the app's full parameter set and wraps that in a three-entry map. It
 * describes the call with a NetRequest, then builds a request call from that request's URL,
 * parameters and executor choice. Successful results pass through NetManager.validate first, while
 * failures go straight to the caller.
 */
package com.xm.wifi.net

import com.quavafen.stepaward.base.utils.CommonApp
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.network.NetworkHelper
import com.obraren.tool.network.RequestParamsBuilder
import com.obraren.tool.network.response.IResponse
import com.obraren.tool.network.volley.VolleyExecutor
import com.obraren.tool.utils.AppContextHolder
import com.obraren.tool.utils.EmptyUtils
import org.json.JSONException
import org.json.JSONObject
import unnamed.DirectExecutor
import unnamed.ReportParamsUtils

object NetSender {

    @JvmStatic
    fun send(body:JSONObject,response:IResponse<Boolean>){
        val url = ReportParamsUtils.buildSignString(StringDecoder.decode(""), StringDecoder.decode(""), AppContextHolder.isDebug())
        var fullParams = RequestParamsBuilder.buildFullParams(CommonApp.getInstance().getContext())
        fullParams = ReportParamsUtils.wrapInData(fullParams)
        // If the body cannot be added, the error is printed and the request is still sent without
        // it.
        try {
            fullParams.put(StringDecoder.decode(""),body)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val paramsMap = mutableMapOf<String,Any>()
        paramsMap.put(StringDecoder.decode(""), 0)
        paramsMap.put(StringDecoder.decode(""), if (AppContextHolder.isDebug()) 0 else 1)
        paramsMap.put(StringDecoder.decode(""), fullParams)
        val request = NetRequest.Builder<Boolean>()
                .withUrl(url)
                .withRequestType(2)
                .withHost(StringDecoder.decode(""))
                .withParams(paramsMap)
                .withResponse(response)
                .build()

        val netManager = NetManager.instance
        val fullUrl = request.host + request.url
        // requestType is 2 here, so createRequest is used instead of the GET variant.
        val requestCall = if (request.requestType == 1) NetworkHelper.createGetRequest(fullUrl) else NetworkHelper.createRequest(fullUrl)
        val params = request.params
        if (params != null) {
            // An empty map returns without sending and without calling the callback. The map built
            // above always holds three entries, so send never takes this branch.
            if (EmptyUtils.isMapEmpty(params)) {
                return
            }
            for ((key, value) in params) {
                requestCall?.addParam(key, value)
            }
        }
        val callback = request.response
        requestCall.executeWith(if (request.isBodyNeedData) VolleyExecutor(CommonApp.getInstance().getApplication()) else DirectExecutor(), object : IResponse<Boolean> {
            override fun onSuccess(responseData: Boolean?) {
                // validate reports null or all-null results to the callback itself, so onSuccess
                // only forwards data that passed.
                if (netManager.validate(responseData, callback, fullUrl)) {
                    callback.onSuccess(responseData)
                }
            }

            override fun onFailure(code: String?, msg: String?) {
                callback.onFailure(code, msg)
            }
        })
    }

}
