package com.quavafen.stepaward.business.web;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.xm.ark.R;
import com.xm.ark.adcore.ad.view.CommonPullToRefreshWebView;
import com.xm.ark.adcore.web.CommonWebViewActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import wendu.dsbridge.JsPage;

@RunWith(RobolectricTestRunner.class)
public class AdJsBridgeTest {

    /** The page's JS interface class name comes in the one hidden extra, with the colours: put it where it is read. */
    public static class AdBridgePage extends CommonWebViewActivity {
        @Override
        protected void readIntentExtras(Intent intent) {
            super.readIntentExtras(intent);
            jsInterfaceClassName = AdJsBridge.class.getName();
        }
    }

    @Test
    public void adLoadFromThePageFailsToItsCallback() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdBridgePage.class).putExtra("", "#336699");
        ActivityController<AdBridgePage> controller = Robolectric.buildActivity(AdBridgePage.class, intent).setup();
        AdBridgePage activity = controller.get();
        WebView page = ((CommonPullToRefreshWebView) activity.findViewById(R.id.webView)).getRefreshableView();

        JsPage.call(page, "loadAdSdkMonitor", new JSONObject().put("", "1"), "cbAd");
        for (int i = 0; i < 200 && !String.valueOf(JsPage.lastScript(page)).contains("cbAd"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(JsPage.lastScript(page).contains("window['cbAd'](\"{\\\"\\\":2}\")"));
        controller.pause().stop().destroy();
    }
}
