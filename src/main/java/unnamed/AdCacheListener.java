package unnamed;

// Told when the app goes to the foreground or the background.
public interface AdCacheListener {

    void onAppStateChanged(boolean isForeground);
}
