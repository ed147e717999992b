package com.xm.ark.adcore.ad.loader;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.manager.StrategyMatcher;

/**
 * 自动策略的瀑布流分层: 持有广告位配置和匹配到的策略
 */
public abstract class AbstractWaterfallLoader extends AdLoaderHost {
    protected StrategyMatcher.StrategyResult stratifyResult;
    /**
     * 缓存分层: 只加载入缓存, 不展示
     */
    protected boolean isCacheGroup;

    public AbstractWaterfallLoader(AdLoadConfig config, PositionConfigBean positionConfig) {
        super(config);
        this.positionConfig = positionConfig;
    }
}
