package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

// The tool modules' configuration: product, channel, hosts and device ids.
public interface ToolConfigSource extends IProvider {

    String getUserId();

    String getProductName();

    String getPrdId();

    int getRetryCount();

    int getSdkVersionCode();

    int getPlatformId();

    String getSdkVersion();

    String getAppSecret();

    String getLibVersion();

    int getBuildNumber();

    String getChannelCode();

    String getBrandName();

    String getServerHost();

    String getDeviceId();

    int getMode();

    String getAppChannel();

    int getNetMode();

    String getMacAddress();

    String getImei();

    boolean isDisableAndroidId();

    String getOaid();

    String getCdid();

    String getSecretKey();

    String getActivityChannel();

    String getAppName();

    String getAttributionId();

    String getAttributionSource();

    String getBaseUrl();

    String getChannel();

    String getExtraParam();

    String getPrimaryBaseUrl();

    String getSecondaryBaseUrl();

    String getReleaseBaseUrl();

    String getReleaseHost();

    String getTestBaseUrl();

    String getTestHost();

    String getSubChannel();

    String getDefaultChannel();
}
