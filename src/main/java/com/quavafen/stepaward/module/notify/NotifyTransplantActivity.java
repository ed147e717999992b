package com.quavafen.stepaward.module.notify;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 通知栏点击的中转页：打开应用后关闭自己
 */
public class NotifyTransplantActivity extends Activity {

    private static boolean showing;

    public static boolean isShowing() {
        return showing;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showing = true;
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        showing = false;
    }
}
