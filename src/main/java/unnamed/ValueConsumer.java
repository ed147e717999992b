package unnamed;

// Takes one value.
public interface ValueConsumer<T> {

    void accept(T value);
}
