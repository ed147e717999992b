/*
 * Callback for a load that either fails with a message or completes.
 */
package unnamed;

public interface LoadCallback {
    void onFailure(String message);

    void onComplete();
}
