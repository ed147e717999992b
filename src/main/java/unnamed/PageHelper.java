package unnamed;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.ActivityUtils;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.wifi.page.CommonPageService;

// Opens the app's info pages: privacy and security, about us, feedback.
public class PageHelper {

    public static void openPrivacySecurity(Context context) {
        Activity activity = context instanceof Activity ? (Activity) context : ActivityUtils.getTopActivity();
        if (activity != null) {
            AdCoreManager.openPrivacyPage(activity);
        }
    }

    public static void openAboutUs() {
        new CommonPageService().launchAboutUsActivity();
    }

    // launchJson: the launch-chain JSON of the feedback page
    public static void openFeedback(Context context, String launchJson) {
        AdCoreManager.openUrl(context, launchJson);
    }
}
