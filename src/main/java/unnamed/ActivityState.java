/*
 * Reports a shared status of -1 for any non-null activity and 0 for null; no code in this class
 * changes that value.
 */
package unnamed;

import android.app.Activity;

/**
 * 记录 Activity 状态值
 */
public class ActivityState {

  private static int status = -1;

  public static int getStatus(Activity activity) {
    if (null == activity) {
      return 0;
    }
    return status;
  }

}
