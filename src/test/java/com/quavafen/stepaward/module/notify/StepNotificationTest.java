package com.quavafen.stepaward.module.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.RemoteViews;

import com.obraren.tool.utils.ReminderStore;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.module.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StepNotificationTest {

    @Test
    public void theMainScreenStartsTheStepNotification() {
        ReminderStore.saveTimeMillis("", 0L);
        Robolectric.buildActivity(MainActivity.class).setup();
        // the notification's last-start time is kept, so it is not started again within five minutes
        assertTrue(ReminderStore.getLastTimeMillis("") > 0);
    }

    @Test
    public void postsTheOngoingNotificationWithItsCustomView() {
        Context context = RuntimeEnvironment.getApplication();
        // the view the remain and guide-reward replies pick for a new user
        RemoteViews views = new RemoteViews(context.getPackageName(), StepNotification.INSTANCE.getLayoutForType(10));
        StepNotification.INSTANCE.postNotification(context, views);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(30);
        assertNotNull(notification);
        assertEquals(R.layout.layout_step_notification_new_people, notification.contentView.getLayoutId());
        assertEquals(Notification.FLAG_ONGOING_EVENT, notification.flags & Notification.FLAG_ONGOING_EVENT);

        StepNotification.INSTANCE.cancelNotification(context);
        assertEquals(null, shadowOf(manager).getNotification(30));
    }
}
