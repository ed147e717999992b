/*
 * Receives the previous scene path and whether the current one differs.
 */
package com.xm.ark.statistics.support;

import com.xm.ark.base.common.ad.SceneAdPath;

/**
 * ActivitySource参数更新回调
 */
public interface ScenePathCallback {
    void onPathUpdate(SceneAdPath oldPath, boolean isChanged);
}
