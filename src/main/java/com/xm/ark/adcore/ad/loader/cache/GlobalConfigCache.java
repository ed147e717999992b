/*
 * Holds a GlobalConfigBean together with the wall-clock time it was cached, so callers can drop it
 * after 24 hours. The no-argument constructor leaves the timestamp at 0, so such an instance
 * counts as expired at once.
 */
package com.xm.ark.adcore.ad.loader.cache;

import androidx.annotation.Keep;

import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.core.AdCoreManager;
import com.obraren.step_obraren.StringDecoder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@Keep
public class GlobalConfigCache {

    //24小时
    public static final long EXPIRED_TIMESTAMP = 24 * 60 * 60 * 1000;

    public GlobalConfigBean bean;

    public long cacheTimestamp;

    public GlobalConfigCache() {

    }

    public GlobalConfigCache(GlobalConfigBean config) {
        this.bean = config;
        this.cacheTimestamp = System.currentTimeMillis();

        if (AdCoreManager.isDebugMode()) {
            logInfo();
        }
    }

    private void logInfo() {
        Date date = new Date(cacheTimestamp + EXPIRED_TIMESTAMP);
        String msg = new SimpleDateFormat(StringDecoder.decode(""),
                Locale.SIMPLIFIED_CHINESE).format(date);

        msg = StringDecoder.decode("") + msg;
    }


    public boolean isExpired() {
        // A negative timestamp is treated as 0 and so reads as expired. Otherwise, a config cached
        // at time T expires at exactly T + 86,400,000 ms.
        return System.currentTimeMillis() - Math.max(0, cacheTimestamp) >= EXPIRED_TIMESTAMP;
    }
}
