package unnamed;

import androidx.annotation.NonNull;

public interface ValueCallback2 {
    void onResult(@NonNull RefreshLayout refreshLayout);
}
