/*
 * Looks up a ServiceInstance by class object; implementations decide how each lookup is resolved.
 */
package unnamed;

public interface ServiceLocator {
   ServiceInstance getService(Class<?> name);
}
