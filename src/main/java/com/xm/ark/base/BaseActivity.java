/*
 * Base activity for the module's screens. It keeps one lazily created progress dialog, mDialog,
 * which showDialog, setDialogMessage and hideDialog share and onDestroy dismisses. getResources
 * pins the font scale to 1.0, and onResume shows a red tester label when the scene-ad service
 * reports a test build. A back route read from the launching intent in onCreate makes finish open
 * that route first and close this screen half a second later.
 */
package com.xm.ark.base;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.utils.DialogUtils;
import com.obraren.step_obraren.StringDecoder;

public abstract class BaseActivity extends AppCompatActivity implements IDialogLoading {

    /**
     * Created on first need by showDialog or setDialogMessage and set back to null in onDestroy,
     * so other code must check it for null.
     */
    protected AlertDialog mDialog;

    /**
     * Set in onDestroy; showDialog reads it so no dialog is shown on a destroyed activity.
     */
    private boolean mIsDestory;

    /**
     * When set, finish launches this route before closing the screen.
     */
    protected String mBackRounte;

    /**
     * Guards initTestTip so the label is added only once, although onResume runs each time the
     * screen returns.
     */
    protected boolean mIsInitTestTip = false;
    private void initTestTip() {
        // The label goes straight into the window's decor view, 50 px from the top and
        // left-aligned, so it floats over any content. A click removes it, and since
        // mIsInitTestTip stays true it does not come back for this instance.
        if (ModuleService.getService(IModuleSceneAdService.class).isTest() && !mIsInitTestTip) {
            TextView view = new TextView(getApplicationContext());
            view.setBackgroundColor(Color.RED);
            view.setTextColor(Color.WHITE);
            view.setPadding(5, 5, 5, 5);
            view.setText(StringDecoder.decode("") + AppUtils.getAppName(getApplicationContext(), getPackageName()));
            final ViewGroup dectorView = (ViewGroup) getWindow().getDecorView();
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = 50;
            lp.gravity = Gravity.LEFT;
            dectorView.addView(view, lp);
            //移除测试显示
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dectorView.removeView(v);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            mIsInitTestTip = true;
        }
    }

    /**
     * 创建一个 default Style 进度条提示框
     */
    protected AlertDialog createDialog() {
        return DialogUtils.createProcessDialog(this);
    }

    @Override
    public void finish() {
        // With no back route, finish behaves as usual.
        if (TextUtils.isEmpty(mBackRounte)) {
            super.finish();
        } else {
            // Launch the route, clear it, then call finish again after 500 ms; because mBackRounte
            // is now null, the delayed call takes the plain super.finish path and cannot loop.
            ModuleService.getService(IModuleSceneAdService.class).launch(this, mBackRounte);
            mBackRounte = null;
            ThreadUtils.runInUIThreadDelayed(this::finish, 500L);
        }
    }

    @Override
    public Resources getResources() {
        // Forcing fontScale to 1.0 keeps layouts at their designed size whatever the system font
        // setting is; for example 1.15 becomes 1.0, and updateConfiguration is called only when
        // the scale differs.
        Resources resources =  super.getResources();
        if(resources != null && resources.getConfiguration().fontScale != 1.0f){
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = 1.0f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    public Object getSystemService(String name) {
        // For the one service name matched here, the service comes from the application context
        // rather than from this activity.
        if (name.equals(StringDecoder.decode(""))) {
            return getApplicationContext().getSystemService(name);
        }
        return super.getSystemService(name);
    }

    public String getTag() {
        return getClass().getSimpleName();
    }

    @Override
    public void hideDialog() {
        if (isDialogShow()) {
            mDialog.dismiss();
        }
    }

    public boolean isDestory() {
        return mIsDestory;
    }

    /**
     * 当前是否显示进度条
     */
    protected boolean isDialogShow() {
        return mDialog != null && mDialog.isShowing();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // supportRequestWindowFeature has to run before any content view is set, which is why it
        // sits right after super.onCreate.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        Intent intent = getIntent();
        if (intent != null) {
            mBackRounte = intent.getStringExtra(StringDecoder.decode(""));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mIsDestory = true;
        if (mDialog != null) {
            // Dismissing before dropping the reference keeps the dialog window from outliving the
            // destroyed activity.
            mDialog.dismiss();
            mDialog = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initTestTip();
    }

    protected void setDialogMessage(String message) {
        // This creates the dialog if needed but does not show it.
        if (mDialog == null) {
            mDialog = createDialog();
        }
        mDialog.setMessage(message);
    }

    @Override
    public void showDialog() {
        // Showing a dialog on a finishing or destroyed activity fails, so the call is dropped
        // instead.
        if (isDestory() || isFinishing()) {
            return;
        }
        if (mDialog == null) {
            mDialog = createDialog();
        }
        // Repeated calls do not show the dialog again while it is already visible.
        if (!isDialogShow()) {
            mDialog.show();
        }
    }
}
