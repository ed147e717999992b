package com.xm.wifi.net;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obraren.tool.network.response.IResponse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class NetSenderTest {

    @Test
    public void theReportToTheHiddenHostFailsToOnFailure() throws Exception {
        AtomicReference<String> failure = new AtomicReference<>();
        AtomicBoolean succeeded = new AtomicBoolean();
        NetSender.send(new JSONObject().put("steps", 1200), new IResponse<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                succeeded.set(true);
            }

            @Override
            public void onFailure(String code, String msg) {
                failure.set(code + ":" + msg);
            }
        });
        // Volley fails on its network thread and answers on the main looper
        for (int i = 0; i < 200 && failure.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertNotNull(failure.get());
        assertFalse(succeeded.get());
    }
}
