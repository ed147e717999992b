/*
 * Shows the widget guide dialog with an optional image, title, description, button text and
 * checkbox text. Builder collects these and build turns them into a Serializable DialogBean, which
 * show attaches before display and which onSaveInstanceState and onCreate carry across fragment
 * recreation. The main button reports a statistic, asks AppWidgetUtils to add the widget shortcut
 * and dismisses; the close icon only dismisses. On any dismiss, a ticked checkbox marks the guide
 * done in WidgetSpUtil so WidgetApi stops offering it, and then the caller's listener is notified.
 */
package com.xm.ark.support.functions.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.statistics.StatisticsManager;
import com.xm.ark.support.R;
import com.obraren.step_obraren.StringDecoder;

import java.io.Serializable;

public class WidgetGuideDialog extends BaseDialog {

    /**
     * Fields left unset stay at 0 or null, which the dialog treats as keeping the layout default.
     */
    public static final class Builder {

        private int imgRes;
        private String title;
        private String desc;
        private String btnText;
        private String checkBoxText;

        public Builder setImgRes(int imgRes) {
            this.imgRes = imgRes;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public Builder setBtnText(String btnText) {
            this.btnText = btnText;
            return this;
        }

        public Builder setCheckBoxText(String checkBoxText) {
            this.checkBoxText = checkBoxText;
            return this;
        }

        public DialogBean build() {
            return new DialogBean(this);
        }
    }

    /**
     * Snapshot of a Builder's values. It is Serializable so it can go into the saved-state Bundle.
     */
    public static class DialogBean implements Serializable {

        private int imgRes;
        private String title;
        private String desc;
        private String btnText;
        private String checkBoxText;

        public String getBtnText() {
            return btnText;
        }

        public String getCheckBoxText() {
            return checkBoxText;
        }

        public String getDesc() {
            return desc;
        }

        public int getImgRes() {
            return imgRes;
        }

        public String getTitle() {
            return title;
        }

        /**
         * All-default bean used when show gets a null builder, so every view keeps its layout text
         * and image.
         */
        private DialogBean() {
            imgRes = 0;
            title = null;
            desc = null;
            btnText = null;
            checkBoxText = null;
        }

        private DialogBean(Builder builder) {
            imgRes = builder.imgRes;
            title = builder.title;
            desc = builder.desc;
            btnText = builder.btnText;
            checkBoxText = builder.checkBoxText;
        }
    }

    /**
     * Bundle key under which dialogBean is kept across recreation.
     */
    private static final String KEY_DIALOG_BEAN = "dialogBean";

    /**
     * Set only by show and not written to the saved state.
     */
    private DialogInterface.OnDismissListener dismissListener;
    /**
     * Kept so onDismiss can read whether the box is ticked.
     */
    private CheckBox checkBox;
    private DialogBean dialogBean;

    public static void show(FragmentManager manager, Builder builder, WidgetApi.CheckCallback callback) {
        WidgetGuideDialog dialog = new WidgetGuideDialog();
        // A null builder gets the default bean, so onViewCreated always has a bean to read.
        dialog.dialogBean = builder == null ? new DialogBean() : builder.build();
        dialog.dismissListener = callback;
        // The simple class name is used as the fragment tag.
        dialog.show(manager, WidgetGuideDialog.class.getSimpleName());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the bean comes back from the Bundle written by onSaveInstanceState; on
        // first creation show has already set it.
        if (savedInstanceState != null) {
            dialogBean = (DialogBean) savedInstanceState.getSerializable(KEY_DIALOG_BEAN);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(KEY_DIALOG_BEAN, dialogBean);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
    	setCornerBkgEnable();
        return inflater.inflate(R.layout.dialog_widget_guide, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View contentView = view.findViewById(R.id.content_view);
        // A clickable content view consumes taps on the card instead of passing them to views
        // beneath it.
        contentView.setClickable(true);

        //获取数据
        int imgRes = dialogBean.getImgRes();
        // 0, the default, or a negative id keeps the layout's own image.
        if (imgRes > 0) {
            ImageView ivImg = view.findViewById(R.id.iv_img);
            ivImg.setImageResource(imgRes);
        }

        checkBox = view.findViewById(R.id.checkbox);
        TextView btn = view.findViewById(R.id.tv_btn);

        // Null or empty texts leave whatever the layout defines.
        setTextIfNotEmpty(dialogBean.getTitle(), view.findViewById(R.id.tv_title));
        setTextIfNotEmpty(dialogBean.getDesc(), view.findViewById(R.id.tv_desc));
        setTextIfNotEmpty(dialogBean.getBtnText(), btn);
        setTextIfNotEmpty(dialogBean.getCheckBoxText(), checkBox);

        btn.setOnClickListener(v -> onRootClick(v));
        view.findViewById(R.id.iv_close).setOnClickListener(v -> onCloseClick(v));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        String tag = NewAppWidget.TAG;
        Logger.logInfo(tag, StringDecoder.decode(""));
        // The box is read at dismissal, whichever path dismissed the dialog; once ticked, isDone
        // makes WidgetApi skip the guide on later checks.
        if (checkBox.isChecked()) {
            Logger.logInfo(tag, StringDecoder.decode(""));
            WidgetSpUtil.getInstance(getContext()).markDone();
        }
        // Runs after markDone, so the done flag is already stored when the caller hears of the
        // dismissal.
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    /**
     * TextUtils.isEmpty covers both null and "".
     */
    private void setTextIfNotEmpty(String text, TextView view) {
        if (!TextUtils.isEmpty(text)) {
            view.setText(text);
        }
    }

    @SensorsDataInstrumented
    private void onRootClick(View v) {
        StatisticsManager.getInstance(getContext())
                .reportKeyValue(StringDecoder.decode(""),
                        StringDecoder.decode(""));
        AppWidgetUtils.addAppWidgetShortCuts(v.getContext());
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onCloseClick(View v) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
