/*
 * Binds an ImageView and four TextViews of a LinearLayout-rooted book item into typed fields;
 * inflate creates the item view and bind verifies each required id, returning the binding or
 * throwing a NullPointerException that names the first id not found.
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

public final class ItemHomeHorizontalBookBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvSubtitleScore;

  /**
   * Private constructor: bind is the only way in, and it calls this only after every lookup
   * succeeded.
   */
  private ItemHomeHorizontalBookBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCover, @NonNull TextView tvRank, @NonNull TextView tvTitle, @NonNull TextView tvSubtitle, @NonNull TextView tvSubtitleScore) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvRank = tvRank;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
    this.tvSubtitleScore = tvSubtitleScore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeHorizontalBookBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for callers with no container; the root is left unattached and without
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeHorizontalBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_horizontal_book, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; the root is added before bind, so
      // it stays attached even if bind throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeHorizontalBookBinding bind(@NonNull View rootView) {
    int id;
    // id is updated ahead of every lookup; with iv_cover, tv_rank and tv_title present but
    // tv_subtitle missing, the break leaves id at tv_subtitle and tv_subtitle_score is never
    // looked up.
    missingId: {
      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      TextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_subtitle_score;
      TextView tvSubtitleScore = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleScore == null) {
        break missingId;
      }

      // Succeeds only for a LinearLayout root; another root type fails here with
      // ClassCastException.
      return new ItemHomeHorizontalBookBinding((LinearLayout) rootView, ivCover, tvRank, tvTitle, tvSubtitle, tvSubtitleScore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
