package com.quavafen.web.handle.lottery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.WebMessageEvent;

@RunWith(RobolectricTestRunner.class)
public class LotteryHandlerTest {

    private final List<WebMessageEvent> messages = new ArrayList<>();

    @Subscribe
    public void onWebMessage(WebMessageEvent event) {
        messages.add(event);
    }

    @Test
    public void submitLotteryPostsItsFailureToTheWebPages() throws InterruptedException {
        EventBus.getDefault().register(this);
        try {
            LotteryHandler.submitLottery();
            // the time-stamp request fails on a network thread, the reply comes on the main looper
            for (int i = 0; i < 200 && messages.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
            }
            assertEquals(1, messages.size());
            assertEquals(1, JSON.parseObject(messages.get(0).getData().getSecond()).getIntValue("code"));
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
