package unnamed;

/**
 * @param <T> object type
 * @param <R> return type
 */
@FunctionalInterface
public interface Mapper<T, R> {
    R apply(T object);
}
