/*
 * Shows one debug model's items as a column of item views. start() puts the model's showTitle and
 * tag into the intent, and onCreate reads them back, sets the title and wires the close button. It
 * then looks the model up by tag in DebugModelManager and adds one view per item. If no model is
 * registered under that tag, or the model has no items, only the title and close button appear.
 */
package com.xm.ark.debugtools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.debugtools.model.DebugModel;
import com.xm.ark.debugtools.model.subitem.DebugModelItem;
import com.xm.ark.debugtools.model.subitem.DebugModelItemButtonFac;
import com.xm.ark.debugtools.model.subitem.DebugModelItemChangeFac;
import com.xm.ark.debugtools.model.subitem.DebugModelItemCopyFac;
import com.xm.ark.debugtools.model.subitem.DebugModelItemEditFac;
import com.xm.ark.debugtools.model.subitem.DebugModelItemSwitchFac;
import com.xm.ark.debugtools.view.ButtonItemView;
import com.xm.ark.debugtools.view.ChangeItemView;
import com.xm.ark.debugtools.view.CopyItemView;
import com.xm.ark.debugtools.view.EditItemView;
import com.xm.ark.debugtools.view.SwitchItemView;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

public class DebugToolSecondPageActivity extends AppCompatActivity {

    private TextView titleView;

    private ImageView closeButton;

    private LinearLayout itemContainer;

    /**
     * Tag read from the intent; it is 0 when the extra is absent.
     */
    private long modelId;

    private String title;

    private DebugModel model;

    /**
     * These extra keys must match the ones onCreate reads, and the tag resolves only if the model
     * was also passed to DebugModelManager.register.
     */
    public static void start(Context context, DebugModel model) {
        Intent intent = new Intent(context, DebugToolSecondPageActivity.class);
        intent.putExtra(StringDecoder.decode(""), model.showTitle);
        intent.putExtra(StringDecoder.decode(""), model.getDebugModelTag());
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_tool_second_page);
        // Extras are read before initData because it needs the title, and initView runs before
        // initData and setListeners because both use its views.
        modelId = getIntent().getLongExtra(StringDecoder.decode(""), 0);
        title = getIntent().getStringExtra(StringDecoder.decode(""));
        initView();
        initData();
        setListeners();
        // getModel returns null for an unregistered tag, which leaves the item container empty.
        model = DebugModelManager.getInstance(this).getModel(modelId);
        if (model != null) {
            List<DebugModelItem> items = model.getDebugModelItems();
            if (items != null && items.size() > 0) {
                addItemViews(items);
            }

        }
        if (64*1024*1024 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    private void initView() {
        titleView = findViewById(R.id.tv_page_title);
        closeButton = findViewById(R.id.iv_exit);
        itemContainer = findViewById(R.id.ll_item_container);
    }

    private void initData() {
        // Falls back to a decoded default title when the passed title is null or empty.
        if (TextUtils.isEmpty(title)) {
            titleView.setText(StringDecoder.decode(""));
        } else {
            titleView.setText(title);
        }
    }

    private void setListeners() {
        closeButton.setOnClickListener(v -> onCloseClicked(v));
    }

    /**
     * Finishes the page, then reports the click to the Sensors Data auto-track helper.
     */
    @SensorsDataInstrumented
    private void onCloseClicked(View view) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }

    /**
     * Chooses a view class from each item's type and casts the item to the matching subclass, so
     * an item whose getItemType disagrees with its class throws ClassCastException. Views are
     * added in list order, and types without a case are skipped.
     */
    private void addItemViews(List<DebugModelItem> items) {
        for (DebugModelItem item : items) {
            switch (item.getItemType()) {
                case COPY:
                    CopyItemView copyItemView = new CopyItemView(this);
                    copyItemView.bindItem((DebugModelItemCopyFac.DebugModelItemCopy) item);
                    itemContainer.addView(copyItemView);
                    break;
                case EDIT:
                    EditItemView editItemView = new EditItemView(this);
                    editItemView.bindItem((DebugModelItemEditFac.DebugModelItemEdit) item);
                    itemContainer.addView(editItemView);
                    break;
                case SWITCH:
                    SwitchItemView switchItemView = new SwitchItemView(this);
                    switchItemView.bindItem((DebugModelItemSwitchFac.DebugModelItemSwitch) item);
                    itemContainer.addView(switchItemView);
                    break;
                case CHANGE:
                    ChangeItemView changeItemView = new ChangeItemView(this);
                    changeItemView.bindItem((DebugModelItemChangeFac.DebugModelItemChange) item);
                    itemContainer.addView(changeItemView);
                    break;
                case BUTTON:
                    ButtonItemView buttonItemView = new ButtonItemView(this);
                    buttonItemView.bindItem((DebugModelItemButtonFac.DebugModelItemButton) item);
                    itemContainer.addView(buttonItemView);
                    break;
                default:
                    break;
            }
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
