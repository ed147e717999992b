package unnamed;

import android.app.Activity;

import com.xm.wifi.web.adView.PreLoadAdWorker;

// Entry point for preload ad workers; the factory does the work.
public class PreLoadAdManager implements PreLoadAdFactory {

    private static final PreLoadAdManager INSTANCE = new PreLoadAdManager();

    private final PreLoadAdFactory factory = new PreLoadAdWorkerFactoryImpl();

    public static PreLoadAdManager getInstance() {
        return INSTANCE;
    }

    @Override
    public PreLoadAdWorker createPreLoadAdWorker(Activity activity, AdRequest adRequest) {
        return factory.createPreLoadAdWorker(activity, adRequest);
    }
}
