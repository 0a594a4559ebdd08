/*
 * Binds the five required views of a LinearLayout-rooted grid item, a RatioImageView cover, a
 * plain View viewGradient and three TextViews, into typed fields; inflate builds the item and bind
 * checks each id in field order, returning the binding or throwing for the first absent id.
 */
package com.ralvetix.etning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ralvetix.etning.widget.RatioImageView;
import com.sybetro.vbdf.guo.R;

public final class ItemHomeHotGridBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind assigns the view under iv_cover to a RatioImageView, so another type there throws
   * ClassCastException.
   */
  @NonNull
  public final RatioImageView ivCover;

  /**
   * Kept as a plain View, so bind accepts any view type under view_gradient.
   */
  @NonNull
  public final View viewGradient;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDescription;

  private ItemHomeHotGridBinding(@NonNull LinearLayout rootView, @NonNull RatioImageView ivCover, @NonNull View viewGradient, @NonNull TextView tvScore, @NonNull TextView tvTitle, @NonNull TextView tvDescription) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.viewGradient = viewGradient;
    this.tvScore = tvScore;
    this.tvTitle = tvTitle;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeHotGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeHotGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout's own root comes back; parent, if given, only provides
    // layout params before the optional add below.
    View root = inflater.inflate(R.layout.item_home_hot_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeHotGridBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup: with iv_cover and view_gradient found but tv_score missing,
    // the break leaves id at tv_score, tv_title and tv_description are not checked, and the
    // message names tv_score.
    missingId: {
      id = R.id.iv_cover;
      RatioImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.view_gradient;
      View viewGradient = ViewBindings.findChildViewById(rootView, id);
      if (viewGradient == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      // The cast to LinearLayout succeeds only when the item's root is one.
      return new ItemHomeHotGridBinding((LinearLayout) rootView, ivCover, viewGradient, tvScore, tvTitle, tvDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
