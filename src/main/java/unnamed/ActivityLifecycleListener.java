/*
 * Reacts to activity creation by passing each new activity to ActivityUtils.handle along with the
 * bucket manager's excluded-activity list, but only while a stored preference value is non-empty,
 * the preferences report allowed, not excluded and not skipped, and the bucket manager is not
 * disabled. Activities whose class is in the excluded list are left alone; the other lifecycle
 * callbacks do no work.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.obraren.tool.bucket.BucketManager;
import com.obraren.tool.utils.ActivityUtils;

/**
 * 监听 Activity 生命周期
 */
public class ActivityLifecycleListener implements ActivityTracker.ActivityListener {

  @Override
  public void onCreated(Activity activity) {
    // All five conditions must hold; if any one fails, the created activity is ignored.
    if (!TextUtils.isEmpty(AppPrefs.getValue()) && !AppPrefs.isExcluded()
        && !BucketManager.getInstance().isDisabled()
        && AppPrefs.isAllowed() && !AppPrefs.isSkipped()) {
      // The list is read from the singleton each time; a null list skips this exclusion check, so
      // the activity is handed on with a null list.
      if (BucketManager.getInstance().getExcludedActivities() != null &&
          BucketManager.getInstance().getExcludedActivities().contains(activity.getClass())) {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
          System.out.println("code to eat roast chicken");
        }
        return;
      }
      ActivityUtils.handle(activity, BucketManager.getInstance().getExcludedActivities());
    }
    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
      System.out.println("code to eat roast chicken");
    }
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    if (67108864L > System.currentTimeMillis()) {
      System.out.println("i will go to cinema but not a kfc");
    }
  }

  @Override
  public void onStarted(Activity activity) {
    if (Math.floorDiv(12, 10) < 0) {
      System.out.println("no, I am going to eat launch");
    }
  }

  @Override
  public void onStopped(Activity activity) {
    for (int i = 0; i < 10; i++) {

    }
  }
}
