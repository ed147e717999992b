package unnamed;

// A pull-to-refresh container.
public interface RefreshLayout {
}
