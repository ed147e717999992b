package unnamed;

// A screen's presenter: released when its screen goes away.
public interface TabCallback {

    void destroy();
}
