package unnamed;

// EventBus event to web pages: what happened (what) and the page's unique flag (data).
public class WebNotifyEvent {

    private final int what;
    private final String data;

    public WebNotifyEvent(int what, String data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public String getData() {
        return data;
    }
}
