package com.quavafen.stepaward.base.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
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
public class CommonWebActivityTest {

    @Test
    public void routedPageAnswersThePagesBridgeCallsAndTheCloseButtonFinishes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/common/CommonWebActivity")
                .withString("routePath", "/business/NewFakeFragment").navigation(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        ActivityController<CommonWebActivity> controller = Robolectric.buildActivity(CommonWebActivity.class, started).setup();
        CommonWebActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        SceneSdkWebView page = activity.findViewById(com.xm.wifi.R.id.sign_fuli_webview);
        JsPage.call(page.getWebView(), "recordMobileTrafficLimit", new JSONObject().put("", 2048L), null);
        JsPage.call(page.getWebView(), "getMobileTrafficLimit", new JSONObject(), "cbLimit");
        assertTrue(JsPage.lastScript(page.getWebView()).contains("window['cbLimit'](\"{\\\"\\\":2048}\")"));

        activity.findViewById(cn.obraren.company.base.R.id.close_button).performClick();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
    }
}
