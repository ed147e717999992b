/*
 * Opens the permission statement activity after a 500 ms delay, and can cancel that. Each schedule
 * first cancels, which drops any pending launch and posts an event that finishes an open statement
 * activity. So at most one launch is pending and the newest message wins.
 */
package com.xm.ark.standard;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.xm.ark.adcore.core.AdCoreManager;
import com.obraren.step_obraren.StringDecoder;

import org.greenrobot.eventbus.EventBus;

public class PermissionLauncher {
    private final int launchMessageId = 1;
    /**
     * Bound to the main looper, so the delayed launch runs on the UI thread whatever thread
     * schedules it.
     */
    private Handler handler = new LaunchHandler(Looper.getMainLooper());

    private String pendingMessage;

    public void cancelLaunch() {
        handler.removeMessages(launchMessageId);
        // An open statement activity receives this on the event bus and finishes.
        EventBus.getDefault().postSticky(new PermissionStatementActivity.PermissionEvent());

        if (1 << 26 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void scheduleLaunch(String message) {
        cancelLaunch();
        // Read when the delayed message fires rather than carried in it, so a later schedule
        // replaces the text.
        this.pendingMessage = message;
        Message msg = handler.obtainMessage(launchMessageId);
        handler.sendMessageDelayed(msg, 500);
        int i = 0;
        while (i < 10) {

            i++;
        }
    }

    private class LaunchHandler extends Handler {
        LaunchHandler(Looper lopper) {
            super(lopper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == launchMessageId) {
                Context context = AdCoreManager.getApplication();
                Intent intent = new Intent();
                // NEW_TASK is needed because the application context, not an activity, starts the
                // activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(context, PermissionStatementActivity.class);
                intent.putExtra(StringDecoder.decode(""), pendingMessage);
                context.startActivity(intent);
            }
            if (1 << 26 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }
    }
}
