/*
 * Inflates or wraps the activity_report layout and exposes typed references to its
 * ConstraintLayout root and six required children: a Button, an EditText, a RecyclerView, a
 * TitleBar and two TextViews. Callers use one of the static inflate overloads, or call bind on an
 * existing tree; either way bind resolves every child before the binding is constructed. If any
 * lookup fails, no instance is made and a NullPointerException carries the missing view's resource
 * name.
 */
package com.ralvetix.etning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvetix.etning.ui.widget.TitleBar;
import com.sybetro.vbdf.guo.R;

public final class ActivityReportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText etReportReason;

  @NonNull
  public final RecyclerView rvReportTypes;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvReportReasonLabel;

  @NonNull
  public final TextView tvReportTypeLabel;

  /**
   * Private, so every instance comes from bind, where all six children have already been checked
   * as non-null.
   */
  private ActivityReportBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSubmit,
      @NonNull EditText etReportReason, @NonNull RecyclerView rvReportTypes,
      @NonNull TitleBar titleBar, @NonNull TextView tvReportReasonLabel,
      @NonNull TextView tvReportTypeLabel) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etReportReason = etReportReason;
    this.rvReportTypes = rvReportTypes;
    this.titleBar = titleBar;
    this.tvReportReasonLabel = tvReportReasonLabel;
    this.tvReportTypeLabel = tvReportTypeLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. The root is added to parent by hand below,
    // so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception.
    int id;
    // Checks follow field order, btn_submit first and tv_report_type_label last; with
    // et_report_reason and title_bar both absent, the exception reports et_report_reason.
    missingId: {
      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.et_report_reason;
      EditText etReportReason = ViewBindings.findChildViewById(rootView, id);
      if (etReportReason == null) {
        break missingId;
      }

      id = R.id.rv_report_types;
      RecyclerView rvReportTypes = ViewBindings.findChildViewById(rootView, id);
      if (rvReportTypes == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_report_reason_label;
      TextView tvReportReasonLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvReportReasonLabel == null) {
        break missingId;
      }

      id = R.id.tv_report_type_label;
      TextView tvReportTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvReportTypeLabel == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast requires the root to be a
      // ConstraintLayout.
      return new ActivityReportBinding((ConstraintLayout) rootView, btnSubmit, etReportReason,
          rvReportTypes, titleBar, tvReportReasonLabel, tvReportTypeLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
