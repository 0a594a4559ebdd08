/*
 * Wraps a LinearLayout-rooted layout holding two RecyclerViews, rvSubTags and rvContent, with a
 * SwipeRefreshLayout between them in lookup order; bind resolves each id, builds the binding when
 * all three exist and otherwise throws with the first missing id's resource name.
 */
package com.ralvetix.etning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sybetro.vbdf.guo.R;

public final class FragmentCategoryPageBinding implements ViewBinding {
  /**
   * LinearLayout here, unlike the FrameLayout roots of FragmentBookBinding,
   * FragmentBookListBinding and FragmentCategoryBinding, because bind casts the root to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvSubTags;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView rvContent;

  private FragmentCategoryPageBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvSubTags, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView rvContent) {
    this.rootView = rootView;
    this.rvSubTags = rvSubTags;
    this.swipeRefresh = swipeRefresh;
    this.rvContent = rvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoryPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoryPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so inflate returns the layout's own root; any attaching
    // happens separately so bind still gets that root.
    View root = inflater.inflate(R.layout.fragment_category_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoryPageBinding bind(@NonNull View rootView) {
    int id;
    // On a miss, id still holds the failed lookup: with rv_sub_tags present and swipe_refresh
    // absent, the exception names swipe_refresh and rv_content is skipped.
    missingId: {
      id = R.id.rv_sub_tags;
      RecyclerView rvSubTags = ViewBindings.findChildViewById(rootView, id);
      if (rvSubTags == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException after all
      // lookups passed.
      return new FragmentCategoryPageBinding((LinearLayout) rootView, rvSubTags, swipeRefresh, rvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
