package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public interface ProviderFactory {
    /**
     * 创建Provider
     *
     * @param context 上下文
     * @return 创建的Provider
     */
    @NonNull
    Provider createProvider(@NonNull Context context, @NonNull RefreshLayout refreshLayout);
}
