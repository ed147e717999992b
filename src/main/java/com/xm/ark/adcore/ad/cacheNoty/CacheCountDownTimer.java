package com.xm.ark.adcore.ad.cacheNoty;

import android.os.CountDownTimer;

/**
 * 缓存检查倒计时, 结束时回调总时长(毫秒)
 */
public abstract class CacheCountDownTimer {
    private final long millisInFuture;
    private final CountDownTimer timer;

    public CacheCountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                CacheCountDownTimer.this.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                CacheCountDownTimer.this.onFinish((int) Math.min(CacheCountDownTimer.this.millisInFuture, Integer.MAX_VALUE));
            }
        };
    }

    public abstract void onTick(long millisUntilFinished);

    protected abstract void onFinish(int ms);

    public void start() {
        timer.start();
    }

    public void cancel() {
        timer.cancel();
    }
}
