package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the settings module that pages tell when they close (ServiceRouter.getSettingsService(), called by
 * NewRedPacketDialog.finish); that module is not in this tree. It keeps the last page that it is told of.
 */
public class SettingsServiceProvider implements SettingsService {

    private Class<? extends Activity> lastFinished;

    @Override
    public void onFinish(Activity activity) {
        lastFinished = activity.getClass();
    }

    @Override
    public void init(Context context) {
    }
}
