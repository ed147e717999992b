package unnamed;

import android.content.Context;

// A link in the launch chain: handles the launch info or passes it on.
public interface Launcher {

    boolean doLaunch(Context context, String extras);
}
