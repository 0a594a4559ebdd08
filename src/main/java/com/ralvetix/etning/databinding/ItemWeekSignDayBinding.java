/*
 * Binds the item_week_sign_day layout: inflate builds the tree and passes its root to bind, which
 * finds two ImageViews, a container LinearLayout and three TextViews by id and keeps them with the
 * root FrameLayout. The lookups stop at the first missing id, so a layout lacking a view yields
 * one exception naming that id and no half-filled binding.
 */
package com.ralvetix.etning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sybetro.vbdf.guo.R;

public final class ItemWeekSignDayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivDone;

  @NonNull
  public final ImageView ivRewardType;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final TextView tvDayTitle;

  @NonNull
  public final TextView tvLabelMax;

  @NonNull
  public final TextView tvReward;

  /**
   * Private so that every instance comes from bind with all six children already found.
   */
  private ItemWeekSignDayBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivDone,
      @NonNull ImageView ivRewardType, @NonNull LinearLayout llContainer,
      @NonNull TextView tvDayTitle, @NonNull TextView tvLabelMax, @NonNull TextView tvReward) {
    this.rootView = rootView;
    this.ivDone = ivDone;
    this.ivRewardType = ivRewardType;
    this.llContainer = llContainer;
    this.tvDayTitle = tvDayTitle;
    this.tvLabelMax = tvLabelMax;
    this.tvReward = tvReward;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWeekSignDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWeekSignDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent only for layout params, then adds by hand so the value returned is the
    // item root, not parent; attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_week_sign_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWeekSignDayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // A break leaves id on the view that failed: if iv_reward_type is absent, ll_container and the
    // three TextViews are never searched and the message names iv_reward_type.
    missingId: {
      id = R.id.iv_done;
      ImageView ivDone = ViewBindings.findChildViewById(rootView, id);
      if (ivDone == null) {
        break missingId;
      }

      id = R.id.iv_reward_type;
      ImageView ivRewardType = ViewBindings.findChildViewById(rootView, id);
      if (ivRewardType == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.tv_day_title;
      TextView tvDayTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDayTitle == null) {
        break missingId;
      }

      id = R.id.tv_label_max;
      TextView tvLabelMax = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelMax == null) {
        break missingId;
      }

      id = R.id.tv_reward;
      TextView tvReward = ViewBindings.findChildViewById(rootView, id);
      if (tvReward == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root is not a FrameLayout.
      return new ItemWeekSignDayBinding((FrameLayout) rootView, ivDone, ivRewardType, llContainer,
          tvDayTitle, tvLabelMax, tvReward);
    }
    // getResourceName gives package:type/entry form, e.g. <package>:id/tv_label_max, and throws
    // Resources.NotFoundException for an id with no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
