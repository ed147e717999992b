/*
 * Supplies a statistics JSON callback, a new UploadEventFilter built with a null argument on each
 * call.
 */
package unnamed;

import com.xm.ark.statistics.support.JsonCallback;

public class StatisticsProvider {

    public JsonCallback createStatistics() {
        return new UploadEventFilter(null);
    }
}
