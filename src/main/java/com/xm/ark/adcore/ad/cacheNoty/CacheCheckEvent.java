package com.xm.ark.adcore.ad.cacheNoty;

/**
 * 开始/停止缓存检查
 */
public class CacheCheckEvent {
    private final boolean start;

    public CacheCheckEvent(boolean start) {
        this.start = start;
    }

    public boolean isStart() {
        return start;
    }
}
