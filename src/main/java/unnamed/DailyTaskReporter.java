package unnamed;

import android.content.Context;

// Sends the once-a-day device report.
public class DailyTaskReporter {

    private static volatile DailyTaskReporter instance;
    private final Context context;

    private DailyTaskReporter(Context context) {
        this.context = context.getApplicationContext();
    }

    public static DailyTaskReporter getInstance(Context context) {
        if (instance == null) {
            synchronized (DailyTaskReporter.class) {
                if (instance == null) {
                    instance = new DailyTaskReporter(context);
                }
            }
        }
        return instance;
    }

    public void report() {
        ServerApi.getInstance().reportDeviceInfo(context, null);
    }
}
