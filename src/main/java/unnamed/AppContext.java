/*
 * Reports whether ConfigManager's enabled flag is set for the running Application, and reads
 * ConfigManager's default-key value for a given Context. The Application is found by reflectively
 * calling ActivityThread.currentApplication, so no Context has to be passed in.
 */
package unnamed;

import android.content.Context;

import java.lang.reflect.Method;

public class AppContext {
    private static Method currentAppMethod = null;

    public static final boolean isAppReady() {
        Context context = null;

        try {
            // The Method is looked up once and kept in the static field; later calls only invoke
            // it.
            if (currentAppMethod == null) {
                currentAppMethod = Class.forName("android.app.ActivityThread").getMethod("currentApplication");
                currentAppMethod.setAccessible(true);
            }

            context = (Context)currentAppMethod.invoke((Object)null);
        } catch (Exception e) {
            StringBuilder message = new StringBuilder();
            message.append("ActivityThread:currentApplication --> ");
            message.append(e.toString());
            message.toString();
        }

        boolean ready;
        // When reflection fails or no Application exists yet, the app counts as not ready,
        // whatever the config holds.
        if (context == null) {
            ready = false;
        } else {
            ready = ConfigManager.getInstance().isEnabled(context, false);
        }

        return ready;
    }

    public static String getConfigValue(Context context) {
        ConfigManager configManager = ConfigManager.getInstance();
        return configManager.getValue(context.getApplicationContext(), configManager.defaultKey);
    }
}
