/*
 * Holds typed references to the views of the dialog_new_red_packet layout so callers avoid
 * repeated lookups. inflate builds the layout and passes its root to bind. bind finds each child
 * by id, checks every one for null and hands them all to the private constructor. A missing child
 * ends the lookup with a NullPointerException naming that id. Every field is final and set once in
 * the constructor, and getRoot returns the layout's top ConstraintLayout.
 */
package com.quavafen.stepaward.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.quavafen.stepaward.R;
import com.xm.ark.support.views.ticker.TickerView;
import com.obraren.step_obraren.StringDecoder;

public final class DialogNewRedPacketBinding implements ViewBinding {
  /**
   * This is the top view of the layout. It is kept private and exposed only through getRoot,
   * unlike the public child fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView wechatIcon;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final TextView wechatTitle;

  @NonNull
  public final ImageView movieIcon;

  @NonNull
  public final LinearLayout clickLayout;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final ConstraintLayout resultLayout;

  /**
   * It is typed as plain View, so bind accepts a view of any class with this id.
   */
  @NonNull
  public final View amountBaseView;

  @NonNull
  public final TickerView amountTicker;

  @NonNull
  public final TextView amountNumFlag;

  @NonNull
  public final TextView amountTitle;

  @NonNull
  public final TextView amountType;

  @NonNull
  public final TextView clickText;

  @NonNull
  public final TextView detailTitle;

  @NonNull
  public final TextView detailType;

  @NonNull
  public final TextView newPeopleTitle;

  @NonNull
  public final TextView countDownText;

  /**
   * Only bind calls this private constructor, after checking that each argument is non-null.
   * Arguments are stored as given, one per field in the same order.
   */
  private DialogNewRedPacketBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeButton,
      @NonNull ImageView wechatIcon, @NonNull ConstraintLayout contentLayout,
      @NonNull FrameLayout adContainer, @NonNull TextView wechatTitle, @NonNull ImageView movieIcon,
      @NonNull LinearLayout clickLayout, @NonNull LottieAnimationView lottieView,
      @NonNull ConstraintLayout resultLayout, @NonNull View amountBaseView,
      @NonNull TickerView amountTicker, @NonNull TextView amountNumFlag,
      @NonNull TextView amountTitle, @NonNull TextView amountType, @NonNull TextView clickText,
      @NonNull TextView detailTitle, @NonNull TextView detailType,
      @NonNull TextView newPeopleTitle, @NonNull TextView countDownText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.wechatIcon = wechatIcon;
    this.contentLayout = contentLayout;
    this.adContainer = adContainer;
    this.wechatTitle = wechatTitle;
    this.movieIcon = movieIcon;
    this.clickLayout = clickLayout;
    this.lottieView = lottieView;
    this.resultLayout = resultLayout;
    this.amountBaseView = amountBaseView;
    this.amountTicker = amountTicker;
    this.amountNumFlag = amountNumFlag;
    this.amountTitle = amountTitle;
    this.amountType = amountType;
    this.clickText = clickText;
    this.detailTitle = detailTitle;
    this.detailType = detailType;
    this.newPeopleTitle = newPeopleTitle;
    this.countDownText = countDownText;
  }

  /**
   * Returns the view that bind received as rootView, which is how this class fulfils the
   * ViewBinding contract.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no parent LayoutParams and is not attached
   * anywhere.
   */
  @NonNull
  public static DialogNewRedPacketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it without a
   * check.
   */
  @NonNull
  public static DialogNewRedPacketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because passing true would make inflate return the parent
    // instead of the layout root. So the root is added by hand and then bound, while the parent
    // still supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.dialog_new_red_packet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's root, a ConstraintLayout. Every lookup uses findViewById on it,
   * so a view with a matching id anywhere in its tree is accepted.
   */
  @NonNull
  public static DialogNewRedPacketBinding bind(@NonNull View rootView) {
    // Each child is looked up in turn; the first missing one ends in an exception naming its id.
    int id;
    // The labeled block lets a failed lookup jump past the constructor call while id still holds
    // the failing id. The code after the block is reached only through a break.
    missingId: {
      id = R.id.new_people_iv_close;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.new_people_iv_wechat;
      ImageView wechatIcon = rootView.findViewById(id);
      if (wechatIcon == null) {
        break missingId;
      }

      id = R.id.new_people_layout_layout_content;
      ConstraintLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.new_people_layout_result_flow_ad;
      FrameLayout adContainer = rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.new_people_tv_wechat_title;
      TextView wechatTitle = rootView.findViewById(id);
      if (wechatTitle == null) {
        break missingId;
      }

      id = R.id.red_packet_iv_movie;
      ImageView movieIcon = rootView.findViewById(id);
      if (movieIcon == null) {
        break missingId;
      }

      id = R.id.red_packet_layout_click;
      LinearLayout clickLayout = rootView.findViewById(id);
      if (clickLayout == null) {
        break missingId;
      }

      id = R.id.red_packet_layout_lottie;
      LottieAnimationView lottieView = rootView.findViewById(id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.red_packet_layout_result;
      ConstraintLayout resultLayout = rootView.findViewById(id);
      if (resultLayout == null) {
        break missingId;
      }

      id = R.id.red_packet_tv_amount_base;
      View amountBaseView = rootView.findViewById(id);
      if (amountBaseView == null) {
        break missingId;
      }

      id = R.id.red_packet_tv_amount_num;
      TickerView amountTicker = rootView.findViewById(id);
      if (amountTicker == null) {
        break missingId;
      }

      id = R.id.red_packet_tv_amount_num_flag;
      TextView amountNumFlag = rootView.findViewById(id);
      if (amountNumFlag == null) {
        break missingId;
      }

      id = R.id.red_packet_tv_amount_title;
      TextView amountTitle = rootView.findViewById(id);
      if (amountTitle == null) {
        break missingId;
      }

      id = R.id.red_packet_tv_amount_type;
      TextView amountType = rootView.findViewById(id);
      if (amountType == null) {
        break missingId;
      }

      id = R.id.red_packet_tv_click;
      TextView clickText = rootView.findViewById(id);
      if (clickText == null) {
        break missingId;
      }

      id = R.id.red_packet_tv_detail_title;
      TextView detailTitle = rootView.findViewById(id);
      if (detailTitle == null) {
        break missingId;
      }

      id = R.id.red_packet_tv_detail_type;
      TextView detailType = rootView.findViewById(id);
      if (detailType == null) {
        break missingId;
      }

      id = R.id.red_packet_tv_new_people_title;
      TextView newPeopleTitle = rootView.findViewById(id);
      if (newPeopleTitle == null) {
        break missingId;
      }

      // This is the last lookup; once it succeeds, all children have been found.
      id = R.id.tv_count_down;
      TextView countDownText = rootView.findViewById(id);
      if (countDownText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, even after every
      // child was found.
      return new DialogNewRedPacketBinding((ConstraintLayout) rootView, closeButton, wechatIcon,
          contentLayout, adContainer, wechatTitle, movieIcon, clickLayout, lottieView, resultLayout,
          amountBaseView, amountTicker, amountNumFlag, amountTitle, amountType, clickText,
          detailTitle, detailType, newPeopleTitle, countDownText);
    }
    // Turns the failing id into its full resource name, in the package:type/entry form, so the
    // error says which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is a decoded prefix followed by that resource name.
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
