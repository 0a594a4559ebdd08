/*
 * Binds a ConstraintLayout-rooted layout to typed fields for four TextViews, a nested
 * ConstraintLayout and an ImageView. Callers either go through inflate, which builds the tree and
 * passes the root to bind, or call bind directly. bind fills every field or throws. Unlike the
 * other fields, clBg is the root view itself, so it and getRoot return the same object.
 */
package com.ralvetix.etning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.litepal.R;

public final class DialogGoAppraiseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBg;

  @NonNull
  public final TextView content;

  @NonNull
  public final ConstraintLayout imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvAppraise;

  @NonNull
  public final TextView tvCancel;

  private DialogGoAppraiseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBg, @NonNull TextView content,
      @NonNull ConstraintLayout imageView2, @NonNull ImageView imageView3, @NonNull TextView title,
      @NonNull TextView tvAppraise, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.clBg = clBg;
    this.content = content;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.title = title;
    this.tvAppraise = tvAppraise;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGoAppraiseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGoAppraiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded; the parent only shapes layout params, and attaching happens
    // below so bind gets the inflated root rather than the parent.
    View root = inflater.inflate(com.sybetro.vbdf.guo.R.layout.dialog_go_appraise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGoAppraiseBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // Taken from the root by a cast, not by a lookup, so it can never be missing; a root of any
      // other type throws ClassCastException before any id is checked.
      ConstraintLayout clBg = (ConstraintLayout) rootView;

      // content and title read their ids from org.litepal.R, while the other lookups read theirs
      // from com.sybetro.vbdf.guo.R; findChildViewById only sees the int value.
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = com.sybetro.vbdf.guo.R.id.imageView2;
      ConstraintLayout imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = com.sybetro.vbdf.guo.R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = com.sybetro.vbdf.guo.R.id.tv_appraise;
      TextView tvAppraise = ViewBindings.findChildViewById(rootView, id);
      if (tvAppraise == null) {
        break missingId;
      }

      id = com.sybetro.vbdf.guo.R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      return new DialogGoAppraiseBinding((ConstraintLayout) rootView, clBg, content, imageView2,
          imageView3, title, tvAppraise, tvCancel);
    }
    // id holds the last id tried, which is the one that failed, since every successful path
    // returns inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
