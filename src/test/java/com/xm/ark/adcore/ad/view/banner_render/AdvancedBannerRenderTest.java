package com.xm.ark.adcore.ad.view.banner_render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.xm.ark.adcore.ad.loader.AdSourceTypeMapper;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.adcore.core.StandInAds;
import com.xm.ark.adcore.global.AdSourceType;
import com.xm.ark.csjcore.CSJSource;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import unnamed.NativeAdWorker;

@RunWith(RobolectricTestRunner.class)
public class AdvancedBannerRenderTest {

    @After
    public void clearTypes() {
        AdSourceTypeMapper.typeMap.get("").clear();
    }

    @Test
    public void aShownNativeAdDrawsItsPictureInTheBanner() throws InterruptedException {
        Application app = (Application) RuntimeEnvironment.getApplication();
        AdCoreManager.initWithPrivacy(app, false);
        CSJSource source = new CSJSource();
        source.init(app, SceneAdParams.builder().setCsjAppId("csj-app").build());
        // wall: the CSJ type as its table in AdSourceTypeMapper gives it (all tables stand under the hidden name)
        AdSourceTypeMapper.typeMap.get("").put(20, AdSourceType.BANNER);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(container);
        StandInAds.Events events = new StandInAds.Events();
        AdWorker worker = StandInAds.load(activity, source, 20, NativeAdWorker::new, params, events);
        worker.show(activity);

        ImageView picture = null;
        for (int i = 0; i < 100 && (picture == null || picture.getDrawable() == null); i++) {
            StandInAds.idle();
            Thread.sleep(20);
            picture = findImage(container);
        }
        assertNotNull(picture);
        assertTrue(picture.getDrawable() instanceof BitmapDrawable);
        assertNotNull(StandInAds.find(container, "CSJ ad"));

        container.getChildAt(0).performClick();
        StandInAds.idle();
        assertEquals(List.of("loaded", "showed", "clicked"), events.seen);
    }

    @Test
    public void anAdViewWithNoHeightYetSizesTheBannerOnceItHasOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container, new ViewGroup.LayoutParams(320, 100));
        View adView = new View(activity);
        container.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, 0);
        new AdvancedBannerRender(container).tryAndShow(adView);
        shadowOf(Looper.getMainLooper()).idle();

        adView.getLayoutParams().height = 180;
        adView.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(180, container.getLayoutParams().height);
    }

    private static ImageView findImage(View root) {
        if (root instanceof ImageView && root.getParent() instanceof ViewGroup
                && ((View) root.getParent()).getId() == com.xm.ark.R.id.advanced_view_container) {
            return (ImageView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ImageView found = findImage(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
