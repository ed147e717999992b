/*
 * Listener with one hook for being shown and one for dismissal.
 */
package unnamed;

public interface ShowCallback {

    void onShown();

    void onDismissed();
}
