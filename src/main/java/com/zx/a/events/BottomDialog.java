/*
 * Builds a bottom-anchored, non-cancelable dialog entirely in code: a rounded panel with a label
 * that embeds DeviceUtils.getDeviceLabel, a corner text button beside it, and two stacked centered
 * text buttons below. Callers assign the three public listener fields and then show the dialog.
 * onCreate reads those fields once and wires them to the views, so a listener assigned after the
 * dialog is first created is not attached.
 */
package com.zx.a.events;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obraren.step_obraren.StringDecoder;

public class BottomDialog extends Dialog {

    /**
     * Wired in onCreate to the lower centered text view, not the corner one. It must be set before
     * the dialog is created.
     */
    public View.OnClickListener cancelListener;

    /**
     * Wired to the first centered text view below the label block.
     */
    public View.OnClickListener confirmListener;

    /**
     * Wired to the corner text view placed under the label.
     */
    public View.OnClickListener topListener;

    public BottomDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView below, because requesting a window feature after
        // content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        final Context context = getContext();
        Window window = getWindow();
        // Anchors the window to the screen bottom so the panel sits at the lower edge.
        window.setGravity(Gravity.BOTTOM);
        LinearLayout parent = new LinearLayout(context);
        parent.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        parent.setOrientation(LinearLayout.VERTICAL);
        // 30dp of top padding leaves room above the label, inside the rounded top edge.
        parent.setPadding(0, DensityUtils.dpToPx(context, 30), 0, 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor(StringDecoder.decode("")));
        // All four corners get the 8dp radius, including the bottom ones.
        background.setCornerRadius(DensityUtils.dpToPx(context, 8));
        parent.setBackground(background);
        LinearLayout container = new LinearLayout(context);
        LinearLayout.LayoutParams container_params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // The container only wraps its content, so the 16dp side margins and the RIGHT gravity of
        // the corner view act within the width of the label block, not the full dialog.
        container_params.setMargins(DensityUtils.dpToPx(context, 16),
                0, DensityUtils.dpToPx(context, 16), 0);
        container.setLayoutParams(container_params);
        container.setOrientation(LinearLayout.VERTICAL);
        TextView label = new TextView(context);
        label.setLayoutParams(new ViewGroup.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        label.setGravity(Gravity.CENTER_HORIZONTAL);
        label.setTextColor(Color.parseColor(StringDecoder.decode("")));
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // The label text is the device label placed between a prefix and a suffix taken from
        // StringDecoder.
        label.setText(StringDecoder.decode("") + DeviceUtils.getDeviceLabel(context) + StringDecoder.decode(""));
        TextView cancel = new TextView(context);
        LinearLayout.LayoutParams cancel_params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Pushes the corner view to the right edge of the wrapping container, under the label.
        cancel_params.gravity = Gravity.RIGHT;
        cancel.setLayoutParams(cancel_params);
        int cancel_padding = DensityUtils.dpToPx(context, 12);
        cancel.setPadding(cancel_padding, cancel_padding, cancel_padding, cancel_padding);
        cancel.setTextColor(Color.parseColor(StringDecoder.decode("")));
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        cancel.setText(StringDecoder.decode(""));
        container.addView(label);
        container.addView(cancel);
        parent.addView(container);
        TextView start = new TextView(context);
        LinearLayout.LayoutParams start_params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        start.setLayoutParams(start_params);
        // This params object is already attached to the view. Setting gravity afterwards still
        // applies because the view has not been laid out yet.
        start_params.gravity = Gravity.CENTER_HORIZONTAL;
        start.setTextColor(Color.parseColor(StringDecoder.decode("")));
        start.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        int start_padding = DensityUtils.dpToPx(context, 10);
        start.setPadding(start_padding, start_padding, start_padding, start_padding);
        start.setText(StringDecoder.decode(""));
        TextView right = new TextView(context);
        LinearLayout.LayoutParams right_params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        right.setLayoutParams(right_params);
        right_params.gravity = Gravity.CENTER_HORIZONTAL;
        int right_margin = DensityUtils.dpToPx(context, 12);
        // 12dp above and below separates this view from the one above it and from the panel
        // bottom.
        right_params.setMargins(0, right_margin, 0, right_margin);
        right.setTextColor(Color.parseColor(StringDecoder.decode("")));
        right.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        int right_padding = DensityUtils.dpToPx(context, 10);
        right.setPadding(right_padding, right_padding, right_padding, right_padding);
        right.setText(StringDecoder.decode(""));
        parent.addView(start);
        parent.addView(right);
        setContentView(parent);
        // The listener fields are read here, once. A null field leaves that view without a click
        // handler.
        right.setOnClickListener(cancelListener);
        start.setOnClickListener(confirmListener);
        cancel.setOnClickListener(topListener);
        // The back key does not dismiss the dialog, so closing is left to the listeners or to
        // other code calling dismiss.
        setCancelable(false);
    }
}
