/*
 * Tracks, for each ViewPager page index, the scene path that was current when that page was last
 * selected, and on each selection tells that page's callback whether the path has changed since
 * then. Subclasses supply the per-page callback and the current path. onPageSelected asks for
 * both, compares the current path with the stored entry, then stores a new entry for the index and
 * fires onPageChanged.
 */
package com.xm.ark.statistics.support;

import androidx.viewpager.widget.ViewPager;

import com.xm.ark.base.common.ad.SceneAdPath;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * 监听ViewPager的页面变更
 */
public abstract class IScenePageOnChangeListener implements ViewPager.OnPageChangeListener {
    /**
     * 历史Path，按照页面索引保存
     */
    private Map<Integer, SceneAdPath> pathMap = new HashMap<>();
    /**
     * Compared against when a page index has no stored entry; if it is null, isSamePath fails and
     * a first visit reports a change.
     */
    private SceneAdPath defaultPath;
    private int currentPosition;

    /**
     * 检查两个Path是否相同判断必要的值即可
     *
     * @param oldPath 待比较的Path
     * @param newPath 另一个Path
     * @return 相同为true，不同为false
     */
    private boolean isSamePath(SceneAdPath oldPath, SceneAdPath newPath) {
        // Null on either side counts as different, and only entrance and source are compared.
        return oldPath != null && newPath != null
            && Objects.equals(newPath.getActivityEntrance(), oldPath.getActivityEntrance())
            && Objects.equals(newPath.getActivitySource(), oldPath.getActivitySource());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        ScenePathCallback adPathCallback = getPathCallback(position);
        SceneAdPath currentPath = getCurrentPath();
        if (adPathCallback != null) {
            SceneAdPath adPath = pathMap.get(position);
            if (adPath == null) {
                adPath = defaultPath;
            }
            adPathCallback.onPathUpdate(currentPath, !isSamePath(currentPath, adPath));
        }
        // Stored after the callback, so the next selection of this index compares against this
        // path.
        pathMap.put(position, new SceneAdPath(currentPath));
        currentPosition = position;
        onPageChanged();
    }

    /**
     * 监听具体页面的实现
     *
     * @param position Tab 索引
     * @return 设置当前页面的回调
     */
    public abstract ScenePathCallback getPathCallback(int position);

    /**
     * 当前页面的Path实体提供
     *
     * @return 返回当前Path
     */
    public abstract SceneAdPath getCurrentPath();

    /**
     * ViewPager的翻页动画状态
     *
     * @param state 状态
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * 页面切换事件
     */
    public void onPageChanged() {
    }
}
