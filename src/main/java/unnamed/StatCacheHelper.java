package unnamed;

import org.json.JSONObject;

// The local stat cache behind an uploader: events are stored in the database and sent in batches on flush.
public class StatCacheHelper implements EventReporter {

    private final StatBatchHandler batchHandler;

    public StatCacheHelper(JsonCallback uploader) {
        batchHandler = new StatBatchHandler(uploader, null);
    }

    @Override
    public void report(String eventId, JSONObject extra) {
        batchHandler.saveStat(eventId, extra);
    }

    @Override
    public void flush() {
        batchHandler.triggerFlush();
    }

    // The server's answer to an upload: the stats it hands back are stored again.
    public void onUploadSuccess(JSONObject response) {
        batchHandler.submitParams(response);
    }
}
