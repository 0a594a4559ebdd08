/*
 * Inflates the item_earn_task layout and binds a CardView root holding a plain Button, an
 * ImageView and three TextViews. The inflate overloads differ only in whether a parent is given
 * and the view attached. Both finish in bind, which checks each required id in order and throws a
 * NullPointerException naming the first absent one. Here btnAction is a standard Button rather
 * than a BreathAnimButton.
 */
package com.ralvetix.etning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sybetro.vbdf.guo.R;

public final class ItemEarnTaskBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnAction;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvReward;

  @NonNull
  public final TextView tvTitle;

  private ItemEarnTaskBinding(@NonNull CardView rootView, @NonNull Button btnAction,
      @NonNull ImageView ivIcon, @NonNull TextView tvDesc, @NonNull TextView tvReward,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.ivIcon = ivIcon;
    this.tvDesc = tvDesc;
    this.tvReward = tvReward;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEarnTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so layout parameters for the root come from whoever adds
    // it to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEarnTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created unattached and added by hand afterward, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_earn_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEarnTaskBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in the order the fields are declared; the first null breaks out with id still
      // naming it, and the later ids are never checked.
      id = R.id.btn_action;
      Button btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_reward;
      TextView tvReward = ViewBindings.findChildViewById(rootView, id);
      if (tvReward == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Five non-null children reach this point; rootView must be a CardView for the cast to
      // succeed.
      return new ItemEarnTaskBinding((CardView) rootView, btnAction, ivIcon, tvDesc, tvReward,
          tvTitle);
    }
    // With iv_icon absent, btn_action is found, the second check breaks, and the message ends with
    // the resource name of iv_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
