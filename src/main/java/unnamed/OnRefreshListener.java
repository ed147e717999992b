package unnamed;

import androidx.annotation.NonNull;

// Told when the user pulls a refresh container to refresh.
public interface OnRefreshListener {

    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
