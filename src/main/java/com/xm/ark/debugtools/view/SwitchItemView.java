package com.xm.ark.debugtools.view;

import android.content.Context;
import android.widget.Switch;

import com.xm.ark.debugtools.model.subitem.DebugModelItemSwitchFac;

/**
 * 开关调试项
 */
public class SwitchItemView extends BaseItemView {

    private final Switch switchView;

    public SwitchItemView(Context context) {
        super(context);
        switchView = new Switch(context);
        addView(switchView);
    }

    public void bindItem(DebugModelItemSwitchFac.DebugModelItemSwitch item) {
        DebugModelItemSwitchFac.DebugModelItemSwitch.ISettingSwitch setting = item.getSetting();
        titleView.setText(setting.showTitle());
        switchView.setChecked(setting.defaultValue());
        switchView.setEnabled(setting.canClick());
        item.setUpdateListener(() -> post(() -> switchView.setChecked(setting.defaultValue())));
        switchView.setOnCheckedChangeListener((buttonView, isChecked) -> setting.onChangeValue(getContext(), isChecked));
    }
}
