package unnamed;

// A switch a web page turns on.
public class SwitchState {

    private static boolean on;

    public static void setOn(boolean value) {
        on = value;
    }

    public static boolean isOn() {
        return on;
    }
}
