/*
 * Runs a wrapped task and catches any Throwable, printing its stack trace unless it is a
 * NoClassDefFoundError. A task that completes normally is dropped, so later run() calls do
 * nothing.
 */
package unnamed;

public class SafeRunnable implements Runnable {

    private Runnable task;
    public long delayMillis;

    public SafeRunnable(Runnable task, long delayMillis) {
        this.task = task;
        this.delayMillis = delayMillis;
    }

    @Override
    public void run() {
        try {
            if (task != null) {
                task.run();
                task = null;
            }
        } catch (Throwable e) {
            if (!(e instanceof NoClassDefFoundError)) {
                e.printStackTrace();
            }
        }
    }
}
