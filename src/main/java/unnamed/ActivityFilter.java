package unnamed;

import android.app.Activity;

// Says on which screens the upgrade dialog must not show.
public interface ActivityFilter {

    boolean shouldIgnore(Activity activity);
}
