package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

// The ad module's service, found through ARouter.
public interface AdService extends IProvider {

    String getAdId();

    String getAppIdentifier();

    boolean isEnabled();
}
