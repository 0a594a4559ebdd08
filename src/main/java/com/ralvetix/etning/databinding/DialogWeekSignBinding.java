/*
 * Gives typed, non-null references to the views of the week-sign dialog layout, whose root is a
 * FrameLayout. The inflate methods build the tree from dialog_week_sign and hand its root to bind,
 * which looks up thirteen child views in a fixed order. The private constructor runs only when all
 * thirteen are found; otherwise bind throws, naming the first id that was absent. Callers reach
 * the views only through the returned instance's final fields and getRoot.
 */
package com.ralvetix.etning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvetix.etning.ui.main.earn.widget.BreathAnimLinearLayout;
import com.sybetro.vbdf.guo.R;

public final class DialogWeekSignBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BreathAnimLinearLayout btnClaim;

  @NonNull
  public final Button btnSupplementSign;

  @NonNull
  public final TextView itemRewardNum;

  @NonNull
  public final TextView itemRewardNumTop;

  @NonNull
  public final TextView itemRewardTypeTxt;

  @NonNull
  public final FrameLayout itemTypeCash;

  @NonNull
  public final ImageView itemTypeIcon;

  @NonNull
  public final ImageView ivButtonIc;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ProgressBar progressButtonLoading;

  @NonNull
  public final RecyclerView rvSignDays;

  @NonNull
  public final TextView tvButtonText;

  @NonNull
  public final TextView tvRewardTitle;

  private DialogWeekSignBinding(@NonNull FrameLayout rootView,
      @NonNull BreathAnimLinearLayout btnClaim, @NonNull Button btnSupplementSign,
      @NonNull TextView itemRewardNum, @NonNull TextView itemRewardNumTop,
      @NonNull TextView itemRewardTypeTxt, @NonNull FrameLayout itemTypeCash,
      @NonNull ImageView itemTypeIcon, @NonNull ImageView ivButtonIc, @NonNull ImageView ivClose,
      @NonNull ProgressBar progressButtonLoading, @NonNull RecyclerView rvSignDays,
      @NonNull TextView tvButtonText, @NonNull TextView tvRewardTitle) {
    this.rootView = rootView;
    this.btnClaim = btnClaim;
    this.btnSupplementSign = btnSupplementSign;
    this.itemRewardNum = itemRewardNum;
    this.itemRewardNumTop = itemRewardNumTop;
    this.itemRewardTypeTxt = itemRewardTypeTxt;
    this.itemTypeCash = itemTypeCash;
    this.itemTypeIcon = itemTypeIcon;
    this.ivButtonIc = ivButtonIc;
    this.ivClose = ivClose;
    this.progressButtonLoading = progressButtonLoading;
    this.rvSignDays = rvSignDays;
    this.tvButtonText = tvButtonText;
    this.tvRewardTitle = tvRewardTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWeekSignBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against any container, and the
    // caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWeekSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned root the layout's own root in every case. Attaching is done
    // by addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_week_sign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWeekSignBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // For instance, if item_type_cash is missing, the first five lookups succeed, the break leaves
    // id as R.id.item_type_cash, and the seven ids after it go unchecked.
    missingId: {
      id = R.id.btn_claim;
      // Assigning to BreathAnimLinearLayout casts the found view, so a view of another class at
      // btn_claim throws ClassCastException instead of breaking out.
      BreathAnimLinearLayout btnClaim = ViewBindings.findChildViewById(rootView, id);
      if (btnClaim == null) {
        break missingId;
      }

      id = R.id.btn_supplement_sign;
      // findChildViewById returns null when no descendant of rootView carries the id; rootView
      // itself is not matched.
      Button btnSupplementSign = ViewBindings.findChildViewById(rootView, id);
      if (btnSupplementSign == null) {
        break missingId;
      }

      id = R.id.item_reward_num;
      TextView itemRewardNum = ViewBindings.findChildViewById(rootView, id);
      if (itemRewardNum == null) {
        break missingId;
      }

      id = R.id.item_reward_num_top;
      TextView itemRewardNumTop = ViewBindings.findChildViewById(rootView, id);
      if (itemRewardNumTop == null) {
        break missingId;
      }

      id = R.id.item_reward_type_txt;
      TextView itemRewardTypeTxt = ViewBindings.findChildViewById(rootView, id);
      if (itemRewardTypeTxt == null) {
        break missingId;
      }

      id = R.id.item_type_cash;
      FrameLayout itemTypeCash = ViewBindings.findChildViewById(rootView, id);
      if (itemTypeCash == null) {
        break missingId;
      }

      id = R.id.item_type_icon;
      ImageView itemTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemTypeIcon == null) {
        break missingId;
      }

      id = R.id.iv_button_ic;
      ImageView ivButtonIc = ViewBindings.findChildViewById(rootView, id);
      if (ivButtonIc == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.progress_button_loading;
      ProgressBar progressButtonLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressButtonLoading == null) {
        break missingId;
      }

      id = R.id.rv_sign_days;
      RecyclerView rvSignDays = ViewBindings.findChildViewById(rootView, id);
      if (rvSignDays == null) {
        break missingId;
      }

      id = R.id.tv_button_text;
      TextView tvButtonText = ViewBindings.findChildViewById(rootView, id);
      if (tvButtonText == null) {
        break missingId;
      }

      id = R.id.tv_reward_title;
      TextView tvRewardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardTitle == null) {
        break missingId;
      }

      // Casts the root to FrameLayout; a root of any other type throws ClassCastException here.
      return new DialogWeekSignBinding((FrameLayout) rootView, btnClaim, btnSupplementSign,
          itemRewardNum, itemRewardNumTop, itemRewardTypeTxt, itemTypeCash, itemTypeIcon,
          ivButtonIc, ivClose, progressButtonLoading, rvSignDays, tvButtonText, tvRewardTitle);
    }
    // getResourceName maps id back to its package:type/entry name, so the message identifies the
    // missing view by name.
    String missingId = rootView.getResources().getResourceName(id);
    // Because bind throws here, neither bind nor the inflate methods ever return a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
