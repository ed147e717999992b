package unnamed;

// Statistics events of the app upgrade: steps, values (version codes) and errors.
public class UpgradeTracker {

    public static void track(String event) {
        EventTracker.INSTANCE.trackNameOnly(event);
    }

    public static void trackValue(String event, String value) {
        EventTracker.INSTANCE.trackWithLabel(event, value);
    }

    public static void trackError(String event, String error) {
        EventTracker.INSTANCE.trackWithDetails(event, null, error);
    }
}
