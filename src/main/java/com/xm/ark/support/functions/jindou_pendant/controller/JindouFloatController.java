package com.xm.ark.support.functions.jindou_pendant.controller;

import com.alibaba.fastjson.JSON;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.support.functions.jindou_pendant.data.JindouFloatConfig;

public class JindouFloatController {

    private static volatile JindouFloatController instance;

    private final JindouFloatNetController netController;

    private JindouFloatController() {
        netController = new JindouFloatNetController(AdCoreManager.getApplication());
    }

    public static JindouFloatController getInstance() {
        if (instance == null) {
            synchronized (JindouFloatController.class) {
                if (instance == null) {
                    instance = new JindouFloatController();
                }
            }
        }
        return instance;
    }

    /**
     * 领取奖励，结果为 JindouFloatConfig
     */
    public void requestReward(final ICommonRequestListener<JindouFloatConfig> listener) {
        netController.requestReward(response -> {
            JindouFloatConfig config = JSON.parseObject(response.toString(), JindouFloatConfig.class);
            if (listener != null) {
                ThreadUtils.runInUIThread(() -> listener.onSuccess(config));
            }
        }, error -> {
            if (listener != null) {
                ThreadUtils.runInUIThread(() -> listener.onFail(error.getMessage()));
            }
        });
    }
}
