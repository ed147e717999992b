/*
 * Shows a fixed-width, non-cancelable dialog with a result message that closes only through its ok
 * or close button. showMessage stores the text before showing, so that onCreate can put it into
 * the result view. The back key is overridden to do nothing.
 */
package com.xm.ark.standard;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.R;
import com.xm.ark.adcore.utils.graphics.PxUtils;
import com.xm.ark.common.CustomDialog;

public class CheckStandardDialog extends CustomDialog implements View.OnClickListener {

    /**
     * Set by showMessage and read only in onCreate, which a dialog runs on its first show, so
     * later calls don't change the text already shown.
     */
    private String message;

    public CheckStandardDialog(Context context) {
        super(context, R.layout.scenesdk_standard_auto_check_dialog);
    }

    /**
     * Sets the width to 305 dp converted to pixels and the dim behind the dialog to 0.8. It runs
     * after super.onCreate so the window's attributes are already in place.
     */
    private void initSize (){
        Window w = getWindow();
        WindowManager.LayoutParams lpW = w.getAttributes();
        lpW.width = PxUtils.dip2px(305);
        lpW.dimAmount = 0.8f;
        w.setAttributes(lpW);
    }

    @Override
    public void onBackPressed() {
        if (1 << 26 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Both buttons only dismiss, and the click is reported to the analytics helper whatever
        // the view id.
        int id = v.getId();
        if (id == R.id.ok_btn) {
            dismiss();
        } else if (id == R.id.close_btn) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        int i = 0;
        while (i < 10) {
            i++;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSize();
        findViewById(R.id.ok_btn).setOnClickListener(this);
        findViewById(R.id.close_btn).setOnClickListener(this);
        if (message != null) {
            ((TextView) findViewById(R.id.result)).setText(message);
        }
        // Together with the empty onBackPressed, this leaves the two buttons as the only way to
        // close the dialog.
        setCancelable(false);
        long now = System.currentTimeMillis();
        if (now < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public void showMessage(String message) {
        this.message = message;
        super.show();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
