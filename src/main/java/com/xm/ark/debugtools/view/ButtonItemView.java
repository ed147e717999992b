package com.xm.ark.debugtools.view;

import android.content.Context;
import android.widget.Button;

import com.xm.ark.debugtools.model.subitem.DebugModelItemButtonFac;

/**
 * 按钮调试项
 */
public class ButtonItemView extends BaseItemView {

    private final Button button;

    public ButtonItemView(Context context) {
        super(context);
        button = new Button(context);
        addView(button);
    }

    public void bindItem(DebugModelItemButtonFac.DebugModelItemButton item) {
        DebugModelItemButtonFac.DebugModelItemButton.ISettingButton setting = item.getSetting();
        button.setText(setting.showTitle());
        button.setOnClickListener(v -> setting.onClick(getContext()));
    }
}
