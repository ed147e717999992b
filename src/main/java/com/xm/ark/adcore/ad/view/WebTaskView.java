package com.xm.ark.adcore.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 网页浏览任务计时
 */
public class WebTaskView extends FrameLayout {
    private final Runnable finishTask = () -> finished = true;
    private long delayMillis;
    private boolean finished;

    public WebTaskView(Context context) {
        super(context);
    }

    public WebTaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelayMillis(long delayMillis) {
        this.delayMillis = delayMillis;
        removeCallbacks(finishTask);
        if (!finished) {
            postDelayed(finishTask, delayMillis);
        }
    }

    public void resetTask() {
        removeCallbacks(finishTask);
        finished = false;
        postDelayed(finishTask, delayMillis);
    }

    public boolean isFinished() {
        return finished;
    }

    public void release() {
        removeCallbacks(finishTask);
    }
}
