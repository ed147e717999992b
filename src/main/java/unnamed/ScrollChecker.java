package unnamed;

// Watches the scroll state for a ViewBehavior.
public interface ScrollChecker {
}
