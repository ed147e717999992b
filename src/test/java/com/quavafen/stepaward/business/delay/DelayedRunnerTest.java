package com.quavafen.stepaward.business.delay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.obraren.toolmodularui.ModularViewModel;
import com.quavafen.stepaward.base.utils.TimedSyncHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScopeKt;
import unnamed.AppPrefs;

/** Modular config, timed flag sync and the delayed count down. */
@RunWith(RobolectricTestRunner.class)
public class DelayedRunnerTest {

    private static void waitFor(List<?> list) throws InterruptedException {
        for (int i = 0; i < 200 && list.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    @Test
    public void countsDownFiveSecondsWhenTheCheckValueDiffers() {
        SPUtils.getInstance("app_prefs").put("check_value", "changed");
        final List<String> calls = new ArrayList<>();
        DelayedRunner.runDelayed(() -> {
            calls.add("blocked");
            return Unit.INSTANCE;
        }, second -> {
            calls.add(String.valueOf(second));
            return Unit.INSTANCE;
        }, () -> {
            calls.add("done");
            return Unit.INSTANCE;
        }, CoroutineScopeKt.MainScope());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("blocked", calls.get(0));
        assertEquals("done", calls.get(calls.size() - 1));
        assertTrue(calls.size() >= 7);
    }

    @Test
    public void theFlagSyncFallsBackToTheCacheWhenTheServerFails() throws InterruptedException {
        final List<String> calls = new ArrayList<>();
        TimedSyncHelper.INSTANCE.runWhenIntervalElapsed(() -> {
            calls.add("cached");
            return Unit.INSTANCE;
        }, () -> {
            calls.add("synced");
            return Unit.INSTANCE;
        }, "", "flag_sync_time", 60_000L);
        waitFor(calls);
        assertEquals("[cached]", calls.toString());
        assertTrue(AppPrefs.isSyncRequired());
    }

    @Test
    public void theModularConfigIsEmptyWhenTheServerFails() throws InterruptedException {
        ModularViewModel model = new ModularViewModel();
        model.loadModules(7);
        for (int i = 0; i < 200 && model.getModulesLive().getValue() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertEquals(0, model.getModulesLive().getValue().size());
    }
}
