/*
 * Shows a dialog-style activity that guides a new user to a reward. onCreate inflates the layout
 * and reads a ZjtxNewUserDialogBean from the launching Intent. It then fills the title and
 * exchange texts from that bean and wires the close and open buttons. A click on either button
 * sends a statistics map event built from the bean's fields, then finishes the activity with no
 * transition animation. The rewardBean field is shared by parsing, view refresh and reporting, and
 * back presses are consumed so the dialog is left only through its buttons.
 */
package com.xm.ark.support.functions.zjtxNewUserDialog;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.statistics.StatisticsManager;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.zjtxNewUserDialog.data.ZjtxNewUserDialogBean;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;

/**
 * 自己提现 新手指导弹窗
 */
public class ZjtxNewUserDialog extends BaseActivity implements View.OnClickListener {

    private static final String tag = StringDecoder.decode("");
    //参数

    public static final String CONFIG = StringDecoder.decode("");

    /**
     * Intent extra key for a bean passed as a Serializable object; it is read only when the
     * CONFIG_STRING extra is absent.
     */
    public static final String CONFIG_JSON_OBJECT = StringDecoder.decode("");
    /**
     * Intent extra key for a bean passed as a JSON string; it takes priority over
     * CONFIG_JSON_OBJECT.
     */
    public static final String CONFIG_STRING = StringDecoder.decode("");
    //view
    private TextView exchangeView;
    /**
     * Close button; its click reports an event and finishes the activity.
     */
    private ImageView closeButton;
    /**
     * Open button; it is handled like the close button but reports a different label.
     */
    private ImageView openButton;

    //data
    private ZjtxNewUserDialogBean rewardBean;


    /**
     * 解析数据
     */
    private void parseIntentData() {
        // The source is picked in order: a JSON string under CONFIG_STRING wins over a
        // Serializable under CONFIG_JSON_OBJECT. With neither, only a long toast appears and
        // rewardBean stays null, which refreshViews then treats as a reason to close.
        Intent intent = getIntent();
        if (intent.getStringExtra(CONFIG_STRING) != null) {
            // fastjson maps the JSON keys onto the bean's setters, so absent keys keep the bean's
            // field defaults.
            rewardBean = JSON.parseObject(intent.getStringExtra(CONFIG_STRING), ZjtxNewUserDialogBean.class);
        } else if (intent.getSerializableExtra(CONFIG_JSON_OBJECT) != null) {
            // The cast assumes the extra is a ZjtxNewUserDialogBean; any other Serializable type
            // throws ClassCastException here.
            rewardBean = (ZjtxNewUserDialogBean) intent.getSerializableExtra(CONFIG_JSON_OBJECT);
        } else {
            ToastUtils.makeText(this, StringDecoder.decode(""), Toast.LENGTH_LONG).show();
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }


    /**
     * 刷新界面
     */
    private void refreshViews() {
        // With no bean, the activity closes before any view is filled, which keeps the getter
        // calls below from dereferencing null.
        if (rewardBean == null) {
            finish();
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }
        // The title and exchange texts are taken straight from the bean, with no formatting or
        // fallback text.
        TextView titleView = findViewById(R.id.sceneadAdSdk_redpack_title);
        titleView.setText(rewardBean.getRedpackTitle());

        TextView exchangeView = findViewById(R.id.sceneAdSdk_zjtx_new_user_exchange);
        exchangeView.setText(rewardBean.getExchange());

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 激励弹窗上报
     */
    private void reportEvent(String function) {
        // Builds one event map from the clicked-button label plus the bean's reward, coin source
        // and trigger title; rewardBean must be non-null here.
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(""), function);
        // The int reward is sent as its decimal string, so a reward of 50 is stored as "50".
        map.put(StringDecoder.decode(""), String.valueOf(rewardBean.getReward()));
        map.put(StringDecoder.decode(""), rewardBean.getCoinFrom());

        map.put(StringDecoder.decode(""), rewardBean.getFromTitle());
        // The map is sent as a single event through the StatisticsManager instance for this
        // context.
        StatisticsManager.getInstance(this).sendMapEvent(StringDecoder.decode(""), map);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }


    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations after super.finish() removes the exit transition, so the
        // dialog disappears at once; the call must follow finish to affect this close.
        overridePendingTransition(0, 0);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        // The view id only chooses which label is reported; every click, on these buttons or any
        // other view, ends in finish().
        if (v.getId() == R.id.sceneAdSdk_zjtx_new_user_close) {
            reportEvent(StringDecoder.decode(""));
        } else if (v.getId() == R.id.sceneAdSdk_zjtx_new_user_open) {
            reportEvent(StringDecoder.decode(""));
        }
        finish();
        // Records the click with Sensors auto-tracking, matching the @SensorsDataInstrumented
        // annotation on this method.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        for (int i =0; i< 10; i++){
        //nothing
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById lookups below can find the buttons.
        setContentView(R.layout.sceneadsdk_zjtx_new_user_dialog);
        closeButton = findViewById(R.id.sceneAdSdk_zjtx_new_user_close);
        exchangeView = findViewById(R.id.sceneAdSdk_zjtx_new_user_exchange);
        openButton = findViewById(R.id.sceneAdSdk_zjtx_new_user_open);
        // Parsing must come before refreshViews, because refreshViews reads rewardBean.
        parseIntentData();
        refreshViews();
        // Listeners are attached even when refreshViews has already called finish.
        closeButton.setOnClickListener(this);
        openButton.setOnClickListener(this);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // KEYCODE_BACK returns true, so the back press is consumed and does not dismiss the
        // dialog; other keys get the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                //nothing to do. just for back
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return true;
            default:
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return super.onKeyDown(keyCode, event);
        }
    }

}
