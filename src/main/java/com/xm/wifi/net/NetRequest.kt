/*
 * Holds the settings of one network call as read-only values: path, method code, parameters, host,
 * body flag and result callback. Both constructors are private, so only the nested Builder creates
 * instances. Callers chain the with-methods and then call build, which copies the builder's
 * current fields into a new request.
 */
package com.xm.wifi.net

import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.network.RequestParamsBuilder
import com.obraren.tool.network.response.IResponse
import com.obraren.tool.utils.AppContextHolder

class NetRequest<T> private constructor(
        val url:String
        ,val requestType:Int  //http method
        ,val params:Map<String,Any>?
        ,val host: String
        ,val isBodyNeedData:Boolean     //http body
        ,val response:IResponse<T>
){

    override fun toString(): String {
        return StringDecoder.decode("") + url +
                StringDecoder.decode("") + requestType +
                StringDecoder.decode("") + params +
                StringDecoder.decode("") + host +
                StringDecoder.decode("") + response + ")"
    }

    private constructor(builder: Builder<T>):
            this(builder.url,builder.requestType,builder.params, builder.host,builder.isBodyNeedData,builder.response)

    class Builder<T>{
        var url = ""
        var params:Map<String,Any>? = null

        // NetSender makes a GET call when this is 1, and its non-GET request for any other value,
        // such as 2.
        var requestType = 1
        // Read once when the builder is made, with the host chosen by the debug flag.
        var host = RequestParamsBuilder.getHost(AppContextHolder.isDebug())
        var isBodyNeedData = false
            private set
        // build reads this, so calling build before withResponse throws because the lateinit
        // property is still unset.
        lateinit var response:IResponse<T>

        fun withUrl(url:String):Builder<T>{
            this.url = url
            return this
        }

        fun withHost(host:String):Builder<T>{
            this.host = host
            return this
        }

        fun withParams(params:Map<String,Any>):Builder<T>{
            this.params = params
            return this
        }

        fun withRequestType(requestType: Int): Builder<T> {
            this.requestType = requestType
            return this
        }

        fun withResponse(response:IResponse<T>):Builder<T>{
            this.response = response
            return this
        }

        fun build():NetRequest<T>{
            return NetRequest(this)
        }
    }

    companion object {
    }

}
