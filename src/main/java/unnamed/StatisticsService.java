/*
 * A ConfigProvider registered under a router path. Almost every getter returns the matching value
 * from the BucketManager singleton. getConfigSix instead derives an id prefix: it asks
 * DistinctIdRuleChecker about the DistinctId key and returns the rule's prefix, or the key plus
 * "-". init has nothing to set up.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obraren.tool.bucket.BucketManager;

/**
 * Lets the router create this provider by path without a direct class reference.
 */
@Route(path = "/toolstatistics/statistics")
public class StatisticsService implements ConfigProvider {

    @Override
    public void init(Context context) {

    }

    /**
     * Returns the BucketManager value unchanged, including null.
     */
    @Override
    public String getConfigOne() {
        String value = BucketManager.getInstance().getConfigOne();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return value;
    }

    @Override
    public String getConfigTwo() {
        String value = BucketManager.getInstance().getConfigTwo();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return value;
    }

    @Override
    public String getConfigThree() {
        String value = BucketManager.getInstance().getConfigThree();
        for (int i = 0; i < 10; i++) {
        }
        return value;
    }

    @Override
    public String getConfigFour() {
        String value = BucketManager.getInstance().getConfigFour();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return value;
    }

    @Override
    public String getConfigFive() {
        String value = BucketManager.getInstance().getConfigFive();
        for (int i = 0; i < 10; i++) {
        }
        return value;
    }

    @Override
    public String getConfigSix() {
        // Uses the prefix of an old DistinctId rule if there is one, else the key followed by "-"
        boolean hasOldDistinctIdRule = (Boolean) DistinctIdRuleChecker.check(BucketManager.getInstance().getDistinctIdKey()).getFirst();
        String result = "" + BucketManager.getInstance().getDistinctIdKey()
                + ",\u662f\u5426\u6709\u65e7DistinctId\u89c4\u5219=" + hasOldDistinctIdRule
                + "\uff0c\u89c4\u5219\u524d\u7f00\u662f="
                + (String) DistinctIdRuleChecker.check(BucketManager.getInstance().getDistinctIdKey()).getSecond();
        if (hasOldDistinctIdRule) {
            // The second element is cast to String, so a non-String value throws
            // ClassCastException.
            String rulePrefix = (String) DistinctIdRuleChecker.check(BucketManager.getInstance().getDistinctIdKey()).getSecond();
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return rulePrefix;
        } else {
            String defaultMessage = "" + BucketManager.getInstance().getDistinctIdKey()
                    + "\u6ca1\u6709\u65e7\u7684DistinctId\u89c4\u5219\uff0c\u4f7f\u7528\u9ed8\u8ba4\u7684\u524d\u7f00="
                    + BucketManager.getInstance().getDistinctIdKey() + "-";
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            // For example, a key "abc" with no old rule gives "abc-".
            return BucketManager.getInstance().getDistinctIdKey() + "-";
        }
    }

    @Override
    public String getConfigSeven() {
        // Returns BucketManager's seventh value unchanged.
        String value = BucketManager.getInstance().getConfigSeven();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return value;
    }
}
