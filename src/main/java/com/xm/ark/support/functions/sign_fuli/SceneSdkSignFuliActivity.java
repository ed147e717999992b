/*
 * Hosts the sign-in benefit page. On creation it styles the status bar, inflates the layout and
 * resolves an ad path from the launching Intent. It then adds a SceneSdkSignFragment to the
 * container and hands it that ad path and a start-from string. parseAdPath must run before
 * initView, because initView passes adPath to the fragment. The activity's own UI is just the
 * action bar title and a back button that closes the page.
 */
package com.xm.ark.support.functions.sign_fuli;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.sign_fuli.fragment.SceneSdkSignFragment;
import com.xm.ark.utils.StatusBarUtil;
import com.xm.ark.widget.CommonActionBar;
import com.obraren.step_obraren.StringDecoder;

/**
 * 签到福利页面
 */
public class SceneSdkSignFuliActivity extends BaseActivity {

    private static final String title = StringDecoder.decode("");

    private SceneAdPath adPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Color.parseColor throws IllegalArgumentException if the decoded string is not a valid
        // color, and onCreate would then fail before the layout is set.
        StatusBarUtil.setStatusBar(this, true, -1, Color.parseColor(StringDecoder.decode("")));
        setContentView(R.layout.activity_scene_sdk_sign_fuli);

        parseAdPath();
        initView();
    }

    /**
     * Always leaves adPath non-null. Missing extras, a missing entry, or a Parcelable of another
     * type all fall back to a new SceneAdPath. The activity source is then set on whichever object
     * results, overwriting any value the caller supplied.
     */
    private void parseAdPath() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            Parcelable sceneAdPath = extras.getParcelable(StringDecoder.decode(""));
            if (sceneAdPath instanceof SceneAdPath) {
                adPath = (SceneAdPath) sceneAdPath;
            }
        }

        if (adPath == null) {
            adPath = new SceneAdPath();
        }

        adPath.setActivitySource(StringDecoder.decode(""));
    }

    private void initView() {
        StatusBarUtil.setFadeStatusBarHeight(this.getApplicationContext(), findViewById(R.id.sign_fuli_fade_status));

        CommonActionBar actionBar = findViewById(R.id.sign_fuli_actionbar);
        actionBar.setTitle(title);
        actionBar.setBackButtonOnClickListener(this::onBackClick);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        SceneSdkSignFragment fragment = SceneSdkSignFragment.newInstance();
        fragment.setIsHideStatusBar(false);
        // getStringExtra returns null when the extra is absent, so the fragment can receive null.
        // The empty-string fallback applies only when there is no Intent.
        fragment.setStartFrom(getIntent() != null ? getIntent().getStringExtra(StringDecoder.decode("")) : "");
        fragment.setAdPath(adPath);
        ft.add(R.id.sign_fuli_container, fragment);
        // commitAllowingStateLoss lets the add go through even after the state has been saved. The
        // cost is that the transaction can be lost if the activity is later restored from that
        // state.
        ft.commitAllowingStateLoss();
    }

    /**
     * 返回键
     */
    @SensorsDataInstrumented
    private void onBackClick(View view) {
        // finish is requested first, and only then is the click reported to
        // SensorsDataAutoTrackHelper.
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
