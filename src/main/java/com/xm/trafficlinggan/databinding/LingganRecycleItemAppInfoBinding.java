/*
 * Binds one row layout of the app list. The row holds an image, two text labels and a plain view,
 * each under its own typed field. Only the three-argument inflate exists, so callers must always
 * say which parent to inflate against and whether to attach. bind resolves the four children in
 * order and throws on the first one that is missing.
 */
package com.xm.trafficlinggan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xm.trafficlinggan.R;

public final class LingganRecycleItemAppInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAppIcon;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvUsageTraffic;

  @NonNull
  public final View viewLine;

  private LingganRecycleItemAppInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAppIcon, @NonNull TextView tvAppName, @NonNull TextView tvUsageTraffic,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.ivAppIcon = ivAppIcon;
    this.tvAppName = tvAppName;
    this.tvUsageTraffic = tvUsageTraffic;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing the parent with attach false lets the row take layout params from that parent without
   * being added to it. A row is added only when attachToParent is true.
   */
  @NonNull
  public static LingganRecycleItemAppInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.linggan_recycle_item_app_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LingganRecycleItemAppInfoBinding bind(@NonNull View rootView) {
    int id;
    // On a missing view, id still holds that view's ID when control leaves the block, e.g. a
    // missing tv_usage_traffic yields an exception naming that resource.
    missingId: {
      id = R.id.iv_app_icon;
      ImageView ivAppIcon = rootView.findViewById(id);
      if (ivAppIcon == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      TextView tvAppName = rootView.findViewById(id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tv_usage_traffic;
      TextView tvUsageTraffic = rootView.findViewById(id);
      if (tvUsageTraffic == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new LingganRecycleItemAppInfoBinding((ConstraintLayout) rootView, ivAppIcon,
          tvAppName, tvUsageTraffic, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
