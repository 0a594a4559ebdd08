/*
 * Wraps the single edit_view child of the dialog_edit_text layout so callers get it without their
 * own lookup, building it through inflate and then bind.
 */
package com.ralvetix.etning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvetix.etning.ui.widget.AutoCompleteTextView;
import com.sybetro.vbdf.guo.R;

/**
 * Binds a ScrollView root holding one AutoCompleteTextView from com.ralvetix.etning.ui.widget, not the
 * android.widget class of the same name.
 */
public final class DialogEditTextBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AutoCompleteTextView editView;

  private DialogEditTextBinding(@NonNull ScrollView rootView,
      @NonNull AutoCompleteTextView editView) {
    this.rootView = rootView;
    this.editView = editView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns this layout's ScrollView root; when attachToParent is
    // true, addView attaches it separately, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditTextBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.edit_view;
      // The result is cast to the app's AutoCompleteTextView type, so a view of another class
      // under this id throws ClassCastException rather than the missing-view error.
      AutoCompleteTextView editView = ViewBindings.findChildViewById(rootView, id);
      if (editView == null) {
        break missingId;
      }

      // The root must be a ScrollView for this cast to succeed, and getRoot returns it with that
      // type.
      return new DialogEditTextBinding((ScrollView) rootView, editView);
    }
    // Reached only when edit_view is absent, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
