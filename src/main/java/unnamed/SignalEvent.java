package unnamed;

// EventBus event sent by a web page action (no data).
public class SignalEvent {
}
