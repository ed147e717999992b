package com.xm.ark.adcore.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.xm.ark.R;
import com.xm.ark.adcore.ad.view.CommonPullToRefreshWebView;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.AdWorkerTest;
import com.xm.ark.base.wx.IWxLoginCallback;
import com.xm.ark.base.wx.IWxLoginResultCallback;
import com.xm.ark.base.wx.WxUserInfo;
import com.xm.ark.support.functions.WinningDialog.GeneralWinningDialog;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.JsPage;

@RunWith(RobolectricTestRunner.class)
public class SceneSdkBaseWebInterfaceTest {

    private WebView page;
    private ActivityController<CommonWebViewActivity> controller;

    /** every JSON key the bridge reads is hidden (""), so each call carries its one value under "" */
    private static JSONObject arg(Object value) throws Exception {
        return new JSONObject().put("", value);
    }

    @Before
    public void openPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebViewActivity.class)
                .putExtra("", "#336699");
        controller = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup();
        page = ((CommonPullToRefreshWebView) controller.get().findViewById(R.id.webView)).getRefreshableView();
    }

    @After
    public void closePage() {
        controller.pause().stop().destroy();
    }

    private String answer(String callback) throws InterruptedException {
        for (int i = 0; i < 200 && !String.valueOf(JsPage.lastScript(page)).contains(callback); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return JsPage.lastScript(page);
    }

    @Test
    public void storageToastAndNetworkStateAnswerThePage() throws Exception {
        assertTrue(JsPage.call(page, "sSetItem", arg("level-3"), null).contains("\"data\":true"));
        assertTrue(JsPage.call(page, "sGetItem", arg("level-3"), null).contains("\"data\":\"level-3\""));

        JsPage.call(page, "toast", arg("Saved"), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());

        JsPage.call(page, "getNetworkState", null, "cbNet");
        assertTrue(answer("cbNet").startsWith("window['cbNet']"));
    }

    @Test
    public void permissionAndAppChecksAnswerNotGrantedAndNotInstalled() throws Exception {
        JsPage.call(page, "checkPermission", arg("android.permission.CAMERA"), "cbPerm");
        assertTrue(answer("cbPerm").contains("window['cbPerm'](\"{\\\"\\\":0}\")"));

        JsPage.call(page, "isAppInstall", arg("com.example.absent"), "cbApp");
        assertTrue(answer("cbApp").contains("window['cbApp'](\"{\\\"\\\":0}\")"));
    }

    @Test
    public void winningDialogOpensFromThePage() throws Exception {
        JsPage.call(page, "showGeneralWinningDialog", new JSONObject(), null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GeneralWinningDialog.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void adLoadFailsToTheCallbackAndWeChatPayAnswersNotInstalled() throws Exception {
        JsPage.call(page, "loadAdSdk", arg("1"), "cbAd");
        assertTrue(answer("cbAd").contains("window['cbAd'](\"{\\\"\\\":2}\")"));

        // the hidden channel key carries "", the WeChat channel; WeChat is not installed
        JsPage.call(page, "pay", arg(""), "cbPay");
        assertTrue(answer("cbPay").contains("window['cbPay'](\"{\\\"\\\":\\\"\\\"}\")"));
    }

    @Test
    public void aSecondLoadOfTheSameAdAnswersTheSecondCall() throws Exception {
        AdCoreManager.initWithPrivacy(RuntimeEnvironment.getApplication(), false);
        AdWorkerTest.h5Position("sdk-again");
        JsPage.call(page, "loadAdSdk", arg("sdk-again"), "first");
        assertTrue(answer("first").contains("window['first'](\"{\\\"\\\":1}\")"));

        JsPage.call(page, "loadAdSdk", arg("sdk-again"), "second");
        assertTrue(answer("second").contains("window['second'](\"{\\\"\\\":1}\")"));
    }

    @Test
    public void silentBindWithoutWeChatUserInfoAnswersOnce() throws Exception {
        IWxLoginCallback before = AdCoreManager.getWxLoginCallback();
        AdCoreManager.setWxLoginCallback(new IWxLoginCallback() {
            @Override
            public WxUserInfo getWxUserInfo() {
                return null;
            }

            @Override
            public void startWxLogin(IWxLoginResultCallback callback) {
            }
        });
        final List<Object> answers = new ArrayList<>();
        try {
            new SceneSdkBaseWebInterface(controller.get(), page, null).tryBindWxSilent(new JSONObject(),
                    new CompletionHandler<Object>() {
                        @Override
                        public void complete(Object retValue) {
                            answers.add(retValue);
                        }

                        @Override
                        public void complete() {
                            answers.add(null);
                        }

                        @Override
                        public void setProgressData(Object value) {
                        }
                    });
        } finally {
            AdCoreManager.setWxLoginCallback(before);
        }
        assertEquals(1, answers.size());
    }
}
