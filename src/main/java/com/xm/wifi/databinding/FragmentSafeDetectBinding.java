package com.xm.wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.xm.wifi.R;

public final class FragmentSafeDetectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;
  @NonNull
  public final View resultPlaceholder;
  @NonNull
  public final LinearLayout resultContent;
  @NonNull
  public final ImageView rotateIconClockwise;
  @NonNull
  public final ImageView rotateIconCounterClockwise;
  @NonNull
  public final FrameLayout scanIconLayout;
  @NonNull
  public final RecyclerView detectList;
  @NonNull
  public final FrameLayout adContainer;
  @NonNull
  public final TextView tvDetectStatus;
  @NonNull
  public final LinearLayout resultPanel;
  @NonNull
  public final LinearLayout detectingPanel;
  @NonNull
  public final View loggedInView;

  private FragmentSafeDetectBinding(@NonNull FrameLayout rootView, @NonNull View resultPlaceholder, @NonNull LinearLayout resultContent, @NonNull ImageView rotateIconClockwise, @NonNull ImageView rotateIconCounterClockwise, @NonNull FrameLayout scanIconLayout, @NonNull RecyclerView detectList, @NonNull FrameLayout adContainer, @NonNull TextView tvDetectStatus, @NonNull LinearLayout resultPanel, @NonNull LinearLayout detectingPanel, @NonNull View loggedInView) {
    this.rootView = rootView;
    this.resultPlaceholder = resultPlaceholder;
    this.resultContent = resultContent;
    this.rotateIconClockwise = rotateIconClockwise;
    this.rotateIconCounterClockwise = rotateIconCounterClockwise;
    this.scanIconLayout = scanIconLayout;
    this.detectList = detectList;
    this.adContainer = adContainer;
    this.tvDetectStatus = tvDetectStatus;
    this.resultPanel = resultPanel;
    this.detectingPanel = detectingPanel;
    this.loggedInView = loggedInView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSafeDetectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSafeDetectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_safe_detect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSafeDetectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.result_placeholder;
      View resultPlaceholder = rootView.findViewById(id);
      if (resultPlaceholder == null) {
        break missingId;
      }

      id = R.id.result_content;
      LinearLayout resultContent = rootView.findViewById(id);
      if (resultContent == null) {
        break missingId;
      }

      id = R.id.rotate_icon_clockwise;
      ImageView rotateIconClockwise = rootView.findViewById(id);
      if (rotateIconClockwise == null) {
        break missingId;
      }

      id = R.id.rotate_icon_counter_clockwise;
      ImageView rotateIconCounterClockwise = rootView.findViewById(id);
      if (rotateIconCounterClockwise == null) {
        break missingId;
      }

      id = R.id.scan_icon_layout;
      FrameLayout scanIconLayout = rootView.findViewById(id);
      if (scanIconLayout == null) {
        break missingId;
      }

      id = R.id.detect_list;
      RecyclerView detectList = rootView.findViewById(id);
      if (detectList == null) {
        break missingId;
      }

      id = R.id.ad_container;
      FrameLayout adContainer = rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.tv_detect_status;
      TextView tvDetectStatus = rootView.findViewById(id);
      if (tvDetectStatus == null) {
        break missingId;
      }

      id = R.id.result_panel;
      LinearLayout resultPanel = rootView.findViewById(id);
      if (resultPanel == null) {
        break missingId;
      }

      id = R.id.detecting_panel;
      LinearLayout detectingPanel = rootView.findViewById(id);
      if (detectingPanel == null) {
        break missingId;
      }

      id = R.id.logged_in_view;
      View loggedInView = rootView.findViewById(id);
      if (loggedInView == null) {
        break missingId;
      }

      return new FragmentSafeDetectBinding((FrameLayout) rootView, resultPlaceholder, resultContent, rotateIconClockwise, rotateIconCounterClockwise, scanIconLayout, detectList, adContainer, tvDetectStatus, resultPanel, detectingPanel, loggedInView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
