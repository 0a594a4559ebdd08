/*
 * Binds the item_book layout, a constraint layout with a cover image, title, author, description,
 * score, word count and a divider, to typed final fields. inflate builds the view tree and passes
 * its root to bind. bind resolves the seven children in a fixed order and throws on the first
 * missing one, naming it by resource name.
 */
package com.ralvetix.etning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvetix.etning.ui.widget.image.CoverImageView;
import com.sybetro.vbdf.guo.R;

public final class ItemBookBinding implements ViewBinding {
  /**
   * getRoot returns this view. bind casts to ConstraintLayout, so a root of another type throws
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final CoverImageView ivCover;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWordCount;

  private ItemBookBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull CoverImageView ivCover, @NonNull TextView tvAuthor, @NonNull TextView tvDescription,
      @NonNull TextView tvScore, @NonNull TextView tvTitle, @NonNull TextView tvWordCount) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivCover = ivCover;
    this.tvAuthor = tvAuthor;
    this.tvDescription = tvDescription;
    this.tvScore = tvScore;
    this.tvTitle = tvTitle;
    this.tvWordCount = tvWordCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the root carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding by hand means the value passed to bind is always the
    // layout's own root. Inflating with true would return the parent instead, and the cast in bind
    // would then fail.
    View root = inflater.inflate(R.layout.item_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so a break leaves it holding the missing view's ID. For
    // example, if tv_score is absent, divider through tv_description resolve, the fifth check
    // breaks, and the message names tv_score.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      CoverImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_author;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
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

      id = R.id.tv_word_count;
      TextView tvWordCount = ViewBindings.findChildViewById(rootView, id);
      if (tvWordCount == null) {
        break missingId;
      }

      return new ItemBookBinding((ConstraintLayout) rootView, divider, ivCover, tvAuthor,
          tvDescription, tvScore, tvTitle, tvWordCount);
    }
    // Reached only through a break. The root's Resources turn the int ID back into its declared
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
