package com.obraren.tool.bucket;

import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import unnamed.BucketInfo;

/**
 * 分桶与产品配置：各模块读取的产品、渠道、地址与实验分组
 */
public class BucketManager {

    private static volatile BucketManager instance;

    private String bucketId = StringDecoder.decode("");
    private String userId = StringDecoder.decode("");
    private String productName = StringDecoder.decode("");
    private String prdId = StringDecoder.decode("");
    private String appSecret = StringDecoder.decode("");
    private String channelCode = StringDecoder.decode("");
    private String brandName = StringDecoder.decode("");
    private String serverHost = StringDecoder.decode("");
    private String deviceId = StringDecoder.decode("");
    private String appChannel = StringDecoder.decode("");
    private String macAddress = StringDecoder.decode("");
    private String imei = StringDecoder.decode("");
    private String secretKey = StringDecoder.decode("");
    private String appName = StringDecoder.decode("");
    private String attributionId = StringDecoder.decode("");
    private String attributionSource = StringDecoder.decode("");
    private String baseUrl = StringDecoder.decode("");
    private String channel = StringDecoder.decode("");
    private String extraParam = StringDecoder.decode("");
    private String primaryBaseUrl = StringDecoder.decode("");
    private String secondaryBaseUrl = StringDecoder.decode("");
    private String releaseBaseUrl = StringDecoder.decode("");
    private String releaseHost = StringDecoder.decode("");
    private String testBaseUrl = StringDecoder.decode("");
    private String testHost = StringDecoder.decode("");
    private String subChannel = StringDecoder.decode("");
    private String defaultChannel = StringDecoder.decode("");
    private String configOne = StringDecoder.decode("");
    private String configTwo = StringDecoder.decode("");
    private String configThree = StringDecoder.decode("");
    private String configFour = StringDecoder.decode("");
    private String configFive = StringDecoder.decode("");
    private String configSeven = StringDecoder.decode("");
    private String distinctIdKey = StringDecoder.decode("");
    private String ecpmAppId = StringDecoder.decode("");
    private String ecpmSecret = StringDecoder.decode("");
    private String ecpmChannel = StringDecoder.decode("");
    private String ecpmTag = StringDecoder.decode("");
    private String group = StringDecoder.decode("");
    private int retryCount;
    private int platformId;
    private int netMode;
    private boolean disabled;
    private boolean ecpmEnabled;
    private boolean ecpmReportEnabled;
    private final List<Class<?>> excludedActivities = new ArrayList<>();

    public static BucketManager getInstance() {
        if (instance == null) {
            synchronized (BucketManager.class) {
                if (instance == null) {
                    instance = new BucketManager();
                }
            }
        }
        return instance;
    }

    public static String getBucketId() {
        return getInstance().bucketId;
    }

    public BucketInfo getEcpmBucket() {
        return new BucketInfo(bucketId, group);
    }

    public List<Class<?>> getExcludedActivities() {
        return excludedActivities;
    }

    public String getUserId() {
        return userId;
    }

    public String getProductName() {
        return productName;
    }

    public String getPrdId() {
        return prdId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getChannelCode() {
        return channelCode;
    }

    /** 启动时读到的渠道号 */
    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getServerHost() {
        return serverHost;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getAppChannel() {
        return appChannel;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getImei() {
        return imei;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getAppName() {
        return appName;
    }

    public String getAttributionId() {
        return attributionId;
    }

    public String getAttributionSource() {
        return attributionSource;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getChannel() {
        return channel;
    }

    public String getExtraParam() {
        return extraParam;
    }

    public String getPrimaryBaseUrl() {
        return primaryBaseUrl;
    }

    public String getSecondaryBaseUrl() {
        return secondaryBaseUrl;
    }

    public String getReleaseBaseUrl() {
        return releaseBaseUrl;
    }

    public String getReleaseHost() {
        return releaseHost;
    }

    public String getTestBaseUrl() {
        return testBaseUrl;
    }

    public String getTestHost() {
        return testHost;
    }

    public String getSubChannel() {
        return subChannel;
    }

    public String getDefaultChannel() {
        return defaultChannel;
    }

    public String getConfigOne() {
        return configOne;
    }

    public String getConfigTwo() {
        return configTwo;
    }

    public String getConfigThree() {
        return configThree;
    }

    public String getConfigFour() {
        return configFour;
    }

    public String getConfigFive() {
        return configFive;
    }

    public String getConfigSeven() {
        return configSeven;
    }

    public String getDistinctIdKey() {
        return distinctIdKey;
    }

    public String getEcpmAppId() {
        return ecpmAppId;
    }

    public String getEcpmSecret() {
        return ecpmSecret;
    }

    public String getEcpmChannel() {
        return ecpmChannel;
    }

    public String getEcpmTag() {
        return ecpmTag;
    }

    public String getGroup() {
        return group;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getPlatformId() {
        return platformId;
    }

    public int getNetMode() {
        return netMode;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public boolean isEcpmEnabled() {
        return ecpmEnabled;
    }

    public boolean isEcpmReportEnabled() {
        return ecpmReportEnabled;
    }

}
