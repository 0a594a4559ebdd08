/*
 * Binds the book detail screen layout to typed references for its sixteen child views, so callers
 * avoid repeated lookups. Callers get an instance from either inflate overload, both of which end
 * in bind, or by calling bind on a view tree they already inflated. bind looks up the children one
 * by one and either returns a binding holding all of them or throws, naming the first ID it could
 * not find. All fields are final, so a binding keeps the views found at bind time and never
 * changes after construction.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvetix.etning.ui.widget.AccentBgTextView;
import com.ralvetix.etning.ui.widget.TitleBar;
import com.ralvetix.etning.ui.widget.image.CoverImageView;
import com.sybetro.vbdf.guo.R;

public final class ActivityBookInfoBinding implements ViewBinding {
  /**
   * The root of the inflated tree, kept private and exposed through getRoot. bind casts the passed
   * view to ConstraintLayout, so a root of any other type fails there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout flAction;

  @NonNull
  public final CoverImageView ivBook;

  @NonNull
  public final ImageView ivFavorite;

  @NonNull
  public final LinearLayout llStats;

  @NonNull
  public final LinearLayout llStatus;

  @NonNull
  public final RecyclerView rvChapters;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvBookAuthor;

  @NonNull
  public final TextView tvBookName;

  @NonNull
  public final TextView tvCatalogTitle;

  @NonNull
  public final TextView tvIntroTitle;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final AccentBgTextView tvRead;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTro;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityBookInfoBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout flAction,
      @NonNull CoverImageView ivBook, @NonNull ImageView ivFavorite, @NonNull LinearLayout llStats,
      @NonNull LinearLayout llStatus, @NonNull RecyclerView rvChapters, @NonNull TitleBar titleBar,
      @NonNull TextView tvBookAuthor, @NonNull TextView tvBookName, @NonNull TextView tvCatalogTitle,
      @NonNull TextView tvIntroTitle, @NonNull TextView tvMore, @NonNull AccentBgTextView tvRead,
      @NonNull TextView tvScore, @NonNull TextView tvStatus, @NonNull TextView tvTro) {
    this.rootView = rootView;
    this.flAction = flAction;
    this.ivBook = ivBook;
    this.ivFavorite = ivFavorite;
    this.llStats = llStats;
    this.llStatus = llStatus;
    this.rvChapters = rvChapters;
    this.titleBar = titleBar;
    this.tvBookAuthor = tvBookAuthor;
    this.tvBookName = tvBookName;
    this.tvCatalogTitle = tvCatalogTitle;
    this.tvIntroTitle = tvIntroTitle;
    this.tvMore = tvMore;
    this.tvRead = tvRead;
    this.tvScore = tvScore;
    this.tvStatus = tvStatus;
    this.tvTro = tvTro;
  }

  /**
   * Returns the same ConstraintLayout instance that was handed to bind, not a copy or a new view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a parent.
   */
  @NonNull
  public static ActivityBookInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params from it, but false keeps it
    // from attaching; addView below does the attaching instead. attachToParent may be true only
    // when parent is non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_book_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs the same checks as a direct bind call, so a layout without one of the expected IDs
    // fails here too.
    return bind(root);
  }

  @NonNull
  public static ActivityBookInfoBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below.
    int id;
    // id is set before each lookup, so after a break it still holds the ID that failed. Only the
    // first missing view in this order is reported: if both iv_book and tv_tro are absent, the
    // message names iv_book.
    missingId: {
      id = R.id.fl_action;
      // findChildViewById searches the views beneath rootView, not rootView itself.
      LinearLayout flAction = ViewBindings.findChildViewById(rootView, id);
      if (flAction == null) {
        break missingId;
      }

      id = R.id.iv_book;
      CoverImageView ivBook = ViewBindings.findChildViewById(rootView, id);
      if (ivBook == null) {
        break missingId;
      }

      id = R.id.iv_favorite;
      ImageView ivFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ivFavorite == null) {
        break missingId;
      }

      id = R.id.ll_stats;
      LinearLayout llStats = ViewBindings.findChildViewById(rootView, id);
      if (llStats == null) {
        break missingId;
      }

      id = R.id.ll_status;
      LinearLayout llStatus = ViewBindings.findChildViewById(rootView, id);
      if (llStatus == null) {
        break missingId;
      }

      id = R.id.rv_chapters;
      RecyclerView rvChapters = ViewBindings.findChildViewById(rootView, id);
      if (rvChapters == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_book_author;
      TextView tvBookAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvBookAuthor == null) {
        break missingId;
      }

      id = R.id.tv_book_name;
      TextView tvBookName = ViewBindings.findChildViewById(rootView, id);
      if (tvBookName == null) {
        break missingId;
      }

      id = R.id.tv_catalog_title;
      TextView tvCatalogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCatalogTitle == null) {
        break missingId;
      }

      id = R.id.tv_intro_title;
      TextView tvIntroTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroTitle == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_read;
      // The lookup is typed to the custom widget, so a view of another class under tv_read fails
      // with ClassCastException at this assignment rather than with the missing-view error.
      AccentBgTextView tvRead = ViewBindings.findChildViewById(rootView, id);
      if (tvRead == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_tro;
      TextView tvTro = ViewBindings.findChildViewById(rootView, id);
      if (tvTro == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ActivityBookInfoBinding((ConstraintLayout) rootView, flAction, ivBook, ivFavorite,
          llStats, llStatus, rvChapters, titleBar, tvBookAuthor, tvBookName, tvCatalogTitle,
          tvIntroTitle, tvMore, tvRead, tvScore, tvStatus, tvTro);
    }
    // Turns the numeric ID into its full resource name (package, type and entry), so the message
    // names the view instead of giving a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so it passes through either inflate overload to the caller without
    // any declaration.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
