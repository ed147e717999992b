package unnamed;

// A service found by ServiceLocator.
public interface ServiceInstance {
}
