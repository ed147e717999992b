package com.xm.ark.adcore.core.launch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.quavafen.stepaward.module.main.MainActivity;
import com.xm.ark.adcore.core.AdCoreManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchHelperTest {

    @Test
    public void launchJsonOpensTheMainActivityTheAppGaveTheSdk() {
        Application app = RuntimeEnvironment.getApplication();
        // the launch keys are hidden (""): the ext object carries the open-main flag under ""
        LaunchHelper.launchFromJson(app, "{\"\":{\"\":true}}");

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("true", AdCoreManager.getCustomChannel());
    }
}
