package unnamed;

// EventBus event on a report's state: 1 sending, 2 sent, 3 failed.
public class ReportStateEvent {

    private final int state;

    public ReportStateEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
