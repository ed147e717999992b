/*
 * Converts a protobuf auto-strategy response into nested Lombok data objects: strategies hold
 * tables, and tables hold details and platform names. parseFromProtoBuf walks each strategy and
 * passes its tables to buildStrategyTables, which passes each table's details to
 * buildStrategyDetails. formatIds renders the count and ids of the loaded strategies as text.
 */
package com.xm.ark.adcore.ad.data;

import com.xm.ark.adcore.ad.data.pb.AdAutoStrategyProto;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class AutoStrategyConfig {

    /**
     * Stays null until parseFromProtoBuf sets it; formatIds treats null as zero strategies.
     */
    private ArrayList<AutoStrategy> autoStrategies;

    @Data
    public static final class AutoStrategy {

        /**
         * Null, not an empty list, when the source strategy has no tables.
         */
        private ArrayList<StrategyTable> adAutoStrategyTables;

        private String autoStrategyId;
    }

    @Data
    public static final class StrategyTable {

        private int abscissa;

        private int bidPriceHigh;

        private int bidPriceLow;

        /**
         * Null when the source table has no details.
         */
        private ArrayList<StrategyDetail> autoStrategyDetails;

        /**
         * Set to the list returned by the source table's getAdPlatformsList.
         */
        private List<String> adPlatforms;
    }

    @Data
    public static class StrategyDetail {

        private int ecpmGapHigh;

        private int ecpmGapLow;

        private double probability;

        private int ordinate;
    }

    public String formatIds() {
        StringBuffer sb = new StringBuffer();
        // A null list counts as 0, so only the count and its surrounding text are written.
        int len = autoStrategies != null ? autoStrategies.size() : 0;
        sb.append(StringDecoder.decode(""));
        sb.append(len);
        sb.append(StringDecoder.decode(""));
        // The id section appears only for at least one strategy; each id gets a separator after
        // it, the last one included, so ids "a" and "b" give a, separator, b, separator.
        if (len > 0) {
            sb.append(StringDecoder.decode(""));
            for (AutoStrategy strategy : autoStrategies) {
                sb.append(strategy.getAutoStrategyId())
                        .append(StringDecoder.decode(""));
            }
            sb.append(StringDecoder.decode(""));
        }
        return sb.toString();
    }

    private static ArrayList<StrategyDetail> buildStrategyDetails(List<AdAutoStrategyProto.AdAutoStrategyDetail> srcDetails) {
        // Returns null rather than an empty list for null or empty input, and callers store that
        // null as is.
        ArrayList<StrategyDetail> details = null;
        if (srcDetails != null && srcDetails.size() > 0) {
            details = new ArrayList<>();
            for (AdAutoStrategyProto.AdAutoStrategyDetail srcDetail : srcDetails) {
                StrategyDetail detail = new StrategyDetail();
                // The source gap values are cast to int, so any part an int cannot hold is lost.
                detail.setEcpmGapHigh((int) srcDetail.getEcpmGapHigh());
                detail.setEcpmGapLow((int) srcDetail.getEcpmGapLow());
                detail.setOrdinate(srcDetail.getOrdinate());
                detail.setProbability(srcDetail.getProbability());
                details.add(detail);
            }
        }
        return details;
    }

    private static ArrayList<StrategyTable> buildStrategyTables(List<AdAutoStrategyProto.AdAutoStrategyTable> srcTables) {
        ArrayList<StrategyTable> tables = null;
        if (srcTables != null && srcTables.size() > 0) {
            tables = new ArrayList<>();
            for (AdAutoStrategyProto.AdAutoStrategyTable srcTable : srcTables) {
                StrategyTable table = new StrategyTable();
                table.setAbscissa(srcTable.getAbscissa());
                table.setBidPriceHigh((int) srcTable.getBidPriceHigh());
                table.setBidPriceLow((int) srcTable.getBidPriceLow());
                table.setAutoStrategyDetails(buildStrategyDetails(srcTable.getAutoStrategyDetailsList()));
                table.setAdPlatforms(srcTable.getAdPlatformsList());
                tables.add(table);
            }
        }
        return tables;
    }

    /**
     * src must be non-null because it is dereferenced directly; an empty strategy list yields an
     * empty, non-null autoStrategies.
     */
    public static AutoStrategyConfig parseFromProtoBuf(AdAutoStrategyProto.AdAutoStrategyResponse src) {
        AutoStrategyConfig strategyConfig = new AutoStrategyConfig();
        List<AdAutoStrategyProto.AdAutoStrategy> srcStrategies = src.getAutoStrategiesList();
        if (srcStrategies != null) {
            ArrayList<AutoStrategy> strategies = new ArrayList<>();
            // The list is attached before it is filled, so the config holds every strategy added
            // below.
            strategyConfig.setAutoStrategies(strategies);
            for (AdAutoStrategyProto.AdAutoStrategy srcStrategy : srcStrategies) {
                AutoStrategy strategy = new AutoStrategy();
                strategy.setAutoStrategyId(srcStrategy.getAutoStrategyId());
                strategy.setAdAutoStrategyTables(buildStrategyTables(srcStrategy.getAdAutoStrategyTablesList()));
                strategies.add(strategy);
            }
        }
        return strategyConfig;
    }
}
