/*
 * Gives typed, non-null references to the views of the timer-setting dialog layout, so callers
 * need not look each one up by id. Both inflate methods build the view tree from
 * dialog_timer_setting and pass its root to bind. bind looks up twelve child views in a fixed
 * order and either builds the binding or throws, naming the first id it could not find. Fields are
 * final and set only by the private constructor, which bind reaches only after every lookup
 * succeeds.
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

import com.sybetro.vbdf.guo.R;

public final class DialogTimerSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnChapter1;

  @NonNull
  public final TextView btnChapter2;

  @NonNull
  public final TextView btnChapter3;

  @NonNull
  public final TextView btnTime10;

  @NonNull
  public final TextView btnTime30;

  @NonNull
  public final TextView btnTime60;

  @NonNull
  public final TextView btnTime90;

  @NonNull
  public final TextView btnTimeCustom;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivFinishChapterCheck;

  @NonNull
  public final LinearLayout layoutFinishChapter;

  @NonNull
  public final TextView tvTitle;

  private DialogTimerSettingBinding(@NonNull LinearLayout rootView, @NonNull TextView btnChapter1,
      @NonNull TextView btnChapter2, @NonNull TextView btnChapter3, @NonNull TextView btnTime10,
      @NonNull TextView btnTime30, @NonNull TextView btnTime60, @NonNull TextView btnTime90,
      @NonNull TextView btnTimeCustom, @NonNull ImageView ivBack,
      @NonNull ImageView ivFinishChapterCheck, @NonNull LinearLayout layoutFinishChapter,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnChapter1 = btnChapter1;
    this.btnChapter2 = btnChapter2;
    this.btnChapter3 = btnChapter3;
    this.btnTime10 = btnTime10;
    this.btnTime30 = btnTime30;
    this.btnTime60 = btnTime60;
    this.btnTime90 = btnTime90;
    this.btnTimeCustom = btnTimeCustom;
    this.ivBack = ivBack;
    this.ivFinishChapterCheck = ivFinishChapterCheck;
    this.layoutFinishChapter = layoutFinishChapter;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTimerSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root gets no layout params from a parent and the
    // caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTimerSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the inflater returns the layout
    // root rather than the parent; passing parent still lets the root's layout params be built for
    // it.
    View root = inflater.inflate(R.layout.dialog_timer_setting, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTimerSettingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // As a worked case, if btn_chapter_2 is absent the block exits at that check with id equal to
    // R.id.btn_chapter_2, and the ten later ids are never looked up.
    missingId: {
      id = R.id.btn_chapter_1;
      // findChildViewById searches below rootView and yields null when no descendant has the id.
      TextView btnChapter1 = ViewBindings.findChildViewById(rootView, id);
      if (btnChapter1 == null) {
        break missingId;
      }

      id = R.id.btn_chapter_2;
      TextView btnChapter2 = ViewBindings.findChildViewById(rootView, id);
      if (btnChapter2 == null) {
        break missingId;
      }

      id = R.id.btn_chapter_3;
      TextView btnChapter3 = ViewBindings.findChildViewById(rootView, id);
      if (btnChapter3 == null) {
        break missingId;
      }

      id = R.id.btn_time_10;
      TextView btnTime10 = ViewBindings.findChildViewById(rootView, id);
      if (btnTime10 == null) {
        break missingId;
      }

      id = R.id.btn_time_30;
      TextView btnTime30 = ViewBindings.findChildViewById(rootView, id);
      if (btnTime30 == null) {
        break missingId;
      }

      id = R.id.btn_time_60;
      TextView btnTime60 = ViewBindings.findChildViewById(rootView, id);
      if (btnTime60 == null) {
        break missingId;
      }

      id = R.id.btn_time_90;
      TextView btnTime90 = ViewBindings.findChildViewById(rootView, id);
      if (btnTime90 == null) {
        break missingId;
      }

      id = R.id.btn_time_custom;
      TextView btnTimeCustom = ViewBindings.findChildViewById(rootView, id);
      if (btnTimeCustom == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_finish_chapter_check;
      ImageView ivFinishChapterCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivFinishChapterCheck == null) {
        break missingId;
      }

      id = R.id.layout_finish_chapter;
      LinearLayout layoutFinishChapter = ViewBindings.findChildViewById(rootView, id);
      if (layoutFinishChapter == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new DialogTimerSettingBinding((LinearLayout) rootView, btnChapter1, btnChapter2,
          btnChapter3, btnTime10, btnTime30, btnTime60, btnTime90, btnTimeCustom, ivBack,
          ivFinishChapterCheck, layoutFinishChapter, tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // the view's id name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
