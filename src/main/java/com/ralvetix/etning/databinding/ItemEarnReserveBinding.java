/*
 * Inflates the item_earn_reserve layout and binds its five required children, a BreathAnimButton,
 * an ImageView and three TextViews, under a LinearLayout root. inflate always ends in bind, which
 * checks the ids in a fixed order and throws a NullPointerException naming the first one it cannot
 * find. ItemEarnWalletBinding holds the same ids and view types, but for a different layout.
 */
package com.ralvetix.etning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvetix.etning.ui.main.earn.widget.BreathAnimButton;
import com.sybetro.vbdf.guo.R;

public final class ItemEarnReserveBinding implements ViewBinding {
  /**
   * Private root handed out by getRoot; its type is fixed by the cast at the end of bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BreathAnimButton btnAction;

  @NonNull
  public final TextView rewardDesc;

  @NonNull
  public final ImageView rewardIcon;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  private ItemEarnReserveBinding(@NonNull LinearLayout rootView,
      @NonNull BreathAnimButton btnAction, @NonNull TextView rewardDesc,
      @NonNull ImageView rewardIcon, @NonNull TextView tvDesc, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.rewardDesc = rewardDesc;
    this.rewardIcon = rewardIcon;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEarnReserveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEarnReserveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never allowed to attach; it uses the parent only for layout parameters, and
    // the attaching is done by addView below, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_earn_reserve, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEarnReserveBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // id is reassigned before every lookup, so when a break happens it still holds the id of the
      // view that was not found.
      id = R.id.btn_action;
      BreathAnimButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.reward_desc;
      TextView rewardDesc = ViewBindings.findChildViewById(rootView, id);
      if (rewardDesc == null) {
        break missingId;
      }

      id = R.id.reward_icon;
      ImageView rewardIcon = ViewBindings.findChildViewById(rootView, id);
      if (rewardIcon == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All five lookups succeeded; the cast needs rootView to be a LinearLayout, otherwise a
      // ClassCastException is thrown instead of the NullPointerException below.
      return new ItemEarnReserveBinding((LinearLayout) rootView, btnAction, rewardDesc, rewardIcon,
          tvDesc, tvTitle);
    }
    // For example, a root without reward_icon passes btn_action and reward_desc, breaks at the
    // third check, and the message then names reward_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
