/*
 * Binds the item_track layout: inflate builds the tree and passes its root to bind, which finds
 * two icon ImageViews, an SVGAImageView for play status and three TextViews by id, then keeps them
 * with the root ConstraintLayout. Lookups run in a fixed order and stop at the first missing id,
 * which is turned into a resource name for the thrown exception.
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

import com.opensource.svgaplayer.SVGAImageView;
import com.sybetro.vbdf.guo.R;

public final class ItemTrackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDurationIcon;

  @NonNull
  public final ImageView ivPlayCountIcon;

  @NonNull
  public final SVGAImageView ivPlayStatus;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvPlayCount;

  @NonNull
  public final TextView tvTrackTitle;

  private ItemTrackBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivDurationIcon,
      @NonNull ImageView ivPlayCountIcon, @NonNull SVGAImageView ivPlayStatus,
      @NonNull TextView tvDuration, @NonNull TextView tvPlayCount, @NonNull TextView tvTrackTitle) {
    this.rootView = rootView;
    this.ivDurationIcon = ivDurationIcon;
    this.ivPlayCountIcon = ivPlayCountIcon;
    this.ivPlayStatus = ivPlayStatus;
    this.tvDuration = tvDuration;
    this.tvPlayCount = tvPlayCount;
    this.tvTrackTitle = tvTrackTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTrackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout params but not attached, so bind receives the item root
    // itself; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_track, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTrackBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_duration_icon;
      ImageView ivDurationIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDurationIcon == null) {
        break missingId;
      }

      id = R.id.iv_play_count_icon;
      ImageView ivPlayCountIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayCountIcon == null) {
        break missingId;
      }

      id = R.id.iv_play_status;
      // The result is cast to SVGAImageView at assignment, so a view with this id of another type
      // throws ClassCastException instead of breaking out.
      SVGAImageView ivPlayStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayStatus == null) {
        break missingId;
      }

      // This id is read from com.lannevel.adx.sdk.R, not the app's R. The view in item_track must
      // carry that same integer id, or this lookup returns null and bind throws.
      id = com.lannevel.adx.sdk.R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_play_count;
      TextView tvPlayCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayCount == null) {
        break missingId;
      }

      id = R.id.tv_track_title;
      TextView tvTrackTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackTitle == null) {
        break missingId;
      }

      // Reached only when all six views were found; the root cast throws ClassCastException if the
      // root of item_track is not a ConstraintLayout.
      return new ItemTrackBinding((ConstraintLayout) rootView, ivDurationIcon, ivPlayCountIcon,
          ivPlayStatus, tvDuration, tvPlayCount, tvTrackTitle);
    }
    // getResourceName turns the id into package:type/entry form, e.g. <package>:id/tv_play_count
    // when that view is missing; an id with no resource name throws Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
