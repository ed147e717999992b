/*
 * Keeps one shared helper that scrolls a RecyclerView to its last row once a reported position is
 * one past a recorded start position. setStartPosition must run before autoScroll, because
 * autoScroll returns at once while the stored position is still -1.
 */
package com.xm.wifi.safedetect;

import androidx.recyclerview.widget.RecyclerView;

public class AutoScrollHelper {
    /**
     * Set only by the first setStartPosition call that passes a value other than -1. The instance
     * and hasStarted are never reset, so the value is kept for the life of the process.
     */
    private static int lastVisiblePosition = -1;
    private static AutoScrollHelper instance;
    private boolean hasStarted = false;

    public static AutoScrollHelper getInstance() {
        if (null == instance) {
            instance = new AutoScrollHelper();
        }
        return instance;
    }

    public void autoScroll(int rightPosition, RecyclerView rv, int dataSize) {
        int position = lastVisiblePosition;
        if (-1 == position) {
            return;
        } // 已经滑到最后一项，不再滑动
        else if (position == dataSize) {
            return;
        } else if (rightPosition == ++position) {
            rv.smoothScrollToPosition(dataSize - 1);
        }
    }

    public AutoScrollHelper setStartPosition(int firstVisible) {
        if (-1 == firstVisible) {
            return this;
        }
        if (!hasStarted) {
            hasStarted = true;
            lastVisiblePosition = firstVisible;
        }
        return this;
    }
}
