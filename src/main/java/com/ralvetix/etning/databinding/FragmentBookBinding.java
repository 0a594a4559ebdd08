/*
 * Holds typed references to seven required views of a FrameLayout-rooted layout, among them a
 * TabLayout, a ViewPager2 and an SVGAImageView. inflate builds the view tree and hands its root to
 * bind, which looks up each id in field order and either returns a binding holding all of them or
 * throws naming the first id not found.
 */
package com.ralvetix.etning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.opensource.svgaplayer.SVGAImageView;
import com.sybetro.vbdf.guo.R;

public final class FragmentBookBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout fakeSearchBar;

  @NonNull
  public final TextView tvSearchHint;

  @NonNull
  public final TabLayout tabMain;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final FrameLayout flStatus;

  @NonNull
  public final FrameLayout earnGuide;

  @NonNull
  public final SVGAImageView earnGuideAnim;

  /**
   * Private, so instances come only from bind after every lookup returned a view.
   */
  private FragmentBookBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout fakeSearchBar, @NonNull TextView tvSearchHint, @NonNull TabLayout tabMain, @NonNull ViewPager2 viewPager, @NonNull FrameLayout flStatus, @NonNull FrameLayout earnGuide, @NonNull SVGAImageView earnGuideAnim) {
    this.rootView = rootView;
    this.fakeSearchBar = fakeSearchBar;
    this.tvSearchHint = tvSearchHint;
    this.tabMain = tabMain;
    this.viewPager = viewPager;
    this.flStatus = flStatus;
    this.earnGuide = earnGuide;
    this.earnGuideAnim = earnGuideAnim;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is returned detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so parent only supplies layout params and
    // inflate returns the layout's own root, which bind needs, rather than parent.
    View root = inflater.inflate(R.layout.fragment_book, parent, false);
    if (attachToParent) {
      // Needs a non-null parent; the view is added before bind runs, so it stays in parent if bind
      // then throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it at the first missing view: if
    // fake_search_bar and tv_search_hint resolve but tab_main does not, later ids are never looked
    // up and the message names tab_main.
    missingId: {
      id = R.id.fake_search_bar;
      LinearLayout fakeSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (fakeSearchBar == null) {
        break missingId;
      }

      id = R.id.tv_search_hint;
      TextView tvSearchHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchHint == null) {
        break missingId;
      }

      id = R.id.tab_main;
      TabLayout tabMain = ViewBindings.findChildViewById(rootView, id);
      if (tabMain == null) {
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

      id = R.id.earn_guide;
      FrameLayout earnGuide = ViewBindings.findChildViewById(rootView, id);
      if (earnGuide == null) {
        break missingId;
      }

      id = R.id.earn_guide_anim;
      SVGAImageView earnGuideAnim = ViewBindings.findChildViewById(rootView, id);
      if (earnGuideAnim == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new FragmentBookBinding((FrameLayout) rootView, fakeSearchBar, tvSearchHint, tabMain, viewPager, flStatus, earnGuide, earnGuideAnim);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
