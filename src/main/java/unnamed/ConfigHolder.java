package unnamed;

// A switch and a number a web page sets.
public class ConfigHolder {

    private static boolean enabled;
    private static int value;

    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setValue(int newValue) {
        value = newValue;
    }

    public static int getValue() {
        return value;
    }
}
