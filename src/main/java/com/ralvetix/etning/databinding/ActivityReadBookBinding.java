/*
 * Inflates or wraps the activity_read_book layout and gives typed access to its FrameLayout root
 * and seven required children: a FrameLayout, an AdPageView, two ImageViews, a PageView, a
 * ReadMenu and a plain View. Either inflate overload creates the view tree and hands it to bind.
 * bind resolves the children in a fixed order and returns a binding only if every one is found.
 * The fields are final and set once in the private constructor, so a binding keeps referring to
 * the views of the tree it was built from.
 */
package com.ralvetix.etning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvetix.etning.ui.read.ReadMenu;
import com.ralvetix.etning.ui.read.page.AdPageView;
import com.ralvetix.etning.ui.read.page.PageView;
import com.sybetro.vbdf.guo.R;

public final class ActivityReadBookBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final AdPageView adPageView;

  @NonNull
  public final ImageView cursorLeft;

  @NonNull
  public final ImageView cursorRight;

  @NonNull
  public final PageView pageView;

  @NonNull
  public final ReadMenu readMenu;

  /**
   * Kept as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View textMenuPosition;

  private ActivityReadBookBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout adContainer,
      @NonNull AdPageView adPageView, @NonNull ImageView cursorLeft,
      @NonNull ImageView cursorRight, @NonNull PageView pageView, @NonNull ReadMenu readMenu,
      @NonNull View textMenuPosition) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.adPageView = adPageView;
    this.cursorLeft = cursorLeft;
    this.cursorRight = cursorRight;
    this.pageView = pageView;
    this.readMenu = readMenu;
    this.textMenuPosition = textMenuPosition;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReadBookBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching, so the root starts detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReadBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent's layout params apply to the root without adding it. When
    // attachToParent is true, the root is added explicitly afterwards, which requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.activity_read_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReadBookBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception.
    int id;
    // Lookups run in field order, so when several ids are absent the exception names the earliest
    // one: with both cursor_left and page_view missing, it reports cursor_left.
    missingId: {
      id = R.id.ad_container;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.ad_page_view;
      AdPageView adPageView = ViewBindings.findChildViewById(rootView, id);
      if (adPageView == null) {
        break missingId;
      }

      id = R.id.cursor_left;
      ImageView cursorLeft = ViewBindings.findChildViewById(rootView, id);
      if (cursorLeft == null) {
        break missingId;
      }

      id = R.id.cursor_right;
      ImageView cursorRight = ViewBindings.findChildViewById(rootView, id);
      if (cursorRight == null) {
        break missingId;
      }

      id = R.id.page_view;
      PageView pageView = ViewBindings.findChildViewById(rootView, id);
      if (pageView == null) {
        break missingId;
      }

      id = R.id.read_menu;
      ReadMenu readMenu = ViewBindings.findChildViewById(rootView, id);
      if (readMenu == null) {
        break missingId;
      }

      id = R.id.text_menu_position;
      View textMenuPosition = ViewBindings.findChildViewById(rootView, id);
      if (textMenuPosition == null) {
        break missingId;
      }

      // rootView is cast to FrameLayout, so a layout whose root is another type would fail here
      // with ClassCastException.
      return new ActivityReadBookBinding((FrameLayout) rootView, adContainer, adPageView,
          cursorLeft, cursorRight, pageView, readMenu, textMenuPosition);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message names
    // the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
