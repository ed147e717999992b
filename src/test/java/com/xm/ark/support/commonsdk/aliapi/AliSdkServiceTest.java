package com.xm.ark.support.commonsdk.aliapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.beans.ali.AliLoginResult;
import com.xm.ark.base.beans.ali.IAliCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class AliSdkServiceTest {

    @Test
    public void alipayLoginFailsToItsCallback() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> failures = new CopyOnWriteArrayList<>();
        AdCoreManager.loginWithAli(activity, new IAliCallback() {
            @Override
            public void onLoginSuccessful(AliLoginResult result) {
                fail();
            }

            @Override
            public void onLoginFailure(String errMsg) {
                failures.add(String.valueOf(errMsg));
            }
        });
        // the sign request goes to the hidden host and fails
        for (int i = 0; i < 200 && failures.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertEquals(1, failures.size());
    }
}
