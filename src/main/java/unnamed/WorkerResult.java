package unnamed;

// The result a worker hands to WorkerResultCallback.
public interface WorkerResult {
}
