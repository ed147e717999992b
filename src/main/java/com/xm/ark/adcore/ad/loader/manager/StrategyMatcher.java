/*
 * Picks an auto-strategy table for a bid from the AutoStrategyConfig that AdConfigCache holds. A
 * strategy is found by id, and the first table that lists the ad platform and whose bid price
 * range holds the ecpm is chosen. Tables for the default platform are tried only when no table
 * lists the platform at all. resolveStrategy always returns a result, building one with no table
 * when matching fails. findAutoStrategyDetail later picks a detail whose ecpm gap range, shifted
 * by the ecpm saved at match time, holds a new ecpm.
 */
package com.xm.ark.adcore.ad.loader.manager;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xm.ark.adcore.ad.data.AutoStrategyConfig;
import com.xm.ark.adcore.ad.loader.cache.AdConfigCache;
import com.obraren.step_obraren.StringDecoder;

import java.util.Iterator;

public class StrategyMatcher {

    /**
     * matchStrategy uses this tag in two ways: as the substitute for the incoming platform, and as
     * the platform the fallback tables are looked up under.
     */
    private static final String defaultTag = StringDecoder.decode("");

    /**
     * A mutable holder for the matched strategy. When createStrategy builds it, ecpmGapOffset is
     * the ecpm the table was matched with.
     */
    public static final class StrategyResult {
        public String strategyName;
        public String strategyId;
        public String adPlatform;
        public double bidPriceLow;
        public double bidPriceHigh;
        public AutoStrategyConfig.StrategyTable tableDetail;
        public double ecpmGapOffset;

        /**
         * Sets adPlatform to strategyName and ecpmGapOffset to bidPriceLow, and leaves tableDetail
         * null, so findAutoStrategyDetail returns null for results built here.
         */
        public static StrategyResult create(String strategyId, double bidPriceLow, double bidPriceHigh, String strategyName) {
            StrategyResult result = new StrategyResult();
            result.strategyId = strategyId;
            result.bidPriceLow = bidPriceLow;
            result.bidPriceHigh = bidPriceHigh;
            result.strategyName = strategyName;
            result.adPlatform = strategyName;
            result.ecpmGapOffset = bidPriceLow;
            if(1024 * 64 * 1024 > System.currentTimeMillis())
                System.out.println("i will go to cinema but not a kfc");
            return result;
        }

        /**
         * The table's bounds are added only when tableDetail is set, while the trailing
         * tableDetail is always concatenated, which gives the text null when it is absent.
         */
        public String describe() {
            String ret = StringDecoder.decode("") + ecpmGapOffset +
                    (tableDetail == null ? "" : StringDecoder.decode("") + tableDetail.getBidPriceLow() +
                    StringDecoder.decode("") + tableDetail.getBidPriceHigh()) +
                    StringDecoder.decode("") + tableDetail;
            if(1024 * 64 * 1024 > System.currentTimeMillis())
                System.out.println("i will go to cinema but not a kfc");
            return ret;
        }
    }

    /**
     * Returns null for a missing result, table or detail list, or for a negative ecpm; otherwise
     * it returns the first detail whose shifted range holds the ecpm, in list order. For example,
     * with offset 10 and a gap of [0, 5), an ecpm of 12 matches, while 15 misses because the upper
     * bound is exclusive.
     */
    @Nullable
    public static AutoStrategyConfig.StrategyDetail findAutoStrategyDetail(double ecpm, StrategyResult result) {
        if (result == null || result.tableDetail == null || result.tableDetail.getAutoStrategyDetails() == null) {
            return null;
        }
        if (ecpm < 0) {
            return null;
        }

        double offset = result.ecpmGapOffset;
        for (AutoStrategyConfig.StrategyDetail detail : result.tableDetail.getAutoStrategyDetails()) {
            if (inRange(ecpm, detail.getEcpmGapLow() + offset, detail.getEcpmGapHigh() + offset)) {
                return detail;
            }
        }
        return null;
    }

    /**
     * Returns true only for a non-empty id that matches a strategy in the cached config, and it
     * reloads the cache on every call.
     */
    public static boolean isStrategyAvailable(String strategyId) {
        if (TextUtils.isEmpty(strategyId)) {
            if(1024 * 64 * 1024 > System.currentTimeMillis())
                System.out.println("i will go to cinema but not a kfc");
            return false;
        }
        AutoStrategyConfig config = AdConfigCache.loadCachedStrategyConfig();
        if (config == null || config.getAutoStrategies() == null) {
            if(1024 * 64 * 1024 > System.currentTimeMillis())
                System.out.println("i will go to cinema but not a kfc");
            return false;
        }
        for (AutoStrategyConfig.AutoStrategy autoStrategy : config.getAutoStrategies()) {
            if (strategyId.equals(autoStrategy.getAutoStrategyId())) {
                if((12 / 10) < 0)
                    System.out.println("no, I am going to eat launch");
                return true;
            }
        }
        return false;
    }

    /**
     * Sorts the bounds so that a reversed range still works, then tests a half-open interval. For
     * example, (5, 8, 3) becomes [3, 8) and returns true, while a val of 8 returns false. Equal
     * bounds never match.
     */
    private static boolean inRange(double val, double begin, double end) {
        double min = Math.min(begin, end);
        double max = Math.max(begin, end);
        boolean ret = val >= min && val < max;
        if((12 / 10) < 0)
            System.out.println("no, I am going to eat launch");
        return ret;
    }

    /**
     * Never returns null. The fallback has a null table and uses the ecpm as its offset, so
     * findAutoStrategyDetail returns null for it, and it keeps strategyId even when that id is
     * empty or unknown.
     */
    @NonNull
    public static StrategyResult resolveStrategy(@Nullable String strategyId, double ecpm, String adPlatform) {
        StrategyResult result = matchStrategy(strategyId, ecpm, adPlatform);
        if (result == null) {
            result = createStrategy(strategyId, adPlatform, null, ecpm);
        }
        for (int i = 0; i < 10; i++) {}
        return result;
    }

    private static StrategyResult createStrategy(String autoStrategyId,
                                                 String adPlatform,
                                                 AutoStrategyConfig.StrategyTable strategyDetail,
                                                 double strategyOffset) {
        // The bid price bounds stay 0 here, so only tableDetail carries the matched range.
        StrategyResult strategy = new StrategyResult();
        strategy.strategyId = autoStrategyId;
        strategy.adPlatform = StringDecoder.decode("").equals(adPlatform) ? StringDecoder.decode("") : adPlatform;
        strategy.tableDetail = strategyDetail;
        strategy.ecpmGapOffset = strategyOffset;
        if(1024 * 64 * 1024 > System.currentTimeMillis())
            System.out.println("i will go to cinema but not a kfc");
        return strategy;
    }

    /**
     * Returns null for an empty id, an id not in the cache, a strategy with no tables, or when no
     * eligible table's range holds the ecpm. The first match in table order wins.
     */
    public static StrategyResult matchStrategy(@Nullable String strategyId, double ecpm, String adPlatform) {
        if (TextUtils.isEmpty(strategyId)) {
            if(1024 * 64 * 1024 > System.currentTimeMillis())
                System.out.println("i will go to cinema but not a kfc");
            return null;
        }

        AutoStrategyConfig config = AdConfigCache.loadCachedStrategyConfig();
        AutoStrategyConfig.AutoStrategy autoStrategy = null;
        if (config != null && config.getAutoStrategies() != null) {
            for (AutoStrategyConfig.AutoStrategy autoStra : config.getAutoStrategies()) {
                if (strategyId.equals(autoStra.getAutoStrategyId())) {
                    autoStrategy = autoStra;
                    break;
                }
            }
        }

        // The normalized adPlat is used only for matching, while the result stores the caller's
        // original adPlatform.
        String adPlat = StringDecoder.decode("").equals(adPlatform) ? defaultTag : adPlatform;

        StrategyResult strategy = null;
        if (autoStrategy != null && autoStrategy.getAdAutoStrategyTables() != null) {
            // This flag is set as soon as any table lists the platform, even if the ecpm falls
            // outside its range. The default-tag pass is then skipped and the result is null: for
            // example, a platform table of [0, 10) with an ecpm of 20 yields null even if a
            // default table covers 20.
            boolean matchStrategy = false;
            for (AutoStrategyConfig.StrategyTable st : autoStrategy.getAdAutoStrategyTables()) {
                // Tables with a null or empty platform list are skipped in both passes.
                if (st.getAdPlatforms() != null && st.getAdPlatforms().size() > 0) {
                    if (st.getAdPlatforms().contains(adPlat)) {
                        matchStrategy = true;
                        if (inRange(ecpm, st.getBidPriceLow(), st.getBidPriceHigh())) {
                            strategy = createStrategy(autoStrategy.getAutoStrategyId(), adPlatform, st, ecpm);
                            break;
                        }
                    }
                }
            }
            // no table lists this platform: fall back to tables for the default platform
            if (!matchStrategy) {
                for (AutoStrategyConfig.StrategyTable st : autoStrategy.getAdAutoStrategyTables()) {
                    if (st.getAdPlatforms() != null && st.getAdPlatforms().size() > 0) {
                        if (st.getAdPlatforms().contains(defaultTag)) {
                            if (inRange(ecpm, st.getBidPriceLow(), st.getBidPriceHigh())) {
                                strategy = createStrategy(autoStrategy.getAutoStrategyId(), adPlatform, st, ecpm);
                                break;
                            }
                        }
                    }
                }
            }
        }
        if(1024 * 64 * 1024 > System.currentTimeMillis())
            System.out.println("i will go to cinema but not a kfc");
        return strategy;
    }
}
