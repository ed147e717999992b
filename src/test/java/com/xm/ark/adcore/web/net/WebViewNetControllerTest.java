package com.xm.ark.adcore.web.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.ApiResponse;

@RunWith(RobolectricTestRunner.class)
public class WebViewNetControllerTest {

    @Test
    public void awardRequestIsSentAndItsFailureReachesTheCallback() throws InterruptedException {
        List<ApiResponse<Award>> answers = new ArrayList<>();
        new WebViewNetController(RuntimeEnvironment.getApplication()).requestAward(answers::add);
        // the server host is hidden: the request fails on a network thread and is answered on the main looper
        for (int i = 0; i < 200 && answers.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(1, answers.size());
        assertFalse(answers.get(0).isSuccess());
    }
}
