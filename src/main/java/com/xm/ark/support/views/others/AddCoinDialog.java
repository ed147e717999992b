package com.xm.ark.support.views.others;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

/**
 * 加币弹窗：显示获得的金币数，点击关闭
 */
public class AddCoinDialog extends Dialog {

    private final JSONObject args;

    private AddCoinDialog(Context context, JSONObject args) {
        super(context);
        this.args = args;
    }

    public static void open(Context context, JSONObject args) {
        new AddCoinDialog(context, args).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView coinView = new TextView(getContext());
        coinView.setGravity(Gravity.CENTER);
        coinView.setText(args == null ? "" : args.optString(StringDecoder.decode("")));
        root.addView(coinView);
        root.setOnClickListener(v -> dismiss());
        setContentView(root);
    }
}
