/*
 * Binds the activity_main layout, a FrameLayout root holding a CustomBottomBar and a
 * NoSwipeViewPager, to typed final fields. inflate feeds the tree to bind, which looks up both ids
 * in order. It builds the binding only if both views are present and otherwise throws with the
 * missing id's name.
 */
package com.ralvetix.etning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvetix.etning.ui.widget.CustomBottomBar;
import com.ralvetix.etning.ui.widget.NoSwipeViewPager;
import com.sybetro.vbdf.guo.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomBottomBar customBottomBar;

  @NonNull
  public final NoSwipeViewPager viewPagerMain;

  private ActivityMainBinding(@NonNull FrameLayout rootView,
      @NonNull CustomBottomBar customBottomBar, @NonNull NoSwipeViewPager viewPagerMain) {
    this.rootView = rootView;
    this.customBottomBar = customBottomBar;
    this.viewPagerMain = viewPagerMain;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached by hand, so bind always receives the layout root and never
    // the parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported in the exception below.
    int id;
    // If custom_bottom_bar is missing, the view_pager_main lookup never runs and the error names
    // custom_bottom_bar.
    missingId: {
      id = R.id.custom_bottom_bar;
      CustomBottomBar customBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (customBottomBar == null) {
        break missingId;
      }

      id = R.id.view_pager_main;
      NoSwipeViewPager viewPagerMain = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerMain == null) {
        break missingId;
      }

      // The root cast requires a FrameLayout root, or a ClassCastException is thrown after both
      // lookups succeed.
      return new ActivityMainBinding((FrameLayout) rootView, customBottomBar, viewPagerMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
