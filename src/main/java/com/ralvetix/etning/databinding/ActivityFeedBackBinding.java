/*
 * Binds the feedback screen layout, a ConstraintLayout root with a report button, a text input and
 * a title bar, to typed fields. Both inflate overloads end in bind, which looks up the three
 * children in order and either builds the binding or throws, naming the first missing ID.
 */
package com.ralvetix.etning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvetix.etning.ui.widget.TitleBar;
import com.sybetro.vbdf.guo.R;

public final class ActivityFeedBackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonReport;

  @NonNull
  public final EditText etFeed;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Private and reached only from bind, so every field is non-null by the time a caller sees the
   * binding.
   */
  private ActivityFeedBackBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonReport,
      @NonNull EditText etFeed, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.buttonReport = buttonReport;
    this.etFeed = etFeed;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent for layout params but never attaches here; the manual addView does
    // that, and only when a non-null parent is given with attachToParent true.
    View root = inflater.inflate(R.layout.activity_feed_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedBackBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below.
    int id;
    // Checked in the order button_report, et_feed, title_bar. If et_feed and title_bar are both
    // absent, id still holds et_feed when the break exits.
    missingId: {
      id = R.id.button_report;
      Button buttonReport = ViewBindings.findChildViewById(rootView, id);
      if (buttonReport == null) {
        break missingId;
      }

      id = R.id.et_feed;
      EditText etFeed = ViewBindings.findChildViewById(rootView, id);
      if (etFeed == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityFeedBackBinding((ConstraintLayout) rootView, buttonReport, etFeed,
          titleBar);
    }
    // Converts the failing numeric ID into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
