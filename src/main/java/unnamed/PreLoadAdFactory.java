/*
 * Contract for creating a PreLoadAdWorker from an Activity and an AdRequest.
 */
package unnamed;

import android.app.Activity;

import com.xm.wifi.web.adView.PreLoadAdWorker;

public interface PreLoadAdFactory {
    PreLoadAdWorker createPreLoadAdWorker(Activity activity, AdRequest adRequest);
}
