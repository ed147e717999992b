package unnamed;

// Log tag of ApkManager.
class TagHolder {

    static final String TAG = "ApkManager";
}
