package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obraren.tool.bucket.BucketManager;

@Route(path = "/toolecpm/ecpm")
public class EcpmConfigService implements EcpmInfoProvider {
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
}
