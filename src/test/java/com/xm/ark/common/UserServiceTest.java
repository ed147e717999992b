package com.xm.ark.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.xm.ark.base.common.account.UserEvent;
import com.xm.ark.base.common.account.UserInfoBean;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class UserServiceTest {

    public static class UserEvents {
        final List<Integer> whats = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(UserEvent event) {
            whats.add(event.getWhat());
        }
    }

    @Test
    public void userCallsPostTheirEventsAndFail() throws InterruptedException {
        UserEvents events = new UserEvents();
        EventBus.getDefault().register(events);
        List<String> failures = new CopyOnWriteArrayList<>();
        IUserService service = ModuleService.getService(IUserService.class);
        service.getUserInfoFromNet(null);
        service.addCoin(10, 1, "", new IUserService.IAddCoinCallback() {
            @Override
            public void onSuccess(UserInfoBean userInfo) {
            }

            @Override
            public void onFail(String errorMsg) {
                failures.add(String.valueOf(errorMsg));
            }
        });
        for (int i = 0; i < 200 && (events.whats.size() < 4 || failures.isEmpty()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        EventBus.getDefault().unregister(events);
        assertEquals(List.of(1, 11), events.whats.subList(0, 2));
        assertEquals(4, events.whats.size());
        assertEquals(true, events.whats.contains(3) && events.whats.contains(13));
        assertEquals(1, failures.size());
    }
}
