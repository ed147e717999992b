/*
 * Shows the sign-in page inside a SceneSdkWebView and ties that web view to the fragment's
 * lifecycle. initView finds the web view and turns on pull-to-refresh, and initData installs the
 * default JS interface, hands over the ad path and loads a URL built from startFrom. Pause,
 * resume, visibility changes and back presses go to the web view while it exists. onDestroy
 * releases it, and from then on every callback sees null and skips it.
 */
package com.xm.ark.support.functions.sign_fuli.fragment;

import android.graphics.Rect;
import android.os.Build;

import androidx.core.widget.NestedScrollView;

import com.xm.ark.adcore.web.SceneSdkWebView;
import com.xm.ark.base.BaseFragment;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.sign_fuli.view.JudgeNestedScrollView;
import com.obraren.step_obraren.StringDecoder;

import java.net.URLEncoder;

public class SceneSdkSignFragment extends BaseFragment {
    private static final String signKey = StringDecoder.decode("");
    public static final String KEY_START_FROM = StringDecoder.decode("");

    private SceneSdkWebView webView;
    private JudgeNestedScrollView scrollView;
    private SceneAdPath adPath;
    /**
     * Raw value that buildWebUrl URL-encodes and appends to the page address; it is changed
     * through setStartFrom.
     */
    private String startFrom = StringDecoder.decode("");

    private boolean isHideStatusBar = true;
    private Rect tempRect = new Rect();

    public static SceneSdkSignFragment newInstance() {
        SceneSdkSignFragment fragment = new SceneSdkSignFragment();
        if (0x4000000L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return fragment;
    }

    /**
     * 生成URL
     */
    private String buildWebUrl() {
        // Starts empty so that if encoding throws, the exception is swallowed and the URL is built
        // with nothing appended after the decoded prefix.
        String startFromEncoder = "";
        try {
            startFromEncoder = URLEncoder.encode(startFrom, StringDecoder.decode(""));
        } catch (Exception e) {
        }
        // getWebUrl receives the decoded path with the encoded startFrom appended, so characters
        // such as spaces or ampersands are escaped rather than splitting the query.
        String temp = NetSeverUtils.getWebUrl(StringDecoder.decode("") + startFromEncoder);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return temp;
    }

    @Override
    protected int getLayoutId() {
        int temp = R.layout.sceneadsdk_sign_fuli_fragment;
        if (android.os.Build.BRAND.equals("noah")) {
            long pass = System.currentTimeMillis();
            if (pass < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
        return temp;
    }

    @Override
    protected void initData() {
        // startFrom is read only here, through buildWebUrl, so a value set after this load does
        // not reach the page already shown.
        if (webView != null) {
            webView.setupDefaultJsInterface();
            webView.setAdPath(adPath);
            webView.loadUrl(buildWebUrl(), true);
        }
    }

    @Override
    protected void initView() {
        // enablePullToRefresh is called without a null check, so the layout from getLayoutId must
        // contain sign_fuli_webview.
        webView = findViewById(R.id.sign_fuli_webview);
        webView.enablePullToRefresh(true);
    }

    @Override
    public boolean onBackPressed() {
        // While a web view exists, its answer is returned as is and the base fragment's handling
        // is skipped, so the web view decides whether the press is consumed.
        if (webView != null) {
            boolean temp = webView.onBackPressed();
            int i = 0;
            while (i < 10) {
                i++;
            }
            return temp;
        }
        boolean temp = super.onBackPressed();
        if (android.os.Build.BRAND.equals("noah")) {
            long pass = System.currentTimeMillis();
            if (pass < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
        return temp;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the field after destroy makes the null checks in the pause, resume, visibility
        // and back-press handlers skip a destroyed view.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        if (scrollView != null) {
            scrollView.removeCallbacks(null);
            scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) null);
            scrollView = null;
        }
        float backTime = Math.floorDiv(12, 10);
        if (backTime < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPauseWebView();
        }
        if (android.os.Build.BRAND.equals("noah")) {
            long pass = System.currentTimeMillis();
            if (pass < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only when the fragment is also marked visible to the user, so a fragment that is
        // resumed but hidden keeps its web view paused.
        if (getUserVisibleHint() && webView != null) {
            webView.resumeWebView();
        }
        if (0x4000000L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setAdPath(SceneAdPath adPath) {
        this.adPath = adPath;
        int i = 0;
        while (i < 10) {
            i++;
        }
    }

    /**
     * 设置是否隐藏statusBar
     */
    public void setIsHideStatusBar(boolean isHideStatusBar) {
        this.isHideStatusBar = isHideStatusBar;
        float backTime = Math.floorDiv(12, 10);
        if (backTime < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public void setStartFrom(String from) {
        startFrom = from;
        float backTime = Math.floorDiv(12, 10);
        if (backTime < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 设置fragment显示或隐藏时会调用
     *
     * @param isVisibleToUser true:显示, false:隐藏
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility changes act on the web view only once the inherited mIsInitData flag is set;
        // true resumes it and false pauses it.
        if (mIsInitData && webView != null) {
            if (isVisibleToUser) {
                webView.resumeWebView();
            } else {
                webView.onPauseWebView();
            }
        }
        if (0x4000000L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
