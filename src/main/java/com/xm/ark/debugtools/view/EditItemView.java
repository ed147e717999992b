package com.xm.ark.debugtools.view;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Button;
import android.widget.EditText;

import com.xm.ark.debugtools.model.subitem.DebugModelItemEditFac;

/**
 * 可输入修改的调试项：按钮打开输入框，输入交给调试项处理
 */
public class EditItemView extends BaseItemView {

    private final Button button;

    public EditItemView(Context context) {
        super(context);
        button = new Button(context);
        addView(button);
    }

    public void bindItem(DebugModelItemEditFac.DebugModelItemEdit item) {
        DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit setting = item.getSetting();
        titleView.setText(setting.showTitle());
        valueView.setText(setting.defaultValue());
        button.setText(setting.rightButtonShow());
        item.setUpdateListener(() -> post(() -> valueView.setText(setting.defaultValue())));
        button.setOnClickListener(v -> {
            EditText input = new EditText(getContext());
            input.setText(valueView.getText());
            new AlertDialog.Builder(getContext())
                    .setTitle(setting.editDialogTitleShow())
                    .setView(input)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        String value = input.getText().toString();
                        if (setting.onChangeValue(getContext(), value)) {
                            valueView.setText(value);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        });
    }
}
