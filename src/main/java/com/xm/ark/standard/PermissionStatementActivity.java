/*
 * Shows a message as a strip at the top of the screen that lets touches pass through to whatever
 * lies beneath. It reads the text from the launch intent. It finishes when a touch lands outside
 * its window or when a PermissionEvent arrives on the event bus. It registers with the bus in
 * onCreate and unregisters in onDestroy, so it only receives events while alive.
 */
package com.xm.ark.standard;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.xm.ark.R;
import com.xm.ark.base.common.BaseEvent;
import com.xm.ark.base.common.EventBusUtil;
import com.obraren.step_obraren.StringDecoder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PermissionStatementActivity extends Activity{
    private static final String tag = StringDecoder.decode("");
    /**
     * Intent extra key under which launchers put the text to display.
     */
    public static final String extraMessageKey = StringDecoder.decode("");

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // ACTION_OUTSIDE only arrives because FLAG_WATCH_OUTSIDE_TOUCH is set in onCreate; such a
        // touch finishes the activity, and the event is still passed on to super.
        if (ev.getAction() == MotionEvent.ACTION_OUTSIDE) {
            finish();
        }
        boolean handled = super.dispatchTouchEvent(ev);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return handled;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // NOT_TOUCHABLE lets touches fall through to the window below, and NOT_TOUCH_MODAL lets
        // outside touches reach other windows. WATCH_OUTSIDE_TOUCH requests the ACTION_OUTSIDE
        // events that dispatchTouchEvent uses to close.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
        );
         
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL; // 显示在屏幕顶部居中
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);

        setContentView(R.layout.sceneadsdk_permission_statement);
        // A missing or empty extra leaves the layout's own text in place.
        String message = getIntent().getStringExtra(extraMessageKey);
        if (!TextUtils.isEmpty(message)) {
            ((TextView) findViewById(R.id.text)).setText(message);
        }
        EventBusUtil.register(this);
        int i = 0;
        while (i < 10) {
            i++;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
    
    /**
     * Carries no data; its arrival alone tells the activity to close.
     */
    public static class PermissionEvent extends BaseEvent {

    }

    /**
     * Delivered on the main thread, so finish runs there even when the event is posted from
     * another thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPermissionEvent(PermissionEvent event) {
        finish();
        int i = 0;
        while (i < 10) {

            i++;
        }
    }

    @Override
    @SensorsDataInstrumented
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PushAutoTrackHelper.onNewIntent(this, intent);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
