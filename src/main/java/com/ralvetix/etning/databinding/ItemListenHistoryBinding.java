/*
 * Gives typed references to the item_listen_history layout: a CardView, a RatioImageView, an
 * ImageView and three TextViews for audio, author and title, held under a ConstraintLayout root.
 * Inflation builds the tree and passes it to bind. bind finds the six children by id one at a time
 * and constructs the binding only when all are present. The first child not found ends the search
 * with a NullPointerException that names its resource.
 */
package com.ralvetix.etning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvetix.etning.widget.RatioImageView;
import com.sybetro.vbdf.guo.R;

public final class ItemListenHistoryBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; it is the same view that bind received and cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardCover;

  @NonNull
  public final RatioImageView ivCover;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final TextView tvAudio;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvTitle;

  private ItemListenHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardCover, @NonNull RatioImageView ivCover, @NonNull ImageView ivPlay,
      @NonNull TextView tvAudio, @NonNull TextView tvAuthor, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cardCover = cardCover;
    this.ivCover = ivCover;
    this.ivPlay = ivPlay;
    this.tvAudio = tvAudio;
    this.tvAuthor = tvAuthor;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListenHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListenHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout's own root, which bind
    // expects. Attachment is then done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_listen_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListenHistoryBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order, card_cover first and tv_title last, and that order decides
    // which id is reported when several are missing.
    missingId: {
      id = R.id.card_cover;
      CardView cardCover = ViewBindings.findChildViewById(rootView, id);
      if (cardCover == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      RatioImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.tv_audio;
      TextView tvAudio = ViewBindings.findChildViewById(rootView, id);
      if (tvAudio == null) {
        break missingId;
      }

      id = R.id.tv_author;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemListenHistoryBinding((ConstraintLayout) rootView, cardCover, ivCover, ivPlay,
          tvAudio, tvAuthor, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
