/*
 * Binds six required views of a FrameLayout-rooted item layout, two ImageViews and four TextViews,
 * into public final fields. inflate produces the tree, bind checks each id in field order, and the
 * result exposes the root through getRoot; any missing id stops binding with a
 * NullPointerException that names it.
 */
package com.ralvetix.etning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sybetro.vbdf.guo.R;

public final class ItemExtractOptionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView icDesc;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvYuan;

  /**
   * Private; bind passes only non-null lookups in, which keeps every field's NonNull mark true.
   */
  private ItemExtractOptionBinding(@NonNull FrameLayout rootView, @NonNull ImageView icDesc, @NonNull ImageView ivSelected, @NonNull TextView tvAmount, @NonNull TextView tvStatus, @NonNull TextView tvTag, @NonNull TextView tvYuan) {
    this.rootView = rootView;
    this.icDesc = icDesc;
    this.ivSelected = ivSelected;
    this.tvAmount = tvAmount;
    this.tvStatus = tvStatus;
    this.tvTag = tvTag;
    this.tvYuan = tvYuan;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExtractOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a null parent with no attach; callers that need container layout params use the
    // three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExtractOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_extract_option, parent, false);
    // Done by hand after inflating detached, and only when asked, so a null parent is acceptable
    // only with attachToParent false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExtractOptionBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is a jump target: each null check breaks to the error path with id naming
    // that view, so a layout missing only tv_tag fails after four successful lookups and tv_yuan
    // is never checked.
    missingId: {
      id = R.id.ic_desc;
      ImageView icDesc = ViewBindings.findChildViewById(rootView, id);
      if (icDesc == null) {
        break missingId;
      }

      id = R.id.iv_selected;
      ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tv_yuan;
      TextView tvYuan = ViewBindings.findChildViewById(rootView, id);
      if (tvYuan == null) {
        break missingId;
      }

      return new ItemExtractOptionBinding((FrameLayout) rootView, icDesc, ivSelected, tvAmount, tvStatus, tvTag, tvYuan);
    }
    // Resolved only on failure; getResourceName gives the package:type/entry form of id for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
