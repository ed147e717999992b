package com.obraren.tool.forceupgrade.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.obraren.tool.forceupgrade.R;
import com.obraren.tool.forceupgrade.bean.UpgradeBean;

/**
 * 升级提示框；强制升级时不能关闭或忽略
 */
public class CheckUpgradeDialog extends Dialog {

    public interface OnActionListener {
        void onClose();

        void onIgnore();

        void onConfirm();
    }

    private final UpgradeBean upgradeBean;
    private OnActionListener listener;

    public CheckUpgradeDialog(Activity activity, UpgradeBean upgradeBean) {
        super(activity);
        this.upgradeBean = upgradeBean;
    }

    public void setListener(OnActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_check_upgrade);
        boolean force = upgradeBean.getIsNeedForceUpdate();
        setCancelable(!force);
        View close = findViewById(R.id.upgrade_close);
        View ignore = findViewById(R.id.upgrade_ignore);
        close.setVisibility(force ? View.GONE : View.VISIBLE);
        ignore.setVisibility(force ? View.GONE : View.VISIBLE);
        close.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onClose();
            }
        });
        ignore.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onIgnore();
            }
        });
        findViewById(R.id.upgrade_confirm).setOnClickListener(v -> {
            if (!force) {
                dismiss();
            }
            if (listener != null) {
                listener.onConfirm();
            }
        });
    }
}
