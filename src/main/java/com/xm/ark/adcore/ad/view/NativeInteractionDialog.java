package com.xm.ark.adcore.ad.view;

import android.app.Activity;
import android.app.Dialog;

/**
 * 自渲染插屏的弹窗
 */
public class NativeInteractionDialog extends Dialog {

    public NativeInteractionDialog(Activity activity) {
        super(activity);
        setCancelable(false);
    }
}
