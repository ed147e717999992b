/*
 * Checks a response payload before it reaches the caller. A single lazily created NetManager
 * reports failure through the given callback, and returns false, for null data, an empty list, or
 * an object whose fields are all null.
 */
package com.xm.wifi.net

import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.network.response.IResponse
import com.obraren.tool.utils.EmptyUtils

class NetManager private constructor() {

    companion object {
        val instance :NetManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED, {NetManager()})
    }

    // Reports a failure and returns false when the data is null or empty
    fun <T> validate(data: T?,response: IResponse<T>,url:String):Boolean{
        if(data is MutableList<*>){
                if(EmptyUtils.isListEmpty(data)){
                    response.onFailure(StringDecoder.decode(""),StringDecoder.decode(""))
                    return false
                }
        }else{
            // Non-list data that is not null fails when all its fields are null; null data skips
            // this block and fails just below.
            data?.run {
                if(EmptyUtils.isAllFieldsNull(data)){
                    response.onFailure(StringDecoder.decode(""),StringDecoder.decode(""))
                    return false
                }
            }
            if(data==null){
                response.onFailure(StringDecoder.decode(""),StringDecoder.decode(""))
                return false
            }

        }
        return true
    }

}
