/*
 * Callback reporting an open or closed state and whether to animate it.
 */
package unnamed;

public interface ToggleListener {
    void onToggle(boolean open, boolean withAnim);
}
