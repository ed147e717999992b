package unnamed;

/**
 * 基本过滤器
 * @param <T> 被过滤对象的类型
 */
public interface Filter<T> {

    boolean matches(T item);
}
