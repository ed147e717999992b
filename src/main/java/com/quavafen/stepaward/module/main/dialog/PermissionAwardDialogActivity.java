package com.quavafen.stepaward.module.main.dialog;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.obraren.step_obraren.StringDecoder;

/**
 * 开启权限奖励弹窗
 */
public class PermissionAwardDialogActivity extends AppCompatActivity {

    private AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialog = new AlertDialog.Builder(this)
                .setMessage(StringDecoder.decode(""))
                .setPositiveButton(android.R.string.ok, (d, which) -> dismissDialog())
                .setOnCancelListener(d -> dismissDialog())
                .show();
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        finish();
    }
}
