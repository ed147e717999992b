package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * ARouter provider that receives a Context when the app is created.
 */
public interface ProviderInitializer extends IProvider {
    void onAppCreate(Context ctx);
}
