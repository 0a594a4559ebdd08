/*
 * Inflates the item_earn_wallet layout and binds the same five ids and view types as
 * ItemEarnReserveBinding: a BreathAnimButton, an ImageView and three TextViews under a
 * LinearLayout root. inflate always ends in bind. bind checks each id in a fixed order and throws
 * a NullPointerException naming the first one that is absent.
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

public final class ItemEarnWalletBinding implements ViewBinding {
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

  private ItemEarnWalletBinding(@NonNull LinearLayout rootView,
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
  public static ItemEarnWalletBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and attaching off; the caller adds
    // getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEarnWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below rather than by the inflater, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_earn_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEarnWalletBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // btn_action is checked first; each assignment to id comes before its lookup, so a break
      // reports the view that was actually absent.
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

      // The cast needs rootView to be a LinearLayout; a different root type throws
      // ClassCastException here rather than the missing-view message.
      return new ItemEarnWalletBinding((LinearLayout) rootView, btnAction, rewardDesc, rewardIcon,
          tvDesc, tvTitle);
    }
    // For example, if tv_desc is absent, the first three lookups succeed, the fourth breaks, and
    // the message names tv_desc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
