/*
 * Collects the six required views of a FrameLayout-rooted layout, among them a TabLayout, a
 * ViewPager2 and an ImageView, so callers use typed fields instead of repeated lookups. Both
 * inflate overloads end in bind, and bind also works on a view tree inflated elsewhere; it either
 * returns a fully populated binding or throws NullPointerException naming the first absent id.
 */
package com.ralvetix.etning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.sybetro.vbdf.guo.R;

public final class FragmentCategoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout layoutTopBar;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final TabLayout tabCategory;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final FrameLayout flStatus;

  /**
   * Only bind calls this, after confirming each view exists, which is why every field can be
   * marked NonNull.
   */
  private FragmentCategoryBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout layoutTopBar, @NonNull ImageView ivSearch, @NonNull LinearLayout contentContainer, @NonNull TabLayout tabCategory, @NonNull ViewPager2 viewPager, @NonNull FrameLayout flStatus) {
    this.rootView = rootView;
    this.layoutTopBar = layoutTopBar;
    this.ivSearch = ivSearch;
    this.contentContainer = contentContainer;
    this.tabCategory = tabCategory;
    this.viewPager = viewPager;
    this.flStatus = flStatus;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the root is neither attached nor given layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_category, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true, which therefore requires parent to be non-null; the
      // add happens before bind, so a failed bind leaves the view attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoryBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first miss, with id holding that miss; if
    // layout_top_bar, iv_search and content_container exist but tab_category does not, view_pager
    // and fl_status are never checked.
    missingId: {
      id = R.id.layout_top_bar;
      LinearLayout layoutTopBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopBar == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.content_container;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.tab_category;
      TabLayout tabCategory = ViewBindings.findChildViewById(rootView, id);
      if (tabCategory == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.fl_status;
      FrameLayout flStatus = ViewBindings.findChildViewById(rootView, id);
      if (flStatus == null) {
        break missingId;
      }

      return new FragmentCategoryBinding((FrameLayout) rootView, layoutTopBar, ivSearch, contentContainer, tabCategory, viewPager, flStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
