package unnamed;

// Gives the most loaders that may run at once for a cache key.
public interface LimitProvider {

    int getLimit(String cacheKey);
}
