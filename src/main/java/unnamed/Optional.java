package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.function.Consumer;
import java.util.function.Function;

/**
 * Minimal wrapper whose of accepts null; each operation checks the held value and treats null as
 * empty.
 */
public final class Optional<T> {

    @Nullable
    private final T value;

    private Optional(@Nullable T value) {
        this.value = value;
    }

    public static <T> Optional<T> of(T value) {
        return new Optional<>(value);
    }

    @Nullable
    public T getValue() {
        return value;
    }

    public void ifPresent(@NonNull Consumer<? super T> consumer) {
        if (value != null)
            consumer.accept(value);
    }

    @NonNull
    public T orElse(@NonNull T def) {
        return value != null ? value : def;
    }

    /**
     * The mapper is skipped when the value is null, and a null mapper result also gives an empty
     * Optional; for example, of(null).map(f) never calls f.
     */
    public <S> Optional<S> map(@NonNull Function<? super T, ? extends S> mapper) {
        return new Optional<>(value == null ? null : mapper.apply(value));
    }
}
