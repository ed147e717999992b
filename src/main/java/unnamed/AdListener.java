package unnamed;

// Listener handed to the ad module with an ad request.
public interface AdListener {
}
