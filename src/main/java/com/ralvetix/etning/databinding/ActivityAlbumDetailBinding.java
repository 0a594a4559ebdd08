/*
 * Wires the activity_album_detail layout to typed view fields. Callers either inflate the layout
 * through one of the two inflate methods or pass an already inflated root to bind. Both paths end
 * in bind, which looks up every required child by resource ID and hands them all to the private
 * constructor. If any lookup finds nothing, bind stops at that view and throws a
 * NullPointerException naming its resource, so a binding object exists only when all 27 child
 * views were found.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvetix.etning.ui.widget.TitleBar;
import com.ralvetix.etning.widget.RatioImageView;
import com.sybetro.vbdf.guo.R;

/**
 * Implements ViewBinding so generic code can reach the layout's root through getRoot. Every child
 * reference is final and set once in the constructor.
 */
public final class ActivityAlbumDetailBinding implements ViewBinding {
  /**
   * The layout's top-level view, kept private and exposed only through getRoot. bind fills it by
   * casting the supplied root to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is non-null by construction: bind throws before calling the constructor
   * if the matching ID is not found, so callers can use these fields without null checks.
   */
  @NonNull
  public final LinearLayout btnPlay;

  @NonNull
  public final ImageView btnReadIc;

  @NonNull
  public final TextView btnReadTxt;

  @NonNull
  public final CardView cardCover;

  @NonNull
  public final View divider;

  @NonNull
  public final View divider2;

  @NonNull
  public final LinearLayout flAction;

  @NonNull
  public final ImageView gradientBackground;

  @NonNull
  public final RatioImageView ivBook;

  @NonNull
  public final ImageView ivFavorite;

  @NonNull
  public final LinearLayout llStats;

  @NonNull
  public final LinearLayout llStatus;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView rvChapters;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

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
  public final TextView tvLikeTxt;

  @NonNull
  public final TextView tvPlayCount;

  @NonNull
  public final TextView tvPlayCountUnit;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTrackCount;

  @NonNull
  public final TextView tvTro;

  /**
   * Private, so bind is the only way to get an instance and the rule that every view must be
   * present is enforced in one place.
   */
  private ActivityAlbumDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnPlay, @NonNull ImageView btnReadIc, @NonNull TextView btnReadTxt,
      @NonNull CardView cardCover, @NonNull View divider, @NonNull View divider2,
      @NonNull LinearLayout flAction, @NonNull ImageView gradientBackground,
      @NonNull RatioImageView ivBook, @NonNull ImageView ivFavorite, @NonNull LinearLayout llStats,
      @NonNull LinearLayout llStatus, @NonNull NestedScrollView nestedScrollView,
      @NonNull RecyclerView rvChapters, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TitleBar titleBar, @NonNull TextView tvBookAuthor, @NonNull TextView tvBookName,
      @NonNull TextView tvCatalogTitle, @NonNull TextView tvIntroTitle, @NonNull TextView tvLikeTxt,
      @NonNull TextView tvPlayCount, @NonNull TextView tvPlayCountUnit, @NonNull TextView tvScore,
      @NonNull TextView tvStatus, @NonNull TextView tvTrackCount, @NonNull TextView tvTro) {
    this.rootView = rootView;
    this.btnPlay = btnPlay;
    this.btnReadIc = btnReadIc;
    this.btnReadTxt = btnReadTxt;
    this.cardCover = cardCover;
    this.divider = divider;
    this.divider2 = divider2;
    this.flAction = flAction;
    this.gradientBackground = gradientBackground;
    this.ivBook = ivBook;
    this.ivFavorite = ivFavorite;
    this.llStats = llStats;
    this.llStatus = llStatus;
    this.nestedScrollView = nestedScrollView;
    this.rvChapters = rvChapters;
    this.swipeRefresh = swipeRefresh;
    this.titleBar = titleBar;
    this.tvBookAuthor = tvBookAuthor;
    this.tvBookName = tvBookName;
    this.tvCatalogTitle = tvCatalogTitle;
    this.tvIntroTitle = tvIntroTitle;
    this.tvLikeTxt = tvLikeTxt;
    this.tvPlayCount = tvPlayCount;
    this.tvPlayCountUnit = tvPlayCountUnit;
    this.tvScore = tvScore;
    this.tvStatus = tvStatus;
    this.tvTrackCount = tvTrackCount;
    this.tvTro = tvTro;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout parameters are not resolved against any
   * container. The returned layout is detached, and the caller has to attach it.
   */
  @NonNull
  public static ActivityAlbumDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlbumDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when the caller asked to attach, so inflate returns the layout root itself
    // rather than the parent. When a parent is given, it still supplies the root's layout
    // parameters.
    View root = inflater.inflate(R.layout.activity_album_detail, parent, false);
    // Attaching is done by hand after inflation. With attachToParent true, parent must be non-null
    // or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so a missing view is reported the same way whether the layout
    // was just inflated or supplied by the caller.
    return bind(root);
  }

  /**
   * Throws NullPointerException when a required child is absent. Throws ClassCastException when
   * rootView is not a ConstraintLayout or a child has an unexpected type.
   */
  @NonNull
  public static ActivityAlbumDetailBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a break it still holds the ID of the view that was not
    // found.
    int id;
    // Labeled block: every failed lookup breaks out to the shared error path below, while full
    // success returns from inside it.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss. If several views are absent,
      // only the first one in this order is reported.
      id = R.id.btn_play;
      // ViewBindings.findChildViewById searches the children of rootView and their descendants,
      // not rootView itself, and returns null when no view has this ID.
      LinearLayout btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btn_read_ic;
      ImageView btnReadIc = ViewBindings.findChildViewById(rootView, id);
      if (btnReadIc == null) {
        break missingId;
      }

      id = R.id.btn_read_txt;
      TextView btnReadTxt = ViewBindings.findChildViewById(rootView, id);
      if (btnReadTxt == null) {
        break missingId;
      }

      id = R.id.card_cover;
      CardView cardCover = ViewBindings.findChildViewById(rootView, id);
      if (cardCover == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.fl_action;
      LinearLayout flAction = ViewBindings.findChildViewById(rootView, id);
      if (flAction == null) {
        break missingId;
      }

      id = R.id.gradient_background;
      ImageView gradientBackground = ViewBindings.findChildViewById(rootView, id);
      if (gradientBackground == null) {
        break missingId;
      }

      id = R.id.iv_book;
      // The assignment to this typed local checks the found view's class, so the element with ID
      // iv_book must be a RatioImageView or a subclass, or a ClassCastException is thrown here.
      RatioImageView ivBook = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.rv_chapters;
      RecyclerView rvChapters = ViewBindings.findChildViewById(rootView, id);
      if (rvChapters == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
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

      id = R.id.tv_like_txt;
      TextView tvLikeTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeTxt == null) {
        break missingId;
      }

      id = R.id.tv_play_count;
      TextView tvPlayCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayCount == null) {
        break missingId;
      }

      id = R.id.tv_play_count_unit;
      TextView tvPlayCountUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayCountUnit == null) {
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

      id = R.id.tv_track_count;
      TextView tvTrackCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackCount == null) {
        break missingId;
      }

      // Last lookup. Reaching the return below means all 27 IDs resolved.
      id = R.id.tv_tro;
      TextView tvTro = ViewBindings.findChildViewById(rootView, id);
      if (tvTro == null) {
        break missingId;
      }

      // rootView is cast here rather than checked earlier, so a root of another type passes every
      // lookup and then fails with ClassCastException.
      return new ActivityAlbumDetailBinding((ConstraintLayout) rootView, btnPlay, btnReadIc,
          btnReadTxt, cardCover, divider, divider2, flAction, gradientBackground, ivBook, ivFavorite,
          llStats, llStatus, nestedScrollView, rvChapters, swipeRefresh, titleBar, tvBookAuthor,
          tvBookName, tvCatalogTitle, tvIntroTitle, tvLikeTxt, tvPlayCount, tvPlayCountUnit, tvScore,
          tvStatus, tvTrackCount, tvTro);
    }
    // Turns the numeric ID into its full resource name, in the form package:type/entry, so the
    // message names the layout ID. This local does not clash with the label of the same name,
    // because labels and variables live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
