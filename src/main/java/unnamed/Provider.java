package unnamed;

// What a ProviderFactory creates for a refresh container.
public interface Provider {
}
