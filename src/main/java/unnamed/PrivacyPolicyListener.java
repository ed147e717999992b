package unnamed;

// Listener set on the SDK params for the privacy policy.
public interface PrivacyPolicyListener {
}
