package unnamed;

/**
 * 完成回调
 */
public interface FinishCallback {
    /**
     * 完成时回调
     */
    void onFinish();
}
