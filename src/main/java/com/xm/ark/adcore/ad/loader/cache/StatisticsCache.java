/*
 * Keeps one process-wide map from string keys to StatisticsAdBean, created on first use by
 * getInstance. Callers store beans with putStatistics and read them back by the same key with
 * getStatistics.
 */
package com.xm.ark.adcore.ad.loader.cache;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.internal.LinkedTreeMap;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;

/**
 * 描述：广告统计缓存
 */
public class StatisticsCache {

    private static volatile StatisticsCache instance;

    /**
     * The second null check inside the lock, together with the volatile field, makes threads that
     * race past the first check share one instance.
     */
    public static StatisticsCache getInstance() {
        if (instance == null) {
            synchronized (StatisticsCache.class) {
                if (instance == null) {
                    instance = new StatisticsCache();
                }
            }
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return instance;
    }

    private LinkedTreeMap<String, StatisticsAdBean> entries = new LinkedTreeMap<>();

    /**
     * A null or empty key returns null without touching the map; a key with nothing stored also
     * returns null.
     */
    public StatisticsAdBean getStatistics(String key) {
        if (TextUtils.isEmpty(key)) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return null;
        }
        StatisticsAdBean bean = entries.get(key);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return bean;
    }

    /**
     * Replaces any bean already stored under the key; unlike the getter, this method does not
     * check the key first.
     */
    public void putStatistics(String key, StatisticsAdBean bean) {
        entries.put(key, bean);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
