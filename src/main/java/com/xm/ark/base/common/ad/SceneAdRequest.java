package com.xm.ark.base.common.ad;

import java.util.Objects;

/**
 * 一次广告请求：广告位（产品广告位 id）与场景路径
 */
public class SceneAdRequest {

    private final String adProductId;
    private SceneAdPath adPath;

    public SceneAdRequest(String adProductId) {
        this(adProductId, null);
    }

    public SceneAdRequest(String adProductId, SceneAdPath adPath) {
        this.adProductId = adProductId;
        this.adPath = adPath != null ? adPath : new SceneAdPath();
    }

    public String getAdProductId() {
        return adProductId;
    }

    public SceneAdPath getAdPath() {
        return adPath;
    }

    public void setAdPath(SceneAdPath adPath) {
        this.adPath = adPath != null ? adPath : new SceneAdPath();
    }

    public void setActivityEntrance(String activityEntrance) {
        adPath.setActivityEntrance(activityEntrance);
    }

    public void setActivitySource(String activitySource) {
        adPath.setActivitySource(activitySource);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SceneAdRequest)) {
            return false;
        }
        return Objects.equals(adProductId, ((SceneAdRequest) o).adProductId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(adProductId);
    }
}
