/*
 * Drives a shared AdBiddingStratifyGroup by writing its flags directly and asking it to schedule
 * the next load: scheduleBiddingLoad in bidding mode, scheduleNextLoad otherwise.
 */
package com.xm.ark.adcore.ad.loader;

class LoadStepRunner implements AdLifecycleListener {

    private final AdBiddingStratifyGroup task;

    public LoadStepRunner(AdBiddingStratifyGroup task) {
        this.task = task;
    }


    /**
     * Runs via the Runnable from getAdCallbackTask; ready means a winning loader exists in bidding
     * mode, otherwise that a bidding loader exists.
     */
    private void runTask() {
        task.isBiddingRound = true;

        if (task.bidding) {
            // 竞价模式：以是否存在最优加载器判断是否就绪
            AdLoader bidWinner = task.getBestSucceedLoader();
            task.ready = bidWinner != null;
            task.scheduleBiddingLoad();
        } else {
            task.ready = task.hasBiddingLoader();
            task.scheduleNextLoad();
        }
    }

    @Override
    public void onAdClosed() {
        task.ready = false;
        if (task.bidding) {
            task.scheduleBiddingLoad();
        } else {
            task.scheduleNextLoad();
        }
    }

    @Override
    public void onAdExposed() {
        task.setLoadPending(true);
        onAdClosed();
    }

    @Override
    public void onAdFailed() {
        // 仅在首次失败且未全部加载完成时触发一次
        if (!task.isPrimaryRequested && !task.isAllLoaded()) {
            // Set before scheduling so later failures skip this branch while it stays true; it
            // schedules a bidding load even outside bidding mode.
            task.isPrimaryRequested = true;
            task.scheduleBiddingLoad();
        }
    }

    @Override
    public Runnable getAdCallbackTask() {
        return () -> {
            runTask();
        };
    }

    @Override
    public boolean isAdReady() {
        if (task.parentGroup != null) {
            task.parentGroup.startLoad();
        } else {
            // 没有父级广告组时，标记自身为顶层并已开始
            task.noTopLoader = true;
            task.isStratifyStarted = true;
        }
        // Returns false when the group can dispatch, after rescheduling through onAdClosed, so
        // calling this has side effects.
        if (task.canDispatch()) {
            onAdClosed();
            return false;
        }
        return true;
    }
}
