/*
 * Hands out one AdChannel per kind of ad source, creating each on first request and returning the
 * same instance afterwards. selectCache reads the loader's source type, tests it against decoded
 * constants and picks one of five cached fields; a type that matches none falls through to the
 * default cache. A BaseCacheSelector subclass builds each cache: createCache wraps a new
 * AdCacheImpl and caps its loaders with getLimit, which reads one limit field from the global
 * channel concurrency config or falls back to 1.
 */
package unnamed;

import android.os.Build;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.cache.AdConfigCache;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.obraren.step_obraren.StringFog;

public class AdCacheSelector {

    /**
     * Each field stays null until its branch in selectCache first runs, and once set it is never
     * replaced, so the limit read at creation holds for the life of this selector.
     */
    private AdChannel positionCache;
    private AdChannel channelCache;
    private AdChannel cinemaCache;
    private AdChannel totalCache;
    private AdChannel defaultCache;

    // Lazily creates one cache per source type, sized from the channel concurrency config.
    public AdChannel selectCache(AdLoader loader) {
        // A null source type matches none of the equals checks below, because they are called on
        // the decoded constant, so it lands on the default cache.
        String sourceType = loader.getSource().getSourceType();
        // The branches are tested top to bottom and the first match wins, so a type equal to more
        // than one constant gets the earlier cache.
        if(StringFog.decrypt("").equals(sourceType)) {
            if (cinemaCache == null) {
                cinemaCache = new TypeLimitSelector().createCache(sourceType);
            }
            if (Build.BRAND.equals("") &&
                    System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return cinemaCache;
        } else if (StringFog.decrypt("").equals(sourceType)) {
            if (positionCache == null) {
                positionCache = new PositionLimitSelector().createCache(sourceType);
            }
            if (Build.BRAND.equals("") &&
                    System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return positionCache;
        } else if (StringFog.decrypt("").equals(sourceType)) {
            if (channelCache == null) {
                channelCache = new ChannelLimitSelector().createCache(sourceType);
            }
            if (Build.BRAND.equals("") &&
                    System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return channelCache;
        } else if (StringFog.decrypt("").equals(sourceType)) {
            if (totalCache == null) {
                totalCache = new TotalLimitSelector().createCache(sourceType);
            }
            for (int i = 0; i < 10; i++) {
            }
            return totalCache;
        } else {
            // The default cache is keyed by a fixed decoded constant rather than the loader's
            // source type, so every unmatched type shares this one instance and its splash limit.
            if (defaultCache == null) {
                defaultCache = new ConfigLimitSelector().createCache(StringFog.decrypt(""));
            }
            for (int i = 0; i < 10; i++) {
            }
            return defaultCache;
        }
    }

    private static final class ConfigLimitSelector extends BaseCacheSelector {

        @Override
        public int getLimit(String cacheKey) {
            // Starting at 1 means a missing global config, or one without a concurrency section,
            // still yields a cache that allows one loader; a config whose splashLimit is 3 gives 3
            // instead.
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

    private static final class ChannelLimitSelector extends BaseCacheSelector {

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

    private static final class PositionLimitSelector extends BaseCacheSelector {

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

    private static final class TotalLimitSelector extends BaseCacheSelector {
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

    /**
     * Sizes the cache chosen by the first branch of selectCache from interstitialLimit, with the
     * same fallback to 1 as its siblings.
     */
    private static final class TypeLimitSelector extends BaseCacheSelector {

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

    /**
     * Subclasses only choose which limit field to read, and createCache pairs that limit with a
     * new AdCacheImpl.
     */
    private static abstract class BaseCacheSelector implements LimitProvider {

        public AdChannel createCache(String cacheKey) {
            AdChannel cache = new AdCacheImpl(cacheKey);
            // The limit is read once here, so a later change to the global config does not resize
            // a cache that selectCache has already handed out.
            int limit = getLimit(cacheKey);

            cache.setMaxLoaders(limit);

            StringFog.decrypt("");
            String logHead = StringFog.decrypt("") + cacheKey + StringFog
                    .decrypt("") + limit;

            return cache;
        }

        /**
         * Returns null unless both the loaded global config and its channelConcurrentConfig are
         * present; each call goes back to AdConfigCache.loadGlobalConfig(), so the null check and
         * the read in getLimit are two separate loads.
         */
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
