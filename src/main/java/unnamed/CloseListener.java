package unnamed;

// Told when a web page screen closes.
public interface CloseListener {

    void onClose();
}
