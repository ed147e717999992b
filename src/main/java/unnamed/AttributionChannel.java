package unnamed;

import com.xm.ark.adcore.ad.loader.AdLoader;

// An attribution channel: its code, and what it reports on activation and on each loaded ad.
public interface AttributionChannel {

    int getCode();

    void activate(ReportCallback callback);

    void load(AdLoader loader, ReportCallback callback);

    // Receives the value the channel reports.
    interface ReportCallback {
        void onResult(String value);
    }
}
