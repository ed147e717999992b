package unnamed;

// A rule on ad events: may refuse a request (non-zero code), and is told of requests and their outcome.
public interface EventHandler {

    int tryAcquire(String scene, String adType, String positionId, boolean isCacheMiss, boolean isShowListener);

    void release(String scene, String positionId, String adType, int event, String msg);

    void markPending(String scene, String positionId, String adType);
}
