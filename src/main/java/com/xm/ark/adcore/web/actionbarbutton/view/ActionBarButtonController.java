package com.xm.ark.adcore.web.actionbarbutton.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.utils.graphics.PxUtils;
import com.xm.ark.adcore.web.actionbarbutton.data.ActionBarButtonList;

import java.util.ArrayList;
import java.util.List;

/**
 * 把 H5 下发的按钮放到标题栏右侧
 */
public class ActionBarButtonController {

    private final Context context;
    private final List<View> buttonViews = new ArrayList<>();
    private ViewGroup container;

    public ActionBarButtonController(Context context) {
        this.context = context;
    }

    public void setButtons(ActionBarButtonList buttonList, ViewGroup container, WebView webView) {
        release();
        this.container = container;
        if (buttonList == null || buttonList.getButtons() == null || container == null) {
            return;
        }
        for (final ActionBarButtonList.ActionBarButton button : buttonList.getButtons()) {
            View view;
            if (!TextUtils.isEmpty(button.getIcon())) {
                ImageView imageView = new ImageView(context);
                ImageLoader.getInstance().displayImage(button.getIcon(), imageView);
                view = imageView;
            } else {
                TextView textView = new TextView(context);
                textView.setText(button.getText());
                view = textView;
            }
            view.setOnClickListener(v -> {
                if (!TextUtils.isEmpty(button.getLaunch())) {
                    AdCoreManager.openUrl(v.getContext(), button.getLaunch());
                }
            });
            container.addView(view, PxUtils.dip2px(35), PxUtils.dip2px(35));
            buttonViews.add(view);
        }
    }

    public void release() {
        if (container != null) {
            for (View view : buttonViews) {
                container.removeView(view);
            }
        }
        buttonViews.clear();
        container = null;
    }
}
