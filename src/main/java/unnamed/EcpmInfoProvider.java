package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

// The eCPM report settings.
public interface EcpmInfoProvider extends IProvider {

    String getEcpmAppId();

    String getEcpmSecret();

    String getEcpmChannel();

    BucketInfo getEcpmBucket();

    boolean isEcpmEnabled();

    String getEcpmTag();

    boolean isEcpmReportEnabled();
}
