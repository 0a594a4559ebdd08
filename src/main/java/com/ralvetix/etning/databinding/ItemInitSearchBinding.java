/*
 * Binds the item_init_search layout, whose ConstraintLayout root holds one AppCompatTextView,
 * tv_book_name. Inflating hands the new tree to bind. bind looks the text view up by id and throws
 * a NullPointerException naming tv_book_name if it is absent.
 */
package com.ralvetix.etning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sybetro.vbdf.guo.R;

public final class ItemInitSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvBookName;

  /**
   * Private, so instances come only from bind, after tvBookName has been found.
   */
  private ItemInitSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvBookName) {
    this.rootView = rootView;
    this.tvBookName = tvBookName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInitSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInitSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_init_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInitSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, the only id the error path below can report is tv_book_name.
      id = R.id.tv_book_name;
      AppCompatTextView tvBookName = ViewBindings.findChildViewById(rootView, id);
      if (tvBookName == null) {
        break missingId;
      }

      return new ItemInitSearchBinding((ConstraintLayout) rootView, tvBookName);
    }
    // getResourceName turns the numeric id into the readable resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
