package unnamed;

import com.xm.ark.adcore.ad.loader.AdLoader;

// An attribution channel: its code, and what it reports on activation and on each loaded ad.
public interface AdSource2 {

    int getPriority();

    void activate(Callback2 callback);

    void load(AdLoader loader, Callback2 callback);

    // Receives the value the channel reports.
    interface Callback2 {
        void onResult(String value);
    }
}
