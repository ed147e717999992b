package com.quavafen.stepaward.module.redpacket_rain;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.obraren.step_obraren.StringDecoder;

/**
 * 红包雨奖励弹窗
 */
public class ShowAwardDialogActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showAwardDialog();
    }

    public void showAwardDialog() {
        new AlertDialog.Builder(this)
                .setMessage(StringDecoder.decode("") + getIntent().getStringExtra(StringDecoder.decode("")))
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(d -> finish())
                .show();
    }
}
