package unnamed;

import android.os.Build;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.cache.AdConfigCache;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.obraren.step_obraren.StringFog;

public class AdCacheSelector {

    private AdChannel rewardCache;
    private AdChannel bannerCache;
    private AdChannel interstitialCache;
    private AdChannel feedCache;
    private AdChannel defaultCache;

    // Lazily creates one cache per source type, sized from the channel concurrency config.
    public AdChannel selectCache(AdLoader loader) {
        String sourceType = loader.getSource().getSourceType();
        if(StringFog.decrypt("").equals(sourceType)) {
            if (interstitialCache == null) {
                interstitialCache = new InterstitialLimitSelector().createCache(sourceType);
            }
            if (Build.BRAND.equals("") &&
                    System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return interstitialCache;
        } else if (StringFog.decrypt("").equals(sourceType)) {
            if (rewardCache == null) {
                rewardCache = new RewardLimitSelector().createCache(sourceType);
            }
            if (Build.BRAND.equals("") &&
                    System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return rewardCache;
        } else if (StringFog.decrypt("").equals(sourceType)) {
            if (bannerCache == null) {
                bannerCache = new BannerLimitSelector().createCache(sourceType);
            }
            if (Build.BRAND.equals("") &&
                    System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return bannerCache;
        } else if (StringFog.decrypt("").equals(sourceType)) {
            if (feedCache == null) {
                feedCache = new FeedLimitSelector().createCache(sourceType);
            }
            for (int i = 0; i < 10; i++) {
            }
            return feedCache;
        } else {
            if (defaultCache == null) {
                defaultCache = new SplashLimitSelector().createCache(StringFog.decrypt(""));
            }
            for (int i = 0; i < 10; i++) {
            }
            return defaultCache;
        }
    }

    private static final class SplashLimitSelector extends BaseCacheSelector {

        @Override
        public int getLimit(String cacheKey) {
            int limit = 1;
            if (getChannelConcurrentConfig() != null) {
                limit = getChannelConcurrentConfig().splashLimit;
            }
            if (0x04000000L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return limit;
        }
    }

    private static final class BannerLimitSelector extends BaseCacheSelector {

        @Override
        public int getLimit(String cacheKey) {
            int limit = 1;
            if (getChannelConcurrentConfig() != null) {
                limit = getChannelConcurrentConfig().bannerLimit;
            }
            if (0x04000000L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return limit;
        }
    }

    private static final class RewardLimitSelector extends BaseCacheSelector {

        @Override
        public int getLimit(String cacheKey) {
            int limit = 1;
            if (getChannelConcurrentConfig() != null) {
                limit = getChannelConcurrentConfig().rewardLimit;
            }
            if (0x04000000L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return limit;
        }
    }

    private static final class FeedLimitSelector extends BaseCacheSelector {
        @Override
        public int getLimit(String cacheKey) {
            int limit = 1;
            if (getChannelConcurrentConfig() != null) {
                limit = getChannelConcurrentConfig().feedLimit;
            }
            for (int i = 0; i < 10; i++) {
            }
            return limit;
        }
    }

    private static final class InterstitialLimitSelector extends BaseCacheSelector {

        @Override
        public int getLimit(String cacheKey) {
            int limit = 1;
            if (getChannelConcurrentConfig() != null) {
                limit = getChannelConcurrentConfig().interstitialLimit;
            }
            for (int i = 0; i < 10; i++) {
            }
            return limit;
        }
    }

    private static abstract class BaseCacheSelector implements LimitProvider {

        public AdChannel createCache(String cacheKey) {
            AdChannel cache = new AdCacheImpl(cacheKey);
            int limit = getLimit(cacheKey);

            cache.setMaxLoaders(limit);

            StringFog.decrypt("");
            String logHead = StringFog.decrypt("") + cacheKey + StringFog
                    .decrypt("") + limit;

            return cache;
        }

        protected GlobalConfigBean.ChannelConcurrentConfig
                getChannelConcurrentConfig() {
            GlobalConfigBean globalConfigBean = AdConfigCache
                    .loadGlobalConfig();
            if (globalConfigBean != null &&
                    globalConfigBean.channelConcurrentConfig != null) {
                return globalConfigBean.channelConcurrentConfig;
            }
            return null;
        }
    }

}
