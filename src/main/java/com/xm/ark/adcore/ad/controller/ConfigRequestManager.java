package com.xm.ark.adcore.ad.controller;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.ICommonRequestListener;
import com.obraren.step_obraren.StringDecoder;

/**
 * 全局广告配置接口
 */
public class ConfigRequestManager extends BaseNetController {
    private static volatile ConfigRequestManager instance;

    private ConfigRequestManager(Context context) {
        super(context);
    }

    public static ConfigRequestManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ConfigRequestManager.class) {
                if (instance == null) {
                    instance = new ConfigRequestManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    public void requestGlobalConfig(ICommonRequestListener<GlobalConfigBean> listener) {
        String url = getNewUrl(StringDecoder.decode(""));
        requestBuilder().Url(url).Success(response -> {
            GlobalConfigBean config = JSON.parseObject(response.toString(), GlobalConfigBean.class);
            if (config != null) {
                listener.onSuccess(config);
            } else {
                listener.onFail(StringDecoder.decode(""));
            }
        }).Fail(error -> listener.onFail(error.getMessage())).Method(Request.Method.POST).build().request();
    }
}
