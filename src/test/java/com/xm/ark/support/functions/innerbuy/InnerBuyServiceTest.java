package com.xm.ark.support.functions.innerbuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.services.function.common.CommonResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class InnerBuyServiceTest {

    @Test
    public void anOrderIsNeverReportedPaid() throws InterruptedException {
        List<CommonResp> errors = new CopyOnWriteArrayList<>();
        AdCoreManager.getInnerBuyService().queryOrderStatus("order-1", status -> fail(), errors::add);
        // the billing server's host is hidden: the status query fails
        for (int i = 0; i < 200 && errors.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertEquals(1, errors.size());
    }
}
