/*
 * Gives typed references to the item_listen_favorite layout: a CardView, a RatioImageView and five
 * TextViews for intro, score, score label, status and title, under a ConstraintLayout root. Both
 * inflate overloads build the tree and route it through bind, the single place that creates
 * instances. bind resolves the seven children by id in a fixed order and constructs the binding
 * only when all exist. Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.ralvetix.etning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvetix.etning.widget.RatioImageView;
import com.sybetro.vbdf.guo.R;

public final class ItemListenFavoriteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardCover;

  @NonNull
  public final RatioImageView ivCover;

  @NonNull
  public final TextView tvIntro;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvScoreLabel;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  /**
   * Receives views that bind has already found, so every field here is non-null and set once.
   */
  private ItemListenFavoriteBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardCover, @NonNull RatioImageView ivCover, @NonNull TextView tvIntro,
      @NonNull TextView tvScore, @NonNull TextView tvScoreLabel, @NonNull TextView tvStatus,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cardCover = cardCover;
    this.ivCover = ivCover;
    this.tvIntro = tvIntro;
    this.tvScore = tvScore;
    this.tvScoreLabel = tvScoreLabel;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListenFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root is inflated standalone and attachToParent is
    // false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListenFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params for the root; attachment happens next. A
    // null parent with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.item_listen_favorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListenFavoriteBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block lets any failed lookup jump straight to the error path with id still set to
    // the view that was missing.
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

      id = R.id.tv_intro;
      TextView tvIntro = ViewBindings.findChildViewById(rootView, id);
      if (tvIntro == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tv_score_label;
      TextView tvScoreLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreLabel == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemListenFavoriteBinding((ConstraintLayout) rootView, cardCover, ivCover, tvIntro,
          tvScore, tvScoreLabel, tvStatus, tvTitle);
    }
    // Example: if tv_score_label is absent, card_cover through tv_score are found, id is left at
    // tv_score_label, and the message carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
