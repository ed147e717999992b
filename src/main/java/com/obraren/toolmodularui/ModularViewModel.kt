/*
 * Fetches a tab's module configuration over HTTP and publishes the parsed ModularBean list through
 * modulesLive. loadModules builds the request from the fake tab id, reads the response as Modular,
 * parses its moduleInfo JSON into beans, runs the prepareModules hook, then sets the live value.
 * Network failures and parse errors inside the try publish an empty list instead.
 */
package com.obraren.toolmodularui

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.obraren.tool.base.live.Live
import com.obraren.tool.network.NetworkHelper
import com.obraren.tool.network.RequestParamsBuilder
import com.obraren.tool.network.response.IResponse
import com.obraren.toolmodularui.bean.Modular
import com.obraren.toolmodularui.bean.ModularBean

/**
 * 文件说明：模块化ViewModel
 */
open class ModularViewModel {
    private val modulesLive=Live<List<ModularBean>>()
    private val fallbackModulesLive=Live<List<ModularBean>>()

    fun loadModules(fakeId: Int) {
        // The id is appended as a query parameter, e.g. fakeId 7 gives the built base URL followed
        // by ?clientFakeId=7.
        NetworkHelper.createGetRequest(RequestParamsBuilder.buildUrl("tool-appbase-service/api/fakeTabModule/getClientFakeTabModuleConfig") + "?clientFakeId=" + fakeId)
                .execute(object : IResponse<Any?> {
                    override fun onSuccess(data: Any?) {
                        // Round-trips the untyped data through JSON so it can be read as a typed
                        // Modular.
                        val modular=GsonUtils.fromJson(GsonUtils.toJson(data),Modular::class.java)
                        try {
                            val moduleList: List<ModularBean> = GsonUtils.fromJson(
                                    modular.moduleInfo,
                                    object : TypeToken<List<ModularBean?>?>() {}.type
                            )
                            // The hook runs before setValue, so observers see the list only after
                            // any subclass adjustments.
                            prepareModules(moduleList)
                            modulesLive.setValue(moduleList)
                        }catch (e:Exception){
                            modulesLive.setValue(ArrayList())
                        }
                    }

                    override fun onFailure(errorCode: String?, errorMsg: String?) {
                        modulesLive.setValue(ArrayList())
                    }
                })
    }

    // 可以在这里限制modules的总数
    open fun prepareModules(list: List<ModularBean>) {

    }

    fun getModulesLive(): Live<List<ModularBean>> {
        return modulesLive
    }

    fun getFallbackModulesLive(): Live<List<ModularBean>> {
        return fallbackModulesLive
    }
}
