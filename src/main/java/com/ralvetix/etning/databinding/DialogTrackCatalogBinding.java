/*
 * Gives typed, non-null references to the views of the track-catalog dialog layout. The inflate
 * methods build the tree from dialog_track_catalog and hand its root to bind. bind looks up seven
 * child views in order and either constructs the binding or throws with the name of the first
 * missing id; the private constructor is only reached once all seven are found.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvetix.etning.widget.RatioImageView;
import com.sybetro.vbdf.guo.R;

public final class DialogTrackCatalogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RatioImageView ivAlbumCover;

  @NonNull
  public final ImageView ivSort;

  @NonNull
  public final RecyclerView rvTracks;

  @NonNull
  public final TextView tvAlbumIntro;

  @NonNull
  public final TextView tvAlbumTitle;

  @NonNull
  public final TextView tvSort;

  @NonNull
  public final TextView tvTrackCount;

  private DialogTrackCatalogBinding(@NonNull LinearLayout rootView,
      @NonNull RatioImageView ivAlbumCover, @NonNull ImageView ivSort,
      @NonNull RecyclerView rvTracks, @NonNull TextView tvAlbumIntro,
      @NonNull TextView tvAlbumTitle, @NonNull TextView tvSort, @NonNull TextView tvTrackCount) {
    this.rootView = rootView;
    this.ivAlbumCover = ivAlbumCover;
    this.ivSort = ivSort;
    this.rvTracks = rvTracks;
    this.tvAlbumIntro = tvAlbumIntro;
    this.tvAlbumTitle = tvAlbumTitle;
    this.tvSort = tvSort;
    this.tvTrackCount = tvTrackCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root, which is what callers display or attach; every view field is
    // one of its descendants.
    return rootView;
  }

  @NonNull
  public static DialogTrackCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTrackCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here and attaching is done by addView below, so root is the
    // layout's own root view whichever way the flag is set; a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_track_catalog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTrackCatalogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // For example, if only tv_sort is missing, the first five lookups succeed, the block breaks
    // with id set to R.id.tv_sort, and tv_track_count is never checked.
    missingId: {
      id = R.id.iv_album_cover;
      // Assigning to RatioImageView casts the found view, so a view with this id of another class
      // throws ClassCastException rather than breaking out.
      RatioImageView ivAlbumCover = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumCover == null) {
        break missingId;
      }

      id = R.id.iv_sort;
      ImageView ivSort = ViewBindings.findChildViewById(rootView, id);
      if (ivSort == null) {
        break missingId;
      }

      id = R.id.rv_tracks;
      RecyclerView rvTracks = ViewBindings.findChildViewById(rootView, id);
      if (rvTracks == null) {
        break missingId;
      }

      id = R.id.tv_album_intro;
      TextView tvAlbumIntro = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumIntro == null) {
        break missingId;
      }

      id = R.id.tv_album_title;
      TextView tvAlbumTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumTitle == null) {
        break missingId;
      }

      id = R.id.tv_sort;
      TextView tvSort = ViewBindings.findChildViewById(rootView, id);
      if (tvSort == null) {
        break missingId;
      }

      id = R.id.tv_track_count;
      TextView tvTrackCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackCount == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout for this cast to succeed; otherwise it throws
      // ClassCastException.
      return new DialogTrackCatalogBinding((LinearLayout) rootView, ivAlbumCover, ivSort, rvTracks,
          tvAlbumIntro, tvAlbumTitle, tvSort, tvTrackCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
