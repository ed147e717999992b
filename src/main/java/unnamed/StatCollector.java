package unnamed;

import com.xm.ark.statistics.cache.repository.Stat;

import org.json.JSONObject;

import java.util.List;

// Turns cached stats into one upload JSON and hands it to the uploader.
class StatCollector {

    private final JsonCallback uploader;

    StatCollector(JsonCallback uploader) {
        this.uploader = uploader;
    }

    void report(List<Stat> stats) {
        if (stats == null || stats.isEmpty()) {
            return;
        }
        JSONObject json = StatUtils.buildStatsJson(stats, System.currentTimeMillis());
        if (json != null) {
            uploader.onJsonResult(json);
        }
    }
}
