/*
 * Callback for a request that reports its start, a result of type T, or a failure.
 */
package unnamed;

public interface RequestCallback<T> {
    void onStart();

    void onSuccess(T data);

    void onFailed();
}
