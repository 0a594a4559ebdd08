/*
 * Binds a layout that holds a WebView, a progress bar, a scroll view, a text view and a title bar,
 * giving callers typed references to each. Either inflate overload ends in bind, which checks the
 * five children in a fixed order. It returns a binding only when all five are present and
 * otherwise throws, naming the first ID that is absent.
 */
package com.ralvetix.etning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvetix.etning.ui.widget.TitleBar;
import com.sybetro.vbdf.guo.R;

public final class ActivityH5Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final WebView webview;

  /**
   * Private, so the only way to build one is through bind after every lookup has passed.
   */
  private ActivityH5Binding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull ScrollView scrollView, @NonNull TextView textView, @NonNull TitleBar titleBar,
      @NonNull WebView webview) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.textView = textView;
    this.titleBar = titleBar;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityH5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityH5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to compute layout params; attaching happens below when requested,
    // and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_h5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityH5Binding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below.
    int id;
    // Lookups run progress_bar, scroll_view, text_view, title_bar, webview. The first null breaks
    // out with id still set to that entry, so the error message names it.
    missingId: {
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.webview;
      // The WebView is found the same way as the other views; nothing here configures or loads it.
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // Reached only after all five views were found. The cast throws ClassCastException for a
      // non-ConstraintLayout root.
      return new ActivityH5Binding((ConstraintLayout) rootView, progressBar, scrollView, textView,
          titleBar, webview);
    }
    // Turns the failing ID into its resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
