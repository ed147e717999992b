package unnamed;

// EventBus event sent when the signed-in user changes (what 1: logged in).
public class UserIdChangeEvent {

    private final int what;

    public UserIdChangeEvent(int what) {
        this.what = what;
    }

    public int getWhat() {
        return what;
    }
}
