/*
 * Holds typed references to the home layout: ivBg, the llEmpty and tvEmpty pair, the day and month
 * tab containers with their labels and line views, the rlvContent list, tvDate and
 * tvRequestPermission. inflate creates the tree without attaching it through the inflater and then
 * delegates to bind. bind resolves all twelve child IDs in a fixed order before it constructs the
 * binding. Any child that cannot be found raises an exception naming its resource, so a binding
 * only exists when the layout has every expected view.
 */
package com.xm.trafficlinggan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.xm.trafficlinggan.R;

/**
 * Every public field is final and set once by the private constructor, so only bind can create an
 * instance and the references never change afterwards.
 */
public final class LingganFragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llTabDay;

  @NonNull
  public final LinearLayout llTabMonth;

  @NonNull
  public final RecyclerView rlvContent;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvRequestPermission;

  @NonNull
  public final TextView tvTabDay;

  @NonNull
  public final TextView tvTabMonth;

  /**
   * Declared as a plain View, so a view of any type carrying this ID satisfies the lookup.
   */
  @NonNull
  public final View viewTabDayLine;

  @NonNull
  public final View viewTabMonthLine;

  private LingganFragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBg,
      @NonNull LinearLayout llEmpty, @NonNull LinearLayout llTabDay,
      @NonNull LinearLayout llTabMonth, @NonNull RecyclerView rlvContent,
      @NonNull TextView tvDate, @NonNull TextView tvEmpty, @NonNull TextView tvRequestPermission,
      @NonNull TextView tvTabDay, @NonNull TextView tvTabMonth, @NonNull View viewTabDayLine,
      @NonNull View viewTabMonthLine) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.llEmpty = llEmpty;
    this.llTabDay = llTabDay;
    this.llTabMonth = llTabMonth;
    this.rlvContent = rlvContent;
    this.tvDate = tvDate;
    this.tvEmpty = tvEmpty;
    this.tvRequestPermission = tvRequestPermission;
    this.tvTabDay = tvTabDay;
    this.tvTabMonth = tvTabMonth;
    this.viewTabDayLine = viewTabDayLine;
    this.viewTabMonthLine = viewTabMonthLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LingganFragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LingganFragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at this call; when attachToParent is true the root is added through
    // addView afterwards, so the returned binding's root is the inflated layout root rather than
    // the parent.
    View root = inflater.inflate(R.layout.linggan_fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LingganFragmentHomeBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so its last assigned value survives the break and
    // reaches the error message.
    int id;
    // Lookups run in a fixed order and stop at the first absence; if both tab line views were
    // missing, only view_tab_day_line would be named in the exception.
    missingId: {
      id = R.id.iv_bg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = rootView.findViewById(id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.ll_tab_day;
      LinearLayout llTabDay = rootView.findViewById(id);
      if (llTabDay == null) {
        break missingId;
      }

      id = R.id.ll_tab_month;
      LinearLayout llTabMonth = rootView.findViewById(id);
      if (llTabMonth == null) {
        break missingId;
      }

      id = R.id.rlv_content;
      // findViewById searches the whole subtree below rootView, so these views need not be direct
      // children of the root.
      RecyclerView rlvContent = rootView.findViewById(id);
      if (rlvContent == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_request_permission;
      TextView tvRequestPermission = rootView.findViewById(id);
      if (tvRequestPermission == null) {
        break missingId;
      }

      id = R.id.tv_tab_day;
      TextView tvTabDay = rootView.findViewById(id);
      if (tvTabDay == null) {
        break missingId;
      }

      id = R.id.tv_tab_month;
      TextView tvTabMonth = rootView.findViewById(id);
      if (tvTabMonth == null) {
        break missingId;
      }

      id = R.id.view_tab_day_line;
      View viewTabDayLine = rootView.findViewById(id);
      if (viewTabDayLine == null) {
        break missingId;
      }

      id = R.id.view_tab_month_line;
      View viewTabMonthLine = rootView.findViewById(id);
      if (viewTabMonthLine == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast needs the root to be a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new LingganFragmentHomeBinding((ConstraintLayout) rootView, ivBg, llEmpty, llTabDay,
          llTabMonth, rlvContent, tvDate, tvEmpty, tvRequestPermission, tvTabDay, tvTabMonth,
          viewTabDayLine, viewTabMonthLine);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException here signals a layout that lacks a required view, not a null
    // argument.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
