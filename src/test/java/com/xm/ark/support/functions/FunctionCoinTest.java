package com.xm.ark.support.functions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.xm.ark.base.services.function.common.CommonResp;
import com.xm.ark.support.functions.promote.IPromoteCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class FunctionCoinTest {

    private static void waitFor(List<?> list, int size) throws InterruptedException {
        for (int i = 0; i < 200 && list.size() < size; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    @Test
    public void coinCallsReachTheErrorListener() throws InterruptedException {
        List<CommonResp> errors = new CopyOnWriteArrayList<>();
        FunctionCoin.addCoin("", 1, 10, result -> fail(), errors::add);
        FunctionCoin.subtractCoin("", 1, 5, result -> fail(), errors::add);
        FunctionCoin.getUserCoinInfo("", result -> fail(), errors::add);
        waitFor(errors, 3);
        assertEquals(3, errors.size());
    }

    @Test
    public void thePromoteLinkAnswersItsCallback() throws InterruptedException {
        List<Boolean> answers = new CopyOnWriteArrayList<>();
        IPromoteCallback callback = (success, link) -> answers.add(success);
        FunctionEntrance.getPromoteLink(RuntimeEnvironment.getApplication(), 7, callback);
        waitFor(answers, 1);
        assertEquals(List.of(false), answers);
    }
}
