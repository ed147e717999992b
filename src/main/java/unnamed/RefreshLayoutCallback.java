/*
 * Single-method callback that receives a non-null RefreshLayout as its result.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface RefreshLayoutCallback {
    void onResult(@NonNull RefreshLayout refreshLayout);
}
