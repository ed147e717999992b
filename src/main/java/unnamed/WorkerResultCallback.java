/*
 * Receives a non-null WorkerResult; the annotation marks it for calling on a worker thread.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

public interface WorkerResultCallback {

    @WorkerThread
    void onResult(@NonNull WorkerResult result);
}
