package com.xm.ark.support.functions.withdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.common.account.CoinBean;
import com.xm.ark.base.common.account.UserEvent;
import com.xm.ark.base.common.account.UserInfoBean;
import com.xm.ark.base.common.events.WithdrawEvent;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.withdraw.data.WithdrawError;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class WithdrawActivityTest {

    public static class WithdrawEvents {
        final List<Integer> whats = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(WithdrawEvent event) {
            whats.add(event.getWhat());
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    @Test
    public void theUsersCoinsFillTheScreenAndWithdrawingReachesTheController() throws InterruptedException {
        WithdrawActivity activity = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        CoinBean coin = new CoinBean();
        coin.setCoin(12000);
        coin.setTodayCoin(300);
        UserInfoBean user = new UserInfoBean();
        user.setUserCoin(coin);
        user.setBalance(1.2);
        EventBus.getDefault().post(new UserEvent(2, user));
        assertEquals("12000", ((TextView) activity.findViewById(R.id.sceneadsdk_withdraw_total_coin_tv)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.sceneadsdk_withdraw_today_reward_tv)).getText().toString().contains("300"));
        assertTrue(((TextView) activity.findViewById(R.id.sceneadsdk_withdraw_dialog_can_withdraw_tv)).getText().toString().contains("1.2"));

        WithdrawEvents events = new WithdrawEvents();
        EventBus.getDefault().register(events);
        AdCoreManager.getSceneParams().setUserIdentify("user-1");
        activity.findViewById(R.id.sceneadasdk_withdraw_dialog_withdraw_btn).performClick();
        // the withdraw request goes to the hidden host and fails
        waitFor(() -> events.whats.contains(3));
        assertEquals(List.of(1, 3), events.whats);
        EventBus.getDefault().unregister(events);
    }

    @Test
    public void theOutsideWithdrawReportsItsFailure() throws InterruptedException {
        AtomicReference<WithdrawError> failure = new AtomicReference<>();
        WithdrawProvider.create().fail(failure::set).withdrawTasks();
        waitFor(() -> failure.get() != null);
        assertTrue(failure.get() != null);
    }

    @Test
    public void returningToTheScreenWithoutATapStartsNoWithdraw() {
        AdCoreManager.getSceneParams().setUserIdentify("user-1");
        WithdrawEvents events = new WithdrawEvents();
        EventBus.getDefault().register(events);
        Robolectric.buildActivity(WithdrawActivity.class).setup().pause().stop().restart().start().resume();
        EventBus.getDefault().unregister(events);
        assertEquals(List.of(), events.whats);
    }

    @Test
    public void loggingInAfterATapWithTooFewCoinsStartsNoWithdraw() {
        AdCoreManager.getSceneParams().setUserIdentify(null);
        WithdrawEvents events = new WithdrawEvents();
        EventBus.getDefault().register(events);
        ActivityController<WithdrawActivity> screen = Robolectric.buildActivity(WithdrawActivity.class).setup();
        screen.get().findViewById(R.id.sceneadasdk_withdraw_dialog_withdraw_btn).performClick();
        AdCoreManager.getSceneParams().setUserIdentify("user-1");
        screen.pause().stop().restart().start().resume();
        EventBus.getDefault().unregister(events);
        assertEquals(List.of(), events.whats);
    }
}
