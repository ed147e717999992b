package unnamed;

// Lays out the views a ViewBehavior binds.
public interface LayoutHelper {
}
