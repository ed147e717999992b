/*
 * Contract for an ad channel: load eligibility for a loader, its name, a loader cap and
 * load-result notifications.
 */
package unnamed;

import com.xm.ark.adcore.ad.loader.AdLoader;

/**
 * 广告渠道
 */
public interface AdChannel {

    /**
     * 是否能加载
     */
    boolean canLoad(AdLoader adLoader);

    /**
     * 获取渠道名称
     */
    String getChannelName();

    void setMaxLoaders(int max);

    /**
     * 渠道上报广告状态
     */
    void notifyLoaded(AdLoader adLoader, boolean isSuccess);
}
