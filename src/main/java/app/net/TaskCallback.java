/*
 * Callback with a single no-argument notice that some work has completed.
 */
package app.net;

public interface TaskCallback {
    void onComplete();
}
