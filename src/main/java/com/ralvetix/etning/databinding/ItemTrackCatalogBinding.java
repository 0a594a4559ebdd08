/*
 * Binds the item_track_catalog layout: bind finds an SVGAImageView and a title TextView under the
 * root LinearLayout, and inflate builds the tree before calling bind.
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

import com.opensource.svgaplayer.SVGAImageView;
import com.sybetro.vbdf.guo.R;

public final class ItemTrackCatalogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SVGAImageView ivPlaying;

  @NonNull
  public final TextView tvTrackTitle;

  private ItemTrackCatalogBinding(@NonNull LinearLayout rootView,
      @NonNull SVGAImageView ivPlaying, @NonNull TextView tvTrackTitle) {
    this.rootView = rootView;
    this.ivPlaying = ivPlaying;
    this.tvTrackTitle = tvTrackTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTrackCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTrackCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent only for layout params; attaching happens afterwards so bind gets the inflated
    // root, and attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_track_catalog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTrackCatalogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id always holds the id being searched, so after a break it names the missing view: if
    // iv_playing is absent, tv_track_title is not looked up and the message names iv_playing.
    missingId: {
      id = R.id.iv_playing;
      SVGAImageView ivPlaying = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaying == null) {
        break missingId;
      }

      id = R.id.tv_track_title;
      TextView tvTrackTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackTitle == null) {
        break missingId;
      }

      // Casts the root only after both lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException.
      return new ItemTrackCatalogBinding((LinearLayout) rootView, ivPlaying, tvTrackTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
