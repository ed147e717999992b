/*
 * Static facade that forwards event logging, counting, count queries and batch uploads to the
 * EventHandlerChain singleton, passing every argument through unchanged.
 */
package unnamed;

import android.os.Build;

import java.util.List;

public class EventLogger {
    public static void logEvent(String category, String action, String label) {
        // The singleton is fetched on every call, so no handler reference is held here.
        EventHandlerChain.getInstance().logEvent(category, action, label);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }

    }
    public static void logEventWithCount(String category, String action, String label, int count, String extra) {
        EventHandlerChain.getInstance().logEventWithCount(category, action, label, count, extra);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static int queryEventCount(String category, String action, String label
            , boolean realtimeOnly, boolean successOnly
    ) {
        // The count is returned as the chain reports it; the realtimeOnly and successOnly filters
        // are applied there, not here.
        int count = EventHandlerChain.getInstance().queryEventCount(category, action, label, realtimeOnly, successOnly);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return count;
    }

    public static void uploadEventBatch(int batchSize, int maxRetryCount, int expireHours, List<String> filterTypes) {
        // All four arguments are passed as given, and the chain decides how they are applied.
        EventHandlerChain.getInstance().uploadEventBatch(batchSize, maxRetryCount, expireHours, filterTypes);
        if (Build.BRAND.equals("noah")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
    }
}
