package unnamed;

import androidx.annotation.NonNull;

// Holds a value that can be read and then released.
public interface Wrapper<T> {

    @NonNull
    T get();

    void recycle();

    // Makes wrappers for the values of one type.
    interface Factory<T> {

        @NonNull
        Wrapper<T> wrap(@NonNull T data);

        @NonNull
        Class<T> getType();
    }
}
