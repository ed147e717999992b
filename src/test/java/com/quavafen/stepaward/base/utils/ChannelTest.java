package com.quavafen.stepaward.base.utils;

import static org.junit.Assert.assertEquals;

import com.obraren.tool.router.ModuleRouter;
import com.xm.ark.adcore.core.AdCoreManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChannelTest {

    @Test
    public void theChannelTheStartReadsReachesTheSdkAndTheToolLibrary() {
        String channel = ChannelUtils.getChannel(RuntimeEnvironment.getApplication());
        // the channel entry's prefix is hidden, so the last APK entry's name gives the channel

        assertEquals(channel, AdCoreManager.getChannel());
        assertEquals(channel, ModuleRouter.getInstance().provideZk().getChannelCode());
    }
}
