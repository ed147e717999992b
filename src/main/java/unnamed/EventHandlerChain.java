package unnamed;

import android.util.Log;

import java.util.List;

// Runs the ad-event rules (sliding-window limit, daily unique sampling) for EventLogger.
public class EventHandlerChain {

    private static final EventHandlerChain INSTANCE = new EventHandlerChain();

    private final SlidingWindowLimiter windowLimiter = new SlidingWindowLimiter();
    private final DailyUniqueTracker uniqueTracker = new DailyUniqueTracker();
    private final EventHandler[] handlers = {windowLimiter, uniqueTracker};

    public static EventHandlerChain getInstance() {
        return INSTANCE;
    }

    public void logEvent(String category, String action, String label) {
        for (EventHandler handler : handlers) {
            handler.markPending(category, action, label);
        }
    }

    public void logEventWithCount(String category, String action, String label, int count, String extra) {
        for (EventHandler handler : handlers) {
            handler.release(category, action, label, count, extra);
        }
    }

    public int queryEventCount(String category, String action, String label, boolean realtimeOnly, boolean successOnly) {
        for (EventHandler handler : handlers) {
            int code = handler.tryAcquire(category, action, label, realtimeOnly, successOnly);
            if (code != 0) {
                return code;
            }
        }
        return 0;
    }

    public void uploadEventBatch(int batchSize, int maxRetryCount, int expireHours, List<String> filterTypes) {
        windowLimiter.configure(batchSize, maxRetryCount);
        uniqueTracker.configure(expireHours, filterTypes);
    }

    public void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
