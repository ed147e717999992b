/*
 * Callback reporting whether an initialization succeeded, with a result string.
 */
package unnamed;

public interface InitResultListener {
    void onResult(boolean isOK, String result);
}
