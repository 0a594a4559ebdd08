/*
 * Holds typed references to the eight child views of the dialog_daily_cash_reward layout under a
 * FrameLayout root. The one-argument inflate delegates to the three-argument form, which inflates
 * the layout and calls bind. bind looks each view up by id and only then runs the private
 * constructor, so an instance exists only when every view was found. After that, callers read the
 * public final fields and getRoot directly, with no further lookups.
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

public final class DialogDailyCashRewardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout adContainer;

  @NonNull
  public final LinearLayout btnWatchVideo;

  @NonNull
  public final TextView btnWatchVideoTxt;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView itemRewardNumTop;

  @NonNull
  public final FrameLayout itemTypeCash;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llLink;

  /**
   * Private, so bind is the only way to build an instance; the views are stored unchecked because
   * bind has already rejected nulls.
   */
  private DialogDailyCashRewardBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout adContainer, @NonNull LinearLayout btnWatchVideo,
      @NonNull TextView btnWatchVideoTxt, @NonNull LinearLayout content,
      @NonNull TextView itemRewardNumTop, @NonNull FrameLayout itemTypeCash,
      @NonNull ImageView ivClose, @NonNull LinearLayout llLink) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.btnWatchVideo = btnWatchVideo;
    this.btnWatchVideoTxt = btnWatchVideoTxt;
    this.content = content;
    this.itemRewardNumTop = itemRewardNumTop;
    this.itemTypeCash = itemTypeCash;
    this.ivClose = ivClose;
    this.llLink = llLink;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDailyCashRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout parameters from, so the root's
    // layout_ attributes are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDailyCashRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, so the call returns the layout's own root rather than
    // the parent, while a non-null parent still supplies layout parameters; attaching happens
    // separately below.
    View root = inflater.inflate(R.layout.dialog_daily_cash_reward, parent, false);
    // A true flag requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDailyCashRewardBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    // Lookups run in a fixed order and stop at the first missing view, so only one id is ever
    // reported; if iv_close and ll_link were both absent, the message would name iv_close.
    missingId: {
      id = R.id.ad_container;
      LinearLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.btn_watch_video;
      LinearLayout btnWatchVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnWatchVideo == null) {
        break missingId;
      }

      id = R.id.btn_watch_video_txt;
      TextView btnWatchVideoTxt = ViewBindings.findChildViewById(rootView, id);
      if (btnWatchVideoTxt == null) {
        break missingId;
      }

      id = org.litepal.R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.item_reward_num_top;
      TextView itemRewardNumTop = ViewBindings.findChildViewById(rootView, id);
      if (itemRewardNumTop == null) {
        break missingId;
      }

      id = R.id.item_type_cash;
      FrameLayout itemTypeCash = ViewBindings.findChildViewById(rootView, id);
      if (itemTypeCash == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_link;
      LinearLayout llLink = ViewBindings.findChildViewById(rootView, id);
      if (llLink == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; a root of another type throws
      // ClassCastException here, after every child lookup has succeeded.
      return new DialogDailyCashRewardBinding((FrameLayout) rootView, adContainer, btnWatchVideo,
          btnWatchVideoTxt, content, itemRewardNumTop, itemTypeCash, ivClose, llLink);
    }
    // getResourceName turns the int id into its package:type/entry name, so the exception names
    // the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
