/*
 * Binds the dialog_custom_time_input layout to typed fields: cancel and confirm TextViews and an
 * EditText under a LinearLayout root. inflate builds the tree from
 * R.layout.dialog_custom_time_input and hands it to bind, which requires all three children and
 * wraps them in a new instance.
 */
package com.ralvetix.etning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sybetro.vbdf.guo.R;

/**
 * DialogCustomTimeInputBinding -- Layout binding class for dialog_custom_time_input.xml
 * Generated for custom time input dialog layout
 */
public final class DialogCustomTimeInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  /**
   * Plain EditText; bind only locates it, and reading or checking its text is left to callers.
   */
  @NonNull
  public final EditText etCustomTime;

  private DialogCustomTimeInputBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnConfirm, @NonNull EditText etCustomTime) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.etCustomTime = etCustomTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomTimeInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomTimeInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps root as the inflated LinearLayout; a given parent supplies only
    // layout params, and a true attachToParent needs it non-null.
    View root = inflater.inflate(R.layout.dialog_custom_time_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomTimeInputBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run btn_cancel, btn_confirm, et_custom_time; the first that returns null breaks out
    // with its ID in id for the message below.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.et_custom_time;
      EditText etCustomTime = ViewBindings.findChildViewById(rootView, id);
      if (etCustomTime == null) {
        break missingId;
      }

      return new DialogCustomTimeInputBinding((LinearLayout) rootView, btnCancel, btnConfirm,
          etCustomTime);
    }
    // Converts the numeric ID into its package:type/entry resource name, then throws a
    // NullPointerException naming it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
