/*
 * Serves eCPM settings as a routed service at /toolecpm/ecpm. It holds no state of its own. Each
 * getter reads through BucketManager.getInstance() at the moment it is called, and the two key
 * getters reuse the app id and secret getters.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obraren.tool.bucket.BucketManager;

@Route(path = "/toolecpm/ecpm")
public class EcpmConfigService implements EcpmInfoProvider, ExtensionProvider {
    /**
     * Nothing needs setting up here, because every value is fetched from BucketManager when it is
     * asked for.
     */
    @Override
    public void init(Context context) {
        // do nothing
    }

    @Override
    public String getEcpmAppId() {
        return BucketManager.getInstance().getEcpmAppId();
}

    @Override
    public String getEcpmSecret() {
        return BucketManager.getInstance().getEcpmSecret();
}

    @Override
    public String getEcpmChannel() {
        return BucketManager.getInstance().getEcpmChannel();
}

    @Override
    public BucketInfo getEcpmBucket() {
        return BucketManager.getInstance().getEcpmBucket();
}

    @Override
    public boolean isEcpmEnabled() {
        return BucketManager.getInstance().isEcpmEnabled();
}

    @Override
    public String getEcpmTag() {
        return BucketManager.getInstance().getEcpmTag();
}

    @Override
    public boolean isEcpmReportEnabled() {
        return BucketManager.getInstance().isEcpmReportEnabled();
}

    /** 抽奖签名用的 eCPM 账号与密钥 */
    @Override
    public String getAccountKey() {
        // The account key is the eCPM app id, so it changes whenever BucketManager's app id
        // changes.
        return getEcpmAppId();
    }

    @Override
    public String getSecretKey() {
        // The secret key is the eCPM secret, read the same way as the account key.
        return getEcpmSecret();
    }
}
