package unnamed;

import android.content.Context;

import com.obraren.step_obraren.StringDecoder;
import com.xm.ark.adcore.core.AdCoreManager;

/**
 * 广告模块的服务：步数页的广告位、产品标识，以及广告能否展示
 */
public class AdServiceProvider implements AdService {

    @Override
    public void init(Context context) {
    }

    /** 步数页的广告位 */
    @Override
    public String getAdId() {
        return StringDecoder.decode("");
    }

    @Override
    public String getAppIdentifier() {
        return AdCoreManager.getProductId();
    }

    /** 同意隐私协议、广告 SDK 启动后，且不在受限模式时可展示广告 */
    @Override
    public boolean isEnabled() {
        return AdCoreManager.isCoreStarted() && !AdConfigGate.isRestrictedMode();
    }
}
