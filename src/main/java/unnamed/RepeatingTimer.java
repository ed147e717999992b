package unnamed;

import android.os.Handler;
import android.os.Looper;

// Runs a task after a delay and then at a fixed period on the main thread; can be stopped and restarted.
public class RepeatingTimer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable task;
    private long delayMillis;
    private long periodMillis;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            task.run();
            handler.postDelayed(this, periodMillis);
        }
    };

    public void schedule(Runnable task, long delayMillis, long periodMillis) {
        this.task = task;
        this.delayMillis = delayMillis;
        this.periodMillis = periodMillis;
        restart();
    }

    public void stop() {
        handler.removeCallbacks(tick);
    }

    public void restart() {
        stop();
        if (task != null) {
            handler.postDelayed(tick, delayMillis);
        }
    }
}
