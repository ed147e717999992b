package unnamed;

public interface ResultListener2 {
    void onResult(boolean isOK, String result);
}
