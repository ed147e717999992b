package com.xm.ark.debugtools.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import com.xm.ark.debugtools.model.subitem.DebugModelItemCopyFac;

/**
 * 可复制的文本调试项：点击复制取值
 */
public class CopyItemView extends BaseItemView {

    public CopyItemView(Context context) {
        super(context);
    }

    public void bindItem(DebugModelItemCopyFac.DebugModelItemCopy item) {
        DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy setting = item.getSetting();
        titleView.setText(setting.showTitle());
        valueView.setText(setting.defaultValue());
        item.setUpdateListener(() -> post(() -> valueView.setText(setting.defaultValue())));
        setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(setting.showTitle(), valueView.getText()));
            Toast.makeText(getContext(), setting.showTitle(), Toast.LENGTH_SHORT).show();
        });
    }
}
