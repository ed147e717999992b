package com.xm.ark.support.functions.jindou_pendant.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.xm.ark.support.functions.video_ad_transition.data.VideoAdTransitionBean;

/**
 * 看视频前的过渡弹窗：显示提示语与金币数
 */
public class WatchAdDelegateDialog extends Dialog {

    private final TextView tipsView;

    public WatchAdDelegateDialog(Context context) {
        super(context);
        setCancelable(false);
        tipsView = new TextView(context);
        tipsView.setGravity(Gravity.CENTER);
        setContentView(tipsView);
    }

    public void show(VideoAdTransitionBean bean) {
        if (bean.isShowDialogContent()) {
            tipsView.setText(bean.getTips() + "\n" + bean.getCoin());
        }
        show();
    }
}
