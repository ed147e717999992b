package unnamed;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Registry of {@link Wrapper.Factory} instances, keyed by the type each one handles.
 */
public class TypeWrapperRegistry {
  private static final Wrapper.Factory<?> defaultWrapperFactory =
          new Wrapper.Factory<Object>() {
    @NonNull
    @Override
    public Class<Object> getType() {
      throw new UnsupportedOperationException("Not implemented");
    }

    @NonNull
    @Override
    public Wrapper<Object> wrap(@NonNull Object data) {
      return new DirectWrapper(data);
    }
  };

  private final Map<Class<?>, Wrapper.Factory<?>> factories = new HashMap<>();

  /**
   * Wrap the given object, using the factory registered for its class, else the first registered
   * factory whose type is assignable from it, else a default factory.
   * @param data The object to wrap. Cannot be {@code null}.
   * @param <T> The type of object to wrap.
   * @return The {@link Wrapper} for the given object.
   */
  @NonNull
  @SuppressWarnings({"unchecked", "rawtypes"})
  public synchronized <T> Wrapper<T> wrap(@NonNull T data) {
    com.bumptech.glide.util.Preconditions.checkNotNull(data);
    Wrapper.Factory factory = factories.get(data.getClass());
    if (factory == null) {
      for (Wrapper.Factory possibleFactory : factories.values()) {
        if (possibleFactory.getType().isAssignableFrom(data.getClass())) {
          factory = possibleFactory;
          break;
        }
      }
    }
    if (factory == null) {
      factory = defaultWrapperFactory;
    }
    return factory.wrap(data);
  }

  /**
   * Register a new {@link Wrapper.Factory} for the type it reports.
   *
   * <p>Objects without a matching factory are wrapped with {@link DirectWrapper}.
   * @param factory The factory to register.
   */
  public synchronized void register(@NonNull Wrapper.Factory<?> factory) {
    factories.put(factory.getType(), factory);
  }

  private static final class DirectWrapper implements Wrapper<Object> {
    private final Object value;


    DirectWrapper(@NonNull Object value) {
      this.value = value;
    }

    @NonNull
    @Override
    public Object get() {
      return value;
    }

    @Override
    public void recycle() {
      // Do nothing.
    }
  }

}
