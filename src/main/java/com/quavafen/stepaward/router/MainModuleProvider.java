/*
 * Registers an ARouter provider at "/main/IModuleMainService"; its init does nothing, so lookups
 * get an empty service.
 */
package com.quavafen.stepaward.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 阿里路由组件化 provider
 **/
@Route(path = "/main/IModuleMainService")
public class MainModuleProvider implements IProvider {
    @Override
    public void init(Context context) {
    }
}
