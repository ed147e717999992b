/*
 * Turns an ad cache monitor on or off in response to configuration update events, delivered on the
 * main thread by the default EventBus. register must be called first, or no events arrive and the
 * monitor is never created.
 */
package com.xm.ark.adcore.core.managers;

import com.xm.ark.adcore.ad.cacheNoty.AdCacheMonitor;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.obraren.step_obraren.StringDecoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ConfigUpdateEvent;

public class AdCacheController {

    /**
     * Non-null exactly while a monitor is running; main-thread delivery means only that thread
     * reads and writes it.
     */
    private AdCacheMonitor cacheMonitor;

    public void register() {
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGlobalConfig2Event(ConfigUpdateEvent event) {
        GlobalConfigBean configBean = event.getConfigBean();
        if (configBean != null) {
            if (configBean.adFrequencyConfig != null) {
                // Only a status of 1 enables the monitor. A repeated enabling event creates
                // nothing new because of the null check. A null config bean or null frequency
                // config leaves the current monitor as it is.
                if (configBean.adFrequencyConfig.highPriceUnshowRecycleStatus == 1) {
                    //打开缓存并启动
                    if (cacheMonitor == null) {
                        cacheMonitor = new AdCacheMonitor();
                        cacheMonitor.start();
                        cacheMonitor.triggerCheck();
                    }
                } else {
                    //关闭显示检测
                    if (cacheMonitor != null) {
                        cacheMonitor.stop();
                        cacheMonitor.destroy();
                    }

                    cacheMonitor = null;
                    String logStr2 = StringDecoder.decode("");
                    String logStr = StringDecoder.decode("");
                }
            }
            
        }

        for (int i = 0; i < 10;i++){

        }

    }
}
