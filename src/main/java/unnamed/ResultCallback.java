/*
 * Generic callback carrying either a typed success result or an error message.
 */
package unnamed;

/**
 * 数据结果
 */
public interface ResultCallback<T> {
    void onSuccess(T object);

    void onError(String error);
}
