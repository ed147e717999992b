package com.quavafen.stepaward.module.lauch;

import com.quavafen.stepaward.base.badge.BadgeDayTracker;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.obraren.step_obraren.StringDecoder;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.module.main.MainActivity;

import unnamed.AdWorkerUtils;
import unnamed.LaunchFlow;

/**
 * 启动页：走完启动流程（隐私协议、权限、激活、配置）后进入开屏广告页或首页
 */
public class LaunchActivity extends AppCompatActivity {

    /** 开屏广告是否已预加载成功 */
    private static boolean splashLoaded;

    private final LaunchFlow launchFlow = new LaunchFlow() {
        @Override
        public void loadAd() {
            AdWorkerUtils.load(AdWorkerUtils.create(LaunchActivity.this, StringDecoder.decode(""), null, LaunchActivityAction.INSTANCE, null));
        }

        @Override
        public void onLaunchResult(boolean hasExtendConfig) {
            openNext();
        }
    };

    static void onSplashLoaded() {
        splashLoaded = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        // the install's first start: the warm-start ad and the badge wait for the next day
        BadgeDayTracker.recordFirstShowTime();
        launchFlow.startLaunch(this);
    }

    private void openNext() {
        if (isFinishing()) {
            return;
        }
        Intent intent = new Intent(this, splashLoaded ? LaunchAdActivity.class : MainActivity.class);
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
    }
}
