package com.quavafen.stepaward.module.lauch;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.obraren.step_obraren.StringDecoder;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.module.main.MainActivity;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.ext.AdWorkerExt;
import com.xm.ark.privacyAgreement.PrivacyListener;

import unnamed.AdConfigGate;
import unnamed.AdWorkerUtils;

/**
 * 开屏广告页：未同意隐私协议时先征得同意，再展示开屏广告，结束后进入首页
 */
public class LaunchAdActivity extends AppCompatActivity {

    private static LaunchAdActivity current;

    private AdWorkerExt adWorker;

    static void onSplashFinished() {
        if (current != null) {
            current.openMain();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch_ad);
        current = this;
        final LaunchAdConsentCallback consent = new LaunchAdConsentCallback(this);
        if (AdConfigGate.isPrivacyAgreed()) {
            consent.invoke(true);
            return;
        }
        AdCoreManager.showPrivacyAgreement(this, new PrivacyListener() {
            @Override
            public void onAgreed(int state) {
                if (state == 2) {
                    consent.invoke(false);
                }
            }

            @Override
            public void onRefused() {
                AdConfigGate.setPrivacyAgreed(true);
                consent.invoke(true);
            }
        });
    }

    public void onConsentResult(Boolean agreed) {
        if (!agreed) {
            finish();
            return;
        }
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(findViewById(R.id.splash_container));
        adWorker = AdWorkerUtils.create(this, StringDecoder.decode(""), params, () -> {
            adWorker.show(this);
            return null;
        }, LaunchAdActivityAction.INSTANCE);
        AdWorkerUtils.load(adWorker);
    }

    private void openMain() {
        if (isFinishing()) {
            return;
        }
        Intent intent = new Intent(this, MainActivity.class);
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (current == this) {
            current = null;
        }
        if (adWorker != null) {
            adWorker.destroy();
        }
    }
}
