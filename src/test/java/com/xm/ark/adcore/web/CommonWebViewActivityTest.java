package com.xm.ark.adcore.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.xm.ark.R;
import com.xm.ark.adcore.ad.view.CommonErrorView;
import com.xm.ark.adcore.ad.view.CommonPullToRefreshWebView;
import com.xm.ark.widget.CommonActionBar;

import org.json.JSONArray;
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
public class CommonWebViewActivityTest {

    private static Button findButton(View view) {
        if (view instanceof Button) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button button = findButton(((ViewGroup) view).getChildAt(i));
                if (button != null) {
                    return button;
                }
            }
        }
        return null;
    }

    @Test
    public void opensWithItsTitleTimesOutToTheErrorViewRetriesAndTakesThePagesButtons() throws Exception {
        // every extra key is hidden, so one extra carries the URL, the title and the colours: a colour
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebViewActivity.class)
                .putExtra("", "#336699");
        ActivityController<CommonWebViewActivity> controller = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup();
        CommonWebViewActivity activity = controller.get();
        CommonActionBar actionBar = activity.findViewById(R.id.actionbar);
        View loading = activity.findViewById(R.id.page_loading);
        CommonErrorView errorView = activity.findViewById(R.id.no_data_view);
        assertEquals(View.VISIBLE, actionBar.getVisibility());
        assertEquals("#336699", actionBar.getTitle().getText().toString());
        assertEquals(View.VISIBLE, loading.getVisibility());

        // the page never finishes: after the timeout the error view offers a retry
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(View.VISIBLE, errorView.getVisibility());
        assertEquals(View.GONE, loading.getVisibility());
        Button retry = findButton(errorView);
        retry.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, errorView.getVisibility());
        assertEquals(View.VISIBLE, loading.getVisibility());

        // the page sets a title-bar button through the bridge
        CommonPullToRefreshWebView pull = activity.findViewById(R.id.webView);
        ViewGroup menu = actionBar.getMenuContainer();
        int before = menu.getChildCount();
        JSONObject buttons = new JSONObject().put("buttons",
                new JSONArray().put(new JSONObject().put("text", "Rules")));
        JsPage.call(pull.getRefreshableView(), "setActionButtons", buttons, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, menu.getChildCount());
        assertEquals("Rules", ((TextView) menu.getChildAt(before)).getText().toString());
        controller.pause().stop().destroy();
    }

    @Test
    public void aLinkToAnotherSiteLoadsWithoutTheCommonHeader() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebViewActivity.class)
                .putExtra("", "#336699");
        ActivityController<CommonWebViewActivity> controller = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup();
        CommonWebViewActivity activity = controller.get();
        // the page the screen was opened for, as a caller's extras would give it
        activity.url = "https://pages.example.com/task";
        activity.extraParams = null;
        WebView webView = ((CommonPullToRefreshWebView) activity.findViewById(R.id.webView)).getRefreshableView();

        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://pages.example.com/next");
        assertFalse(shadowOf(webView).getLastAdditionalHttpHeaders().isEmpty());
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://news.example.org/");
        assertEquals("https://news.example.org/", shadowOf(webView).getLastLoadedUrl());
        assertTrue(shadowOf(webView).getLastAdditionalHttpHeaders().isEmpty());
        controller.pause().stop().destroy();
    }
}
