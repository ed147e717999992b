package unnamed;

// Takes one value.
public interface ValueConsumer2<T> {

    void accept(T value);
}
