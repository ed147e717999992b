/*
 * Hosts a single routed fragment over the activity content. onCreate asks FragmentRouter for a
 * fragment, using a URL taken from an intent extra. It can set a boolean in that fragment's
 * arguments and then adds the fragment to android.R.id.content. After the commit, the title bar's
 * back button is wired so that a tap logs an event with routePath, sets skipBackAd on two fragment
 * classes and then runs the normal back handling.
 */
package com.xm.wifi.activity;

import android.os.Bundle;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.wifi.R;
import com.xm.wifi.safedetect.SafeDetectFragment;
import com.xm.wifi.speedtest.SpeedTestFragment;
import com.xm.wifi.view.BaseCustomTitleBar;
import com.obraren.step_obraren.StringDecoder;

import unnamed.EventTracker;

public class ARouterShellActivity extends BaseTransparentActivity {

    /**
     * Kept as a field holding the method reference given to runOnCommit, which runs it after the
     * add transaction is executed.
     */
    private final Runnable commitCallback = this::setupBackButton;
    /**
     * Static and shared by all instances; it starts empty and within this class is only read, as
     * the first value of the back-click event.
     */
    public static String routePath = "";

    @Override
    protected boolean isNeedTranslateBar() {
        // Returning false makes BaseActivity pass true to setStatusBarDarkMode.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentFragment = FragmentRouter.openFragment(getIntent().getStringExtra(StringDecoder.decode("")));
        // The flag goes into the fragment's existing arguments, or into a new Bundle when it has
        // none, so arguments set by the router are kept.
        if(currentFragment != null && getIntent().getBooleanExtra(StringDecoder.decode(""), false)){
            Bundle data = currentFragment.getArguments();
            if(data == null){
                data = new Bundle();
            }
            data.putBoolean(StringDecoder.decode(""), true);
            currentFragment.setArguments(data);
        }
        // When no fragment is found for the URL, nothing is added and no transaction is committed.
        if (currentFragment != null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(android.R.id.content, currentFragment)
                    .runOnCommit(commitCallback)
                    .commit();
        }
    }

    private void setupBackButton() {
        BaseCustomTitleBar titleBar = findViewById(R.id.base_title_bar);
        if (titleBar != null) {
            titleBar.setOnBackClickListener(this::onBackClicked);
        }

    }

    @SensorsDataInstrumented
    private void onBackClicked(View v) {
        EventTracker.INSTANCE.trackPair(routePath, StringDecoder.decode(""));
        SpeedTestFragment.skipBackAd = true;
        SafeDetectFragment.skipBackAd = true;
        onBackPressed();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
