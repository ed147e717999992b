package com.xm.ark.adcore.installReminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.installReminder.data.InstallAppData;
import com.xm.ark.ext.SceneAdSdkExt;
import com.xm.ark.statistics.support.JsonCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AdConfigGate;
import unnamed.StatCacheManager;
import unnamed.StatisticsProvider;

@RunWith(RobolectricTestRunner.class)
public class InstallReminderManagerTest {

    @Test
    public void anInstalledAppThatAnAdDownloadedIsReportedOnce() throws Exception {
        Application app = (Application) RuntimeEnvironment.getApplication();
        AdConfigGate.setPrivacyAgreed(true);
        AdCoreManager.initWithPrivacy(app, false);
        // each earlier start left a cdid upload waiting (up to 20 s) on the start's latch in the statistics pool
        SceneAdSdkExt.initLatch.latch.countDown();
        // the filter that the SDK start attaches, watched for what reaches it
        JsonCallback filter = new StatisticsProvider().createStatistics();
        List<String> reached = new CopyOnWriteArrayList<>();
        List<Boolean> dropped = new CopyOnWriteArrayList<>();
        StatCacheManager.getInstance(app).attachFilter((name, json) -> {
            boolean drop = filter.shouldFilter(name, json);
            if (json != null && json.toString().contains("CSJ")) {
                reached.add(json.toString());
                dropped.add(drop);
            }
            return drop;
        });

        InstallAppData data = new InstallAppData();
        data.setPackageName("com.example.game");
        data.setAdSource("CSJ");
        InstallReminderManager.getInstance().recordWaitInstallApp("com.example.game", data);
        InstallReminderManager.getInstance().handelAppInstall("com.example.game");
        InstallReminderManager.getInstance().handelAppInstall("com.example.game");

        for (int i = 0; i < 100 && reached.isEmpty(); i++) {
            Thread.sleep(20);
        }
        Thread.sleep(200);
        // wall: every data key is hidden, so the one key holds the last value (the ad source), and the event's hidden
        // name is the video-load event's, whose filter drops it
        assertEquals(List.of("{\"\":\"CSJ\"}"), reached);
        assertTrue(dropped.get(0));
    }
}
