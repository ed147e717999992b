/*
 * Holds a shared constant key for the back-navigation route.
 */
package com.xm.ark.model;

import com.obraren.step_obraren.StringDecoder;

public interface IBusinessConsts {

    /**
     * 返回的跳转路径
     */
    String KEY_BACK_ROUTE = StringDecoder.decode("");

}
