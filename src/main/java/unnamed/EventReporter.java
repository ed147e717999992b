package unnamed;

import org.json.JSONObject;

// Reports statistics events; flush sends what is cached.
public interface EventReporter {

    void report(String eventId, JSONObject extra);

    void flush();
}
