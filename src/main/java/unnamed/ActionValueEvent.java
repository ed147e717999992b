package unnamed;

// EventBus event from a web page with an int value.
public class ActionValueEvent {

    private final int value;

    public ActionValueEvent(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
