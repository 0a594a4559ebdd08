/*
 * Gives callers typed, non-null access to the seven child views of the dialog_reward_cash layout,
 * whose root is a FrameLayout. The two inflate overloads build the tree and pass it to bind, the
 * single place that checks the children; bind looks them up one by one and constructs the binding
 * only when every lookup succeeded. A binding never changes after construction, since every field
 * is final.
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

public final class DialogRewardCashBinding implements ViewBinding {
  /**
   * bind casts the root without checking its type, so a dialog_reward_cash root other than
   * FrameLayout throws ClassCastException.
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
  public final TextView tvCashAmount;

  @NonNull
  public final TextView tvRewardMin;

  /**
   * Private, so every instance passes through bind and its null checks first.
   */
  private DialogRewardCashBinding(@NonNull FrameLayout rootView,
      @NonNull BreathAnimLinearLayout btnWatchVideo, @NonNull TextView btnWatchVideoTxt,
      @NonNull LinearLayout content, @NonNull ImageView ivClose, @NonNull ImageView ivRewardIcon,
      @NonNull TextView tvCashAmount, @NonNull TextView tvRewardMin) {
    this.rootView = rootView;
    this.btnWatchVideo = btnWatchVideo;
    this.btnWatchVideoTxt = btnWatchVideoTxt;
    this.content = content;
    this.ivClose = ivClose;
    this.ivRewardIcon = ivRewardIcon;
    this.tvCashAmount = tvCashAmount;
    this.tvRewardMin = tvRewardMin;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRewardCashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRewardCashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies LayoutParams for the root; attaching happens on the next
    // line, and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_reward_cash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRewardCashBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btn_watch_video;
      BreathAnimLinearLayout btnWatchVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnWatchVideo == null) {
        break missingId;
      }

      id = R.id.btn_watch_video_txt;
      TextView btnWatchVideoTxt = ViewBindings.findChildViewById(rootView, id);
      if (btnWatchVideoTxt == null) {
        break missingId;
      }

      // Unlike the other ids this one comes from org.litepal.R; the lookup finds the container
      // only if that constant matches the id declared in this layout.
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

      id = R.id.tv_cash_amount;
      TextView tvCashAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvCashAmount == null) {
        break missingId;
      }

      id = R.id.tv_reward_min;
      TextView tvRewardMin = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardMin == null) {
        break missingId;
      }

      // Argument order must match the constructor: the two ImageView and three TextView slots
      // would accept each other's views without a compile error.
      return new DialogRewardCashBinding((FrameLayout) rootView, btnWatchVideo, btnWatchVideoTxt,
          content, ivClose, ivRewardIcon, tvCashAmount, tvRewardMin);
    }
    // Example: with iv_reward_icon absent, id was last set to R.id.iv_reward_icon, and
    // getResourceName yields a name of the form package:id/iv_reward_icon for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
