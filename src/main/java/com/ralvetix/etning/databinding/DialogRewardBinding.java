/*
 * Gives callers typed, non-null access to the nine child views of the dialog_reward layout under a
 * FrameLayout root. inflate builds the view tree and hands it to bind; bind resolves each child by
 * id in a fixed order and only then calls the private constructor, so no binding exists with a
 * view missing.
 */
package com.ralvetix.etning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvetix.etning.ui.main.earn.widget.BreathAnimLinearLayout;
import com.sybetro.vbdf.guo.R;

public final class DialogRewardBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the supplied root to FrameLayout, so the layout's top-level
   * element must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BreathAnimLinearLayout btnWatchVideo;

  @NonNull
  public final ImageView btnWatchVideoIc;

  @NonNull
  public final TextView btnWatchVideoTxt;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivRewardIcon;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvCoinAmount;

  @NonNull
  public final TextView tvRewardType;

  private DialogRewardBinding(@NonNull FrameLayout rootView,
      @NonNull BreathAnimLinearLayout btnWatchVideo, @NonNull ImageView btnWatchVideoIc,
      @NonNull TextView btnWatchVideoTxt, @NonNull LinearLayout content, @NonNull ImageView ivClose,
      @NonNull ImageView ivRewardIcon, @NonNull ProgressBar pbLoading,
      @NonNull TextView tvCoinAmount, @NonNull TextView tvRewardType) {
    this.rootView = rootView;
    this.btnWatchVideo = btnWatchVideo;
    this.btnWatchVideoIc = btnWatchVideoIc;
    this.btnWatchVideoTxt = btnWatchVideoTxt;
    this.content = content;
    this.ivClose = ivClose;
    this.ivRewardIcon = ivRewardIcon;
    this.pbLoading = pbLoading;
    this.tvCoinAmount = tvCoinAmount;
    this.tvRewardType = tvRewardType;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container builds LayoutParams from the root's layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; the view is added afterwards only when asked, and
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRewardBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btn_watch_video;
      // The lookup's type is taken from the variable, so a view with this id that is not a
      // BreathAnimLinearLayout throws ClassCastException here instead of yielding null.
      BreathAnimLinearLayout btnWatchVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnWatchVideo == null) {
        break missingId;
      }

      id = R.id.btn_watch_video_ic;
      ImageView btnWatchVideoIc = ViewBindings.findChildViewById(rootView, id);
      if (btnWatchVideoIc == null) {
        break missingId;
      }

      id = R.id.btn_watch_video_txt;
      TextView btnWatchVideoTxt = ViewBindings.findChildViewById(rootView, id);
      if (btnWatchVideoTxt == null) {
        break missingId;
      }

      // The content id is read from org.litepal.R rather than the app's R class, so this lookup
      // succeeds only while that constant equals the id used for the container in dialog_reward.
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

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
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

      // Several arguments share the ImageView or TextView type, so swapping two would still
      // compile but bind the wrong views; the order must follow the constructor's parameters.
      return new DialogRewardBinding((FrameLayout) rootView, btnWatchVideo, btnWatchVideoIc,
          btnWatchVideoTxt, content, ivClose, ivRewardIcon, pbLoading, tvCoinAmount, tvRewardType);
    }
    // id still holds the last id tried: if pb_loading is absent, the break leaves R.id.pb_loading
    // in id and the message ends in id/pb_loading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
