package com.xm.ark.ext;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdWorkerExtTest {

    @Test
    public void aRewardPositionOverItsDailyCapIsRefused() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdCoreManager.initWithPrivacy(activity.getApplication(), false);
        // the reward positions as the config leaves them (wall: their list shares the hidden key "" with other strings)
        new SharePrefenceUtils(activity, "").putString("", "[{\"\": \"reward-pos\"}]");
        // today's reward videos as earlier shows counted them (wall: the cap and the count share the hidden key "")
        new SharePrefenceUtils(activity, "").putInt(SceneAdSdkExt.getDateTimeKey(), 3);

        List<String> seen = new ArrayList<>();
        AdWorkerExt ext = new AdWorkerExt(activity, new SceneAdRequest("reward-pos"), null, new SimpleAdListenerExt() {
            @Override
            public void onAdFailed(String msg) {
                seen.add("failed");
            }

            @Override
            public void onAdLoaded() {
                seen.add("loaded");
            }
        });
        ext.load();

        // refused at once, before any request
        assertEquals(List.of("failed"), seen);
    }
}
