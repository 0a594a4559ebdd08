/*
 * Inflates or wraps the activity_search layout and exposes its ConstraintLayout root with eight
 * required children: two TextViews, a LinearLayout, an ImageView, three RecyclerViews and a
 * TitleBar. The inflate overloads build the view tree from the layout resource and hand it to
 * bind. bind resolves all eight by id before calling the private constructor. A failed lookup
 * stops bind at that id and throws, so no partial binding escapes.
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

import com.ralvetix.etning.ui.widget.TitleBar;
import com.sybetro.vbdf.guo.R;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView headHistory;

  /**
   * Exposed as a LinearLayout, so it can be used as a ViewGroup without a cast.
   */
  @NonNull
  public final LinearLayout headHistoryContainer;

  @NonNull
  public final TextView headHot;

  @NonNull
  public final ImageView ivDelHistory;

  @NonNull
  public final RecyclerView rlvHistory;

  @NonNull
  public final RecyclerView rlvHot;

  @NonNull
  public final RecyclerView rlvSearch;

  @NonNull
  public final TitleBar titleBar;

  private ActivitySearchBinding(@NonNull ConstraintLayout rootView, @NonNull TextView headHistory,
      @NonNull LinearLayout headHistoryContainer, @NonNull TextView headHot,
      @NonNull ImageView ivDelHistory, @NonNull RecyclerView rlvHistory,
      @NonNull RecyclerView rlvHot, @NonNull RecyclerView rlvSearch, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.headHistory = headHistory;
    this.headHistoryContainer = headHistoryContainer;
    this.headHot = headHot;
    this.ivDelHistory = ivDelHistory;
    this.rlvHistory = rlvHistory;
    this.rlvHot = rlvHot;
    this.rlvSearch = rlvSearch;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root passed to bind, narrowed to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached; the caller has to place getRoot() in a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use parent's layout params, while attaching
    // happens only through the addView call below. attachToParent true with a null parent throws
    // there.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception.
    int id;
    // The three RecyclerViews are checked after the header views. For example, if rlv_hot and
    // title_bar are both absent, rlv_hot is named because it comes first.
    missingId: {
      id = R.id.head_history;
      TextView headHistory = ViewBindings.findChildViewById(rootView, id);
      if (headHistory == null) {
        break missingId;
      }

      id = R.id.head_history_container;
      LinearLayout headHistoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (headHistoryContainer == null) {
        break missingId;
      }

      id = R.id.head_hot;
      TextView headHot = ViewBindings.findChildViewById(rootView, id);
      if (headHot == null) {
        break missingId;
      }

      id = R.id.iv_del_history;
      ImageView ivDelHistory = ViewBindings.findChildViewById(rootView, id);
      if (ivDelHistory == null) {
        break missingId;
      }

      id = R.id.rlv_history;
      RecyclerView rlvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rlvHistory == null) {
        break missingId;
      }

      id = R.id.rlv_hot;
      RecyclerView rlvHot = ViewBindings.findChildViewById(rootView, id);
      if (rlvHot == null) {
        break missingId;
      }

      id = R.id.rlv_search;
      RecyclerView rlvSearch = ViewBindings.findChildViewById(rootView, id);
      if (rlvSearch == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only after all eight ids resolved; the cast requires the root to be a
      // ConstraintLayout.
      return new ActivitySearchBinding((ConstraintLayout) rootView, headHistory,
          headHistoryContainer, headHot, ivDelHistory, rlvHistory, rlvHot, rlvSearch, titleBar);
    }
    // The message joins a fixed prefix with the resource name, for example ending in :id/rlv_hot
    // when rlv_hot was the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
