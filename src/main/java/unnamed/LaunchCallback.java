package unnamed;

// What the launch flow asks of the launch screen.
public interface LaunchCallback {

    void loadAd();
}
