package unnamed;

public interface Callback2<T> {
    void onStart();

    void onSuccess(T data);

    void onFailed();
}
