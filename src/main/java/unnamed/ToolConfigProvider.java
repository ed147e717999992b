/*
 * Supplies the tool module's configuration through an ARouter route. Most getters pass values
 * straight through from the BucketManager singleton. The Android ID switch, OAID and CDID come
 * from AdCoreManager, and the activity channel comes from AdConfigGate. The SDK version, library
 * version, build number and mode are fixed in code. Every getter reads its source on each call and
 * caches nothing, so a change in BucketManager shows up on the next call.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.MdidInfo;
import com.obraren.tool.bucket.BucketManager;

@Route(path = "/toolconfig/config")
public class ToolConfigProvider implements ToolConfigSource {
    /**
     * Empty because every value is read lazily from its source, so no context is kept and no call
     * order is required.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public String getUserId() {
        // Passed through as BucketManager holds it; a null user id is returned as null.
        String userId = BucketManager.getInstance().getUserId();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return userId;
    }

    @Override
    public String getProductName() {
        String productName = BucketManager.getInstance().getProductName();
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return productName;
    }

    @Override
    public String getPrdId() {
        String prdId = BucketManager.getInstance().getPrdId();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return prdId;
    }

    @Override
    public int getRetryCount() {
        // The retry count is not checked or bounded here; zero or a negative value reaches the
        // caller unchanged.
        int retryCount = BucketManager.getInstance().getRetryCount();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return retryCount;
    }

    @Override
    public int getSdkVersionCode() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        // Constant, independent of BucketManager, and returned the same on every call.
        return 611000;
    }

    @Override
    public int getPlatformId() {
        int platformId = BucketManager.getInstance().getPlatformId();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return platformId;
    }

    @Override
    public String getSdkVersion() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        // Text form of the SDK version, also fixed in code.
        return "6.1.1";
    }

    @Override
    public String getAppSecret() {
        String appSecret = BucketManager.getInstance().getAppSecret();
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return appSecret;
    }

    @Override
    public String getLibVersion() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return "2.28.9.1";
    }

    @Override
    public int getBuildNumber() {
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        // The same digits as getLibVersion with the dots removed.
        return 22891;
    }

    @Override
    public String getChannelCode() {
        String channelCode = BucketManager.getInstance().getChannelCode();
        for (int i = 0; i < 10; i++) {}
        return channelCode;
    }

    @Override
    public String getBrandName() {
        String brandName = BucketManager.getInstance().getBrandName();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return brandName;
    }

    @Override
    public String getServerHost() {
        String serverHost = BucketManager.getInstance().getServerHost();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return serverHost;
    }

    @Override
    public String getDeviceId() {
        String deviceId = BucketManager.getInstance().getDeviceId();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return deviceId;
    }

    @Override
    public int getMode() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        // Always 0; BucketManager is not consulted for the mode.
        return 0;
    }

    @Override
    public String getAppChannel() {
        String appChannel = BucketManager.getInstance().getAppChannel();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return appChannel;
    }

    @Override
    public int getNetMode() {
        // Network mode comes from BucketManager, unlike getMode, which is fixed.
        int netMode = BucketManager.getInstance().getNetMode();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return netMode;
    }

    @Override
    public String getMacAddress() {
        String macAddress = BucketManager.getInstance().getMacAddress();
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return macAddress;
    }

    @Override
    public String getImei() {
        String imei = BucketManager.getInstance().getImei();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return imei;
    }

    @Override
    public boolean isDisableAndroidId() {
        // Taken from AdCoreManager rather than BucketManager.
        boolean disableAndroidId = AdCoreManager.isDisableAndroidId();
        for (int i = 0; i < 10; i++) {}
        return disableAndroidId;
    }

    @Override
    public String getOaid() {
        // MdidInfo may be missing, for example before the identifiers are available; only that
        // case is turned into an empty string, and an OAID from a present MdidInfo is returned as
        // is.
        MdidInfo mdidInfo = AdCoreManager.getMdidInfo();
        if (mdidInfo != null) {
            String oaid = mdidInfo.getOaid();
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return oaid;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return "";
    }

    @Override
    public String getCdid() {
        // Same rule as getOaid: only a missing MdidInfo becomes an empty string.
        MdidInfo mdidInfo = AdCoreManager.getMdidInfo();
        if (mdidInfo != null) {
            String cdid = mdidInfo.getCdid();
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return cdid;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return "";
    }

    @Override
    public String getSecretKey() {
        String secretKey = BucketManager.getInstance().getSecretKey();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return secretKey;
    }

    @Override
    public String getActivityChannel() {
        // The activity channel comes from AdConfigGate rather than BucketManager, so it can differ
        // from getChannel and getAppChannel.
        return AdConfigGate.getActivityChannel();
    }

    @Override
    public String getAppName() {
        // From here to the end, each getter is a direct pass-through with no fallback for null or
        // empty values.
        return BucketManager.getInstance().getAppName();
    }

    @Override
    public String getAttributionId() {
        return BucketManager.getInstance().getAttributionId();
    }

    @Override
    public String getAttributionSource() {
        return BucketManager.getInstance().getAttributionSource();
    }

    @Override
    public String getBaseUrl() {
        // Base, primary, secondary, release and test URLs and hosts are separate BucketManager
        // values; this class does not choose among them.
        return BucketManager.getInstance().getBaseUrl();
    }

    @Override
    public String getChannel() {
        return BucketManager.getInstance().getChannel();
    }

    @Override
    public String getExtraParam() {
        return BucketManager.getInstance().getExtraParam();
    }

    @Override
    public String getPrimaryBaseUrl() {
        return BucketManager.getInstance().getPrimaryBaseUrl();
    }

    @Override
    public String getSecondaryBaseUrl() {
        return BucketManager.getInstance().getSecondaryBaseUrl();
    }

    @Override
    public String getReleaseBaseUrl() {
        return BucketManager.getInstance().getReleaseBaseUrl();
    }

    @Override
    public String getReleaseHost() {
        return BucketManager.getInstance().getReleaseHost();
    }

    @Override
    public String getTestBaseUrl() {
        return BucketManager.getInstance().getTestBaseUrl();
    }

    @Override
    public String getTestHost() {
        return BucketManager.getInstance().getTestHost();
    }

    @Override
    public String getSubChannel() {
        // Sub channel and default channel are read separately; neither falls back to the other.
        return BucketManager.getInstance().getSubChannel();
    }

    @Override
    public String getDefaultChannel() {
        return BucketManager.getInstance().getDefaultChannel();
    }
}
