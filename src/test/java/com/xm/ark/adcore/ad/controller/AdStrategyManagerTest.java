package com.xm.ark.adcore.ad.controller;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.xm.ark.adcore.ad.data.AutoStrategyConfig;
import com.xm.ark.adcore.ad.data.pb.AdAutoStrategyProto;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.net.ICommonRequestListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class AdStrategyManagerTest {

    @Test
    public void aListenerAddedWhileTheResponseIsHandledIsCalledBack() throws InterruptedException {
        AdCoreManager.initWithPrivacy((Application) RuntimeEnvironment.getApplication(), false);
        AdStrategyManager manager = new AdStrategyManager();
        List<Boolean> heard = new CopyOnWriteArrayList<>();
        Thread adder = new Thread(() -> manager.addListener(heard::add));
        ICommonRequestListener<AutoStrategyConfig> requester = new ICommonRequestListener<AutoStrategyConfig>() {
            @Override public void onSuccess(AutoStrategyConfig result) { }
            @Override public void onFail(String msg) { }
        };

        // a background thread adds its listener just as the UI thread handles the strategy response
        synchronized (ReflectionHelpers.getField(manager, "resultListeners")) {
            adder.start();
            for (int i = 0; i < 500 && adder.getState() != Thread.State.BLOCKED; i++) {
                Thread.sleep(10);
            }
            ReflectionHelpers.callInstanceMethod(manager, "handleResponse",
                    ClassParameter.from(ICommonRequestListener.class, requester),
                    ClassParameter.from(AdAutoStrategyProto.AdAutoStrategyResponse.class,
                            AdAutoStrategyProto.AdAutoStrategyResponse.getDefaultInstance()));
        }
        adder.join(5000);

        assertEquals(List.of(true), heard);
    }
}
