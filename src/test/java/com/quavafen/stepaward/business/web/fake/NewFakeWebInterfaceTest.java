package com.quavafen.stepaward.business.web.fake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.xm.ark.R;
import com.xm.ark.adcore.ad.view.CommonPullToRefreshWebView;
import com.xm.ark.adcore.web.SceneSdkWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import wendu.dsbridge.JsPage;

@RunWith(RobolectricTestRunner.class)
public class NewFakeWebInterfaceTest {

    @Test
    public void trafficLimitSetFromThePageIsReadBackAndTheSdkBridgeStillAnswers() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FakeCommonWebActivity.class)
                .putExtra("", "#336699");
        ActivityController<FakeCommonWebActivity> controller = Robolectric.buildActivity(FakeCommonWebActivity.class, intent).setup();
        FakeCommonWebActivity activity = controller.get();
        WebView page = ((CommonPullToRefreshWebView) activity.findViewById(R.id.webView)).getRefreshableView();

        // limit and usage share the hidden key "": both are 5000
        JsPage.call(page, "recordMobileTrafficLimit", new JSONObject().put("", 5000L), null);
        JsPage.call(page, "getMobileTrafficLimit", new JSONObject(), "cbLimit");
        assertTrue(JsPage.lastScript(page).contains("window['cbLimit'](\"{\\\"\\\":5000}\")"));

        // the SDK's bridge shares the namespace with the app's
        assertTrue(JsPage.call(page, "sSetItem", new JSONObject().put("", "k"), null).contains("\"data\":true"));
        controller.pause().stop().destroy();
    }

    @Test
    public void speedTestRepliesFromTheFragmentPage() throws Exception {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        NewFakeFragment fragment = new NewFakeFragment();
        fragment.setUrl("https://example.invalid/speed");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        SceneSdkWebView container = activity.findViewById(com.xm.wifi.R.id.sign_fuli_webview);

        JsPage.call(container.getWebView(), "networkSpeedTest", new JSONObject().put("", ""), "cbSpeed");
        assertTrue(JsPage.lastScript(container.getWebView()).contains("window['cbSpeed'](\"{\\\"\\\":false}\")"));
        controller.pause().stop().destroy();
    }
}
