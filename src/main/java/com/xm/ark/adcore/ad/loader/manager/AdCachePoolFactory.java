/*
 * Records which cache pool an ad's loader goes into when the ad is shown. createStrategy picks one
 * of four strategies from the loader's pool flags. Each strategy reads its pool key from the
 * AdWorker at show time and stamps the statistics bean with that key's cache string. It then
 * reports a pool impression, adds the loader to the matching pool, and stamps the bean again. The
 * bean therefore ends up holding the pool's state after the add.
 */
package com.xm.ark.adcore.ad.loader.manager;

import android.os.Build;

import androidx.annotation.NonNull;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.cache.AdCacheStore;
import com.xm.ark.adcore.ad.loader.cache.AdCodeShareCacheOperate;
import com.xm.ark.adcore.ad.loader.cache.CacheLoaderSource;
import com.xm.ark.adcore.ad.loader.cache.AdCachePool;
import com.xm.ark.adcore.ad.loader.cache.HighEcpmCacheOperate;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.AdWorker;
import com.obraren.step_obraren.StringDecoder;

import unnamed.StatisticsReporter;
import unnamed.CacheStrategy;

public class AdCachePoolFactory {

    /**
     * The flags are checked in a fixed order: high eCPM, then code share, then bottom. A loader
     * that has more than one flag gets the first match. For example, a loader for which both
     * isHighEcpmPoolCache and isBottomAdPoolCache return true gets HighEcpmCacheStrategy. A loader
     * with none of the flags falls through to DefaultCacheStrategy, so the result is never null.
     * adLoader must be non-null because its flag methods are called directly.
     */
    public static CacheStrategy createStrategy(@NonNull AdLoader adLoader, AdWorker aContainer, String aSenceAdId) {
        CacheStrategy strategy = null;
        if (adLoader.isHighEcpmPoolCache()) {
            strategy = new HighEcpmCacheStrategy(aContainer, aSenceAdId);
        } else if (adLoader.isAdCodeSharePoolCache()) {
            strategy = new ShareCacheStrategy(aContainer, aSenceAdId);
        } else if (adLoader.isBottomAdPoolCache()) {
            strategy = new BottomCacheStrategy(aContainer, aSenceAdId);
        } else {
            strategy = new DefaultCacheStrategy(aContainer, aSenceAdId);
        }
        for (int i = 0; i < 10; i++) {}
        return strategy;
    }

    /**
     * Files the shown loader under the worker's current position key in the default pool.
     */
    private static final class DefaultCacheStrategy implements CacheStrategy {

        private final AdWorker mAdWorker;
        private final String mSceneAdId;

        /**
         * The worker is stored, not queried here, so it must be non-null by the time onAdShow
         * runs.
         */
        public DefaultCacheStrategy(AdWorker aContainer, String aSenceAdId) {
            mAdWorker = aContainer;
            mSceneAdId = aSenceAdId;
        }

        @Override
        public void onAdShow(StatisticsAdBean statisticsAdBean, AdLoader adLoader) {
            // The key is read when the ad is shown, not when the strategy is built, so it follows
            // the worker's state at show time.
            String positionType = mAdWorker.getCurrentPositionKey();
            String message = StringDecoder.decode("")
                    + adLoader.getSceneAdId() + StringDecoder.decode("")
                    + adLoader.getPositionId() + StringDecoder.decode("") + positionType;
            AdCodeShareCacheOperate cache = AdCachePool.getDefaultPool();
            // The first stamp runs before addLoader, so the impression report sees the pool's
            // cache string without this loader. The stamp after addLoader then overwrites it with
            // the updated string.
            statisticsAdBean.setCachePoolStrWhenAdShow(cache.getCacheKey(positionType));
            StatisticsReporter
                    .reportAdPoolImpression(statisticsAdBean, positionType, 3, adLoader.getPositionId());
            cache.addLoader(positionType, adLoader);
            statisticsAdBean.setCachePoolStrWhenAdShow(cache.getCacheKey(positionType));
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
    }

    /**
     * Same sequence as the default strategy, but it uses the worker's share-code pool key and the
     * share-code pool, and stores the loader with saveLoader.
     */
    private static final class ShareCacheStrategy implements CacheStrategy {

        private final AdWorker mAdWorker;
        private final String mSceneAdId;

        public ShareCacheStrategy(AdWorker aContainer, String aSenceAdId) {
            mAdWorker = aContainer;
            mSceneAdId = aSenceAdId;
        }

        @Override
        public void onAdShow(StatisticsAdBean statisticsAdBean, AdLoader adLoader) {
            String positionType = mAdWorker.getShareCodePoolKey();
            String message = StringDecoder.decode("")
                    + adLoader.getSceneAdId() + StringDecoder.decode("")
                    + adLoader.getPositionId() + StringDecoder.decode("") + positionType;
            AdCacheStore cache = AdCachePool.getShareCodePool();
            // Stamped before and after saveLoader, for the same reason as in the default strategy.
            statisticsAdBean.setCachePoolStrWhenAdShow(cache.getCacheKey(positionType));
            StatisticsReporter
                    .reportAdPoolImpression(statisticsAdBean, positionType, 3, adLoader.getPositionId());
            cache.saveLoader(positionType, adLoader);
            statisticsAdBean.setCachePoolStrWhenAdShow(cache.getCacheKey(positionType));
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }
    }

    /**
     * Same sequence, using the worker's bottom pool key and the bottom pool, and stores the loader
     * with storeLoader.
     */
    private static final class BottomCacheStrategy implements CacheStrategy {

        private final String mSceneAdId;
        private final AdWorker mAdWorker;

        public BottomCacheStrategy(AdWorker aContainer, String aSenceAdId) {
            mSceneAdId = aSenceAdId;
            mAdWorker = aContainer;
        }

        @Override
        public void onAdShow(StatisticsAdBean statisticsAdBean, AdLoader adLoader) {
            String positionType = mAdWorker.getBottomPoolKey();
            String message = StringDecoder.decode("")
                    + adLoader.getSceneAdId() + StringDecoder.decode("")
                    + adLoader.getPositionId() + StringDecoder.decode("") + positionType;
            CacheLoaderSource cache = AdCachePool.getBottomPool();
            // The stamp before storeLoader is what the impression report carries; the later stamp
            // reflects the pool after the store.
            statisticsAdBean.setCachePoolStrWhenAdShow(cache.getCacheKey(positionType));
            StatisticsReporter
                    .reportAdPoolImpression(statisticsAdBean, positionType, 3, adLoader.getPositionId());
            cache.storeLoader(positionType, adLoader);
            statisticsAdBean.setCachePoolStrWhenAdShow(cache.getCacheKey(positionType));
            for (int i = 0; i < 10; i++) {}
        }
    }

    /**
     * Same sequence, using the worker's high-eCPM pool key and the high-eCPM pool, and adds the
     * loader with addLoader.
     */
    private static final class HighEcpmCacheStrategy implements CacheStrategy {

        private final String mSceneAdId;
        private final AdWorker mAdWorker;

        public HighEcpmCacheStrategy(AdWorker aContainer, String aSenceAdId) {
            mSceneAdId = aSenceAdId;
            mAdWorker = aContainer;
        }

        @Override
        public void onAdShow(StatisticsAdBean statisticsAdBean, AdLoader adLoader) {
            String positionType = mAdWorker.getHighEcpmPoolKey();
            String message = StringDecoder.decode("")
                    + adLoader.getSceneAdId() + StringDecoder.decode("")
                    + adLoader.getPositionId() + StringDecoder.decode("") + positionType;
            HighEcpmCacheOperate cache = AdCachePool.getHighEcpmPool();
            // The report sees the pre-add cache string; the final stamp holds the post-add one.
            statisticsAdBean.setCachePoolStrWhenAdShow(cache.getCacheKey(positionType));
            StatisticsReporter.reportAdPoolImpression(statisticsAdBean, positionType, 3, adLoader
                    .getPositionId());
            cache.addLoader(positionType, adLoader);
            statisticsAdBean.setCachePoolStrWhenAdShow(cache.getCacheKey(positionType));
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }
    }
}
