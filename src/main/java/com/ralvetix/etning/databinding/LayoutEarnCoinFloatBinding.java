/*
 * Wraps the floating earn-coin layout as typed fields: a FrameLayout root holding a background
 * view, an SVGAImageView, an icon, a CircleProgressView and two text views. Both inflate overloads
 * end in bind, and a caller that already has the inflated view can call bind directly. bind
 * resolves every child by id and builds an instance only when all six are found; otherwise it
 * throws, naming the first missing id. All fields are final and set once, so a binding keeps the
 * exact views that bind found.
 */
package com.ralvetix.etning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvetix.etning.ui.widget.CircleProgressView;
import com.opensource.svgaplayer.SVGAImageView;
import com.sybetro.vbdf.guo.R;

public final class LayoutEarnCoinFloatBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View bgCircle;

  @NonNull
  public final SVGAImageView earnGuideAnim;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final CircleProgressView progressCircle;

  @NonNull
  public final TextView tvBottom;

  @NonNull
  public final TextView tvTop;

  private LayoutEarnCoinFloatBinding(@NonNull FrameLayout rootView, @NonNull View bgCircle,
      @NonNull SVGAImageView earnGuideAnim, @NonNull ImageView ivIcon,
      @NonNull CircleProgressView progressCircle, @NonNull TextView tvBottom,
      @NonNull TextView tvTop) {
    this.rootView = rootView;
    this.bgCircle = bgCircle;
    this.earnGuideAnim = earnGuideAnim;
    this.ivIcon = ivIcon;
    this.progressCircle = progressCircle;
    this.tvBottom = tvBottom;
    this.tvTop = tvTop;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEarnCoinFloatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEarnCoinFloatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params for that parent while
    // still returning the layout root rather than the parent, so bind always receives the root;
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.layout_earn_coin_float, parent, false);
    // A true flag requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEarnCoinFloatBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.bg_circle;
      View bgCircle = ViewBindings.findChildViewById(rootView, id);
      if (bgCircle == null) {
        break missingId;
      }

      id = R.id.earn_guide_anim;
      SVGAImageView earnGuideAnim = ViewBindings.findChildViewById(rootView, id);
      if (earnGuideAnim == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.progress_circle;
      CircleProgressView progressCircle = ViewBindings.findChildViewById(rootView, id);
      if (progressCircle == null) {
        break missingId;
      }

      id = R.id.tv_bottom;
      TextView tvBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvBottom == null) {
        break missingId;
      }

      id = R.id.tv_top;
      TextView tvTop = ViewBindings.findChildViewById(rootView, id);
      if (tvTop == null) {
        break missingId;
      }

      // Reached only when none of the six lookups returned null.
      return new LayoutEarnCoinFloatBinding((FrameLayout) rootView, bgCircle, earnGuideAnim, ivIcon,
          progressCircle, tvBottom, tvTop);
    }
    // Reached only through a break, so id holds the first missing id in lookup order: if
    // earn_guide_anim and tv_top are both absent, the message names earn_guide_anim, which is
    // checked second. getResourceName yields the full package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
