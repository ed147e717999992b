/*
 * Dialog base class that inflates an optional layout in onCreate and swallows exceptions from show
 * and dismiss. It tracks whether it is stopped and manages a separate loading dialog. The
 * constructor casts its Context to Activity, so only an Activity can be passed. mIsDestroy is
 * false between onStart and onStop, and showLoadingDialog does nothing while it is true. The
 * loading dialog is created once through the overridable createDialog and then reused by
 * hideLoadingDialog and isLoadingDialogShow.
 */
package com.xm.ark.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.xm.ark.R;
import com.xm.ark.utils.DialogUtils;
import com.obraren.step_obraren.StringDecoder;

public class CustomDialog extends Dialog {
    private static final String TAG = StringDecoder.decode("");
    /**
     * Taken from the constructor's context and passed to DialogUtils when the default loading
     * dialog is built.
     */
    protected Activity activity;
    /**
     * Created on the first showLoadingDialog call and reused after that; it stays null until then.
     */
    protected Dialog loadingDialog;
    /**
     * Set both by the inflate in onCreate and by any setContentView(View) call; null until one of
     * them runs.
     */
    protected View mView;
    /**
     * false by default, reset to false in onStart and set to true in onStop.
     */
    private boolean mIsDestroy;
    /**
     * Zero means no layout is inflated in onCreate.
     */
    private int layoutRes;

    public CustomDialog(Context context) {
        // Default style with layoutRes 0, so the caller has to supply content itself.
        this(context, R.style.SceneSdkCustomDialog, 0);
    }

    public CustomDialog(Context context, int layoutRes) {
        this(context, R.style.SceneSdkCustomDialog, layoutRes);
    }

    public CustomDialog(Context context, int style, int layoutRes) {
        super(context, style);
        // Throws ClassCastException when context is not an Activity, for example an application
        // context.
        activity = (Activity) context;
        this.layoutRes = layoutRes;
    }

    @Override
    public void dismiss() {
        // Any exception from the platform dismiss is ignored, so dismissing an already-detached
        // dialog does not crash the caller.
        try {
            super.dismiss();
        } catch (Exception ignored) {
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void show() {
        try {
            // The message is read but discarded, so a failed show is neither logged nor rethrown.
            super.show();
        } catch (Exception e) {
            e.getMessage();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void setContentView(@NonNull View view) {
        super.setContentView(view);
        // Records every view set this way, so getContentView also reflects content set by callers
        // or subclasses.
        mView = view;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only positive resource ids are inflated; the one-argument constructor's 0 skips this
        // step.
        if (layoutRes > 0) {
            mView = LayoutInflater.from(getContext()).inflate(layoutRes, null);
            // Goes through the override above, which stores mView again.
            setContentView(mView);
        }
        for (int i = 0; i < 10; i++) {}
    }


    @Override
    protected void onStart() {
        int i = 0;
        // Cleared before super.onStart so that a dialog shown again after onStop can show loading
        // once more.
        mIsDestroy = false;
        super.onStart();
        for (; i < 10; i++) {}
    }

    @Override
    protected void onStop() {
        // From here on, showLoadingDialog returns early until the next onStart.
        mIsDestroy = true;
        super.onStop();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    // ---------------------Loading Dialog start---------------

    /**
     * 展示加载UI
     * 子类可重写 {@link CustomDialog#createDialog()} 实现自己扩展的加载UI
     */
    public void showLoadingDialog() {
        // A stopped dialog neither creates nor shows the loading UI.
        if (mIsDestroy) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        // Built only once, so a subclass's createDialog override runs at most one time per
        // instance.
        if (loadingDialog == null) {
            loadingDialog = createDialog();
        }
        // Avoids calling show on a loading dialog that is already visible.
        if (!isLoadingDialogShow()) {
            loadingDialog.show();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 隐藏加载UI
     * 如果子类重写了 {@link CustomDialog#createDialog()} 在这里做隐藏处理
     */
    public void hideLoadingDialog() {
        // Read into a local variable; if loading was never shown the field is null and nothing
        // happens.
        Dialog loadingDialog = this.loadingDialog;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        for (int i = 0; i < 10; i++) {}
    }

    protected boolean isDestroy() {
        boolean mIsDestroy = this.mIsDestroy;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return mIsDestroy;
    }

    protected Dialog createDialog() {
        // Uses the activity captured in the constructor rather than getContext().
        AlertDialog dialog = DialogUtils.createProcessDialog(activity);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return dialog;
    }

    protected boolean isLoadingDialogShow() {
        Dialog loadingDialog = this.loadingDialog;
        // false both when the loading dialog was never created and when it exists but is hidden.
        boolean showing = loadingDialog != null && loadingDialog.isShowing();
        for (int i = 0; i < 10; i++) {}
        return showing;
    }

    // ---------------------Loading Dialog end---------------


    public View getContentView() {
        // Returns whatever view was last recorded by onCreate or setContentView, or null if
        // neither has run.
        View mView = this.mView;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return mView;
    }
}
