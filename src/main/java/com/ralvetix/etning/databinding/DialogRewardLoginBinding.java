/*
 * Gives callers typed, non-null access to the seven child views of the dialog_reward_login layout
 * under a FrameLayout root. Control runs from either inflate overload into bind, which looks each
 * child up by id in declaration order and calls the private constructor only after all seven are
 * found. Fields are final, so a binding always refers to the tree it was created for.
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

import com.ralvetix.etning.ui.main.earn.widget.BreathAnimLinearLayout;
import com.sybetro.vbdf.guo.R;

public final class DialogRewardLoginBinding implements ViewBinding {
  /**
   * getRoot returns this; it is whatever view was passed to bind, cast to FrameLayout, so another
   * root type fails with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BreathAnimLinearLayout btnWatchVideo;

  @NonNull
  public final TextView btnWatchVideoTxt;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivRewardIcon;

  @NonNull
  public final TextView tvCoinAmount;

  @NonNull
  public final TextView tvRewardType;

  private DialogRewardLoginBinding(@NonNull FrameLayout rootView,
      @NonNull BreathAnimLinearLayout btnWatchVideo, @NonNull TextView btnWatchVideoTxt,
      @NonNull LinearLayout content, @NonNull ImageView ivClose, @NonNull ImageView ivRewardIcon,
      @NonNull TextView tvCoinAmount, @NonNull TextView tvRewardType) {
    this.rootView = rootView;
    this.btnWatchVideo = btnWatchVideo;
    this.btnWatchVideoTxt = btnWatchVideoTxt;
    this.content = content;
    this.ivClose = ivClose;
    this.ivRewardIcon = ivRewardIcon;
    this.tvCoinAmount = tvCoinAmount;
    this.tvRewardType = tvRewardType;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRewardLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the root's layout_ attributes without
    // container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRewardLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by hand below, so the inflater itself never attaches; true with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_reward_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRewardLoginBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btn_watch_video;
      // The variable's type fixes the lookup's type: a view with this id of another class throws
      // ClassCastException here, while an absent view yields null and the break.
      BreathAnimLinearLayout btnWatchVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnWatchVideo == null) {
        break missingId;
      }

      id = R.id.btn_watch_video_txt;
      TextView btnWatchVideoTxt = ViewBindings.findChildViewById(rootView, id);
      if (btnWatchVideoTxt == null) {
        break missingId;
      }

      // The id constant is taken from org.litepal.R, not the app's R; the container is found only
      // when that value equals the id used in dialog_reward_login.
      id = org.litepal.R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_reward_icon;
      ImageView ivRewardIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRewardIcon == null) {
        break missingId;
      }

      id = R.id.tv_coin_amount;
      TextView tvCoinAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinAmount == null) {
        break missingId;
      }

      id = R.id.tv_reward_type;
      TextView tvRewardType = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardType == null) {
        break missingId;
      }

      return new DialogRewardLoginBinding((FrameLayout) rootView, btnWatchVideo, btnWatchVideoTxt,
          content, ivClose, ivRewardIcon, tvCoinAmount, tvRewardType);
    }
    // Only reached via a break, with id holding the lookup that failed; a missing tv_reward_type,
    // for example, gives a message ending in id/tv_reward_type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
