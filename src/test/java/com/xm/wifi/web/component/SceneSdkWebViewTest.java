package com.xm.wifi.web.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.xm.ark.adcore.ad.view.CommonPullToRefreshWebView;
import com.xm.ark.adcore.base.views.DayRewardFloatView;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.AdWorkerTest;
import com.xm.ark.adcore.core.StandInAds;
import com.xm.ark.adcore.web.CommonWebViewActivity;
import com.xm.ark.adcore.web.SceneWebFragment;
import com.xm.ark.adcore.web.WebViewCallback;
import com.xm.wifi.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import wendu.dsbridge.JsPage;

@RunWith(RobolectricTestRunner.class)
public class SceneSdkWebViewTest {

    private static DayRewardFloatView findRewardView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof DayRewardFloatView) {
                return (DayRewardFloatView) group.getChildAt(i);
            }
        }
        return null;
    }

    private static void drag(View view, float fromY, float toY) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 100, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void loadsTimesOutToItsErrorViewPullsToRefreshAndShowsTheDayReward() throws Exception {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        SceneSdkWebView container = openTaskPage(activity);
        View loading = container.findViewById(R.id.page_loading);
        View errorView = container.findViewById(R.id.no_data_view);
        CommonPullToRefreshWebView pull = container.findViewById(R.id.share_order_webView);
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertNotNull(container.getNativeAdGroup());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(View.VISIBLE, errorView.getVisibility());
        assertEquals(View.GONE, loading.getVisibility());

        // the page turns pull-to-refresh on (its flag under the hidden key); a pull down reloads the failed page
        JsPage.call(pull.getRefreshableView(), "enablePullToRefresh", new JSONObject().put("", true), null);
        shadowOf(Looper.getMainLooper()).idle();
        drag(pull, 100, 400);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, errorView.getVisibility());
        assertEquals(View.VISIBLE, loading.getVisibility());

        JsPage.call(pull.getRefreshableView(), "showRewardView", new JSONObject().put("todayAward", 30), null);
        shadowOf(Looper.getMainLooper()).idle();
        DayRewardFloatView rewardView = findRewardView(container);
        assertNotNull(rewardView);
        assertEquals(View.VISIBLE, rewardView.getVisibility());
        controller.pause().stop().destroy();
    }

    @Test
    public void aTitledPageThatLoadsReportsNoError() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        SceneSdkWebView container = openTaskPage(controller.get());
        List<String> errors = new ArrayList<>();
        container.setCusWebLoadListener(new WebViewCallback() {
            @Override
            public void onProgressChanged(int progress) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(String errCode) {
                errors.add(errCode);
            }

            @Override
            public void onUrlLoaded(String url) {
            }
        });
        WebView page = container.getWebView();
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "Task");
        assertTrue(errors.isEmpty());
        controller.pause().stop().destroy();
    }

    @Test
    public void aRetryAfterTheTimeoutShowsThePageWhenItLoads() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        SceneSdkWebView container = openTaskPage(controller.get());
        ViewGroup errorView = container.findViewById(R.id.no_data_view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(View.VISIBLE, errorView.getVisibility());

        // the user taps retry on the error view, and the page then loads in time
        ((ViewGroup) errorView.getChildAt(0)).getChildAt(1).performClick();
        WebView page = container.getWebView();
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        assertEquals(View.GONE, container.findViewById(R.id.page_loading).getVisibility());
        assertEquals(View.VISIBLE, page.getVisibility());
        controller.pause().stop().destroy();
    }

    private static SceneSdkWebView openTaskPage(FragmentActivity activity) {
        SceneWebFragment fragment = new SceneWebFragment();
        fragment.setUrl("https://example.invalid/task");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity.findViewById(R.id.sign_fuli_webview);
    }

    private static void loadAndShow(WebView page, String load, String positionId) throws Exception {
        JsPage.call(page, load, new JSONObject().put("", positionId), "cb" + positionId);
        for (int i = 0; i < 200 && !String.valueOf(JsPage.lastScript(page)).contains("cb" + positionId); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // loaded: the callback's code 1 under the hidden key
        assertTrue(JsPage.lastScript(page).contains("(\"{\\\"\\\":1}\")"));
        JsPage.call(page, "showAd", new JSONObject().put("", positionId), null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showAdShowsTheAdsOfBothTheSdkInterfaceAndThePreloadBridge() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdCoreManager.initWithPrivacy(app, false); // the SDK core, as once the user has consented
        AdWorkerTest.h5Position("web-sdk");
        AdWorkerTest.h5Position("web-preload");
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        WebView page = openTaskPage(controller.get()).getWebView();

        loadAndShow(page, "loadAdSdk", "web-sdk");
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), shown.getComponent().getClassName());

        loadAndShow(page, "preloadAd", "web-preload");
        shown = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), shown.getComponent().getClassName());
        controller.pause().stop().destroy();
    }

    @Test
    public void aSecondPreloadOfTheSameAdAnswersTheSecondCall() throws Exception {
        AdCoreManager.initWithPrivacy(RuntimeEnvironment.getApplication(), false);
        AdWorkerTest.h5Position("web-again");
        StandInAds.takeUpRecords();
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        WebView page = openTaskPage(controller.get()).getWebView();
        loadAndShow(page, "preloadAd", "web-again");

        // the page preloads the same ad again after showing it: the new load answers the new callback
        JsPage.call(page, "preloadAd", new JSONObject().put("", "web-again"), "again");
        for (int i = 0; i < 200 && !String.valueOf(JsPage.lastScript(page)).contains("'again'"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(JsPage.lastScript(page).contains("window['again'](\"{\\\"\\\":1}\")"));
        controller.pause().stop().destroy();
    }
}
