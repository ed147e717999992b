package com.xm.ark.debugtools.view;

import android.content.Context;

import com.xm.ark.debugtools.model.subitem.DebugModelItemChangeFac;

/**
 * 点击切换取值的调试项
 */
public class ChangeItemView extends BaseItemView {

    public ChangeItemView(Context context) {
        super(context);
    }

    public void bindItem(DebugModelItemChangeFac.DebugModelItemChange item) {
        DebugModelItemChangeFac.DebugModelItemChange.ISettingChange setting = item.getSetting();
        titleView.setText(setting.showTitle());
        valueView.setText(setting.defaultValue());
        item.setUpdateListener(() -> post(() -> valueView.setText(setting.defaultValue())));
        setOnClickListener(v -> valueView.setText(setting.onChangeValue(getContext())));
    }
}
