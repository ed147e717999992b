package com.quavafen.stepaward.module.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.obraren.step_obraren.StringDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import unnamed.SessionStore;

@RunWith(RobolectricTestRunner.class)
public class WallpaperAdHelperTest {

    @Test
    public void asksALoggedInUserForTheAppsLiveWallpaper() {
        SessionStore.setUserId("1001");
        SessionStore.setToken("token");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        assertTrue(WallpaperAdHelper.showWallpaperAd(activity, 7));

        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(7, request.requestCode);
        ComponentName wallpaper = request.intent.getParcelableExtra(StringDecoder.decode(""));
        assertEquals(LiveWallpaperService.class.getName(), wallpaper.getClassName());
        assertEquals(activity.getPackageName(), wallpaper.getPackageName());
    }
}
