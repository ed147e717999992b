package unnamed;

// EventBus event from a web page that switches something on or off.
public class ToggleEvent {

    private boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
