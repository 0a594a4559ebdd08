/*
 * Binds the teen mode password screen: ten digit keys, a delete key, four dot views, a title bar,
 * and hint and error texts, all under a LinearLayout root. inflate inflates
 * R.layout.activity_teen_mode_password and passes the root to bind. bind resolves each of the
 * eighteen views in declaration order and stops at the first absent one with a
 * NullPointerException naming it. Once an instance is constructed, every field is non-null and
 * fixed, so callers can use the keys and texts without null checks.
 */
package com.ralvetix.etning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvetix.etning.ui.widget.TitleBar;
import com.sybetro.vbdf.guo.R;

public final class ActivityTeenModePasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * btn0 to btn9 are looked up by the ids btn_0 to btn_9. Each is assigned to a TextView variable,
   * so a view of an unrelated type under one of those ids makes bind throw ClassCastException.
   */
  @NonNull
  public final TextView btn0;

  @NonNull
  public final TextView btn1;

  @NonNull
  public final TextView btn2;

  @NonNull
  public final TextView btn3;

  @NonNull
  public final TextView btn4;

  @NonNull
  public final TextView btn5;

  @NonNull
  public final TextView btn6;

  @NonNull
  public final TextView btn7;

  @NonNull
  public final TextView btn8;

  @NonNull
  public final TextView btn9;

  @NonNull
  public final TextView btnDelete;

  /**
   * The dots are held as plain View, so bind accepts any view type for dot1 to dot4.
   */
  @NonNull
  public final View dot1;

  @NonNull
  public final View dot2;

  @NonNull
  public final View dot3;

  @NonNull
  public final View dot4;

  /**
   * The title bar uses the same title_bar id as the other bindings in this package. Each binding
   * searches only below its own root, so the ids do not clash.
   */
  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvHint;

  /**
   * Arguments arrive in the same order bind resolved them. Swapping two of the same type, such as
   * btn1 and btn2, would still compile, so the order must be kept in step with bind.
   */
  private ActivityTeenModePasswordBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btn0, @NonNull TextView btn1, @NonNull TextView btn2,
      @NonNull TextView btn3, @NonNull TextView btn4, @NonNull TextView btn5,
      @NonNull TextView btn6, @NonNull TextView btn7, @NonNull TextView btn8,
      @NonNull TextView btn9, @NonNull TextView btnDelete, @NonNull View dot1, @NonNull View dot2,
      @NonNull View dot3, @NonNull View dot4, @NonNull TitleBar titleBar,
      @NonNull TextView tvError, @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.btn0 = btn0;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.btn4 = btn4;
    this.btn5 = btn5;
    this.btn6 = btn6;
    this.btn7 = btn7;
    this.btn8 = btn8;
    this.btn9 = btn9;
    this.btnDelete = btnDelete;
    this.dot1 = dot1;
    this.dot2 = dot2;
    this.dot3 = dot3;
    this.dot4 = dot4;
    this.titleBar = titleBar;
    this.tvError = tvError;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeenModePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeenModePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the root can be added by hand below. A null parent
    // with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_teen_mode_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing, the root stays added to parent when the
    // exception propagates.
    return bind(root);
  }

  @NonNull
  public static ActivityTeenModePasswordBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      // Example: if the layout lacks btn_delete, the ten digit lookups succeed and the eleventh
      // breaks with id equal to R.id.btn_delete. The dot, title bar and text lookups never run.
      id = R.id.btn_0;
      TextView btn0 = ViewBindings.findChildViewById(rootView, id);
      if (btn0 == null) {
        break missingId;
      }

      id = R.id.btn_1;
      TextView btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn_2;
      TextView btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btn_3;
      TextView btn3 = ViewBindings.findChildViewById(rootView, id);
      if (btn3 == null) {
        break missingId;
      }

      id = R.id.btn_4;
      TextView btn4 = ViewBindings.findChildViewById(rootView, id);
      if (btn4 == null) {
        break missingId;
      }

      id = R.id.btn_5;
      TextView btn5 = ViewBindings.findChildViewById(rootView, id);
      if (btn5 == null) {
        break missingId;
      }

      id = R.id.btn_6;
      TextView btn6 = ViewBindings.findChildViewById(rootView, id);
      if (btn6 == null) {
        break missingId;
      }

      id = R.id.btn_7;
      TextView btn7 = ViewBindings.findChildViewById(rootView, id);
      if (btn7 == null) {
        break missingId;
      }

      id = R.id.btn_8;
      TextView btn8 = ViewBindings.findChildViewById(rootView, id);
      if (btn8 == null) {
        break missingId;
      }

      id = R.id.btn_9;
      TextView btn9 = ViewBindings.findChildViewById(rootView, id);
      if (btn9 == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      TextView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.dot1;
      View dot1 = ViewBindings.findChildViewById(rootView, id);
      if (dot1 == null) {
        break missingId;
      }

      id = R.id.dot2;
      View dot2 = ViewBindings.findChildViewById(rootView, id);
      if (dot2 == null) {
        break missingId;
      }

      id = R.id.dot3;
      View dot3 = ViewBindings.findChildViewById(rootView, id);
      if (dot3 == null) {
        break missingId;
      }

      id = R.id.dot4;
      View dot4 = ViewBindings.findChildViewById(rootView, id);
      if (dot4 == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned non-null. The cast needs a LinearLayout
      // root.
      return new ActivityTeenModePasswordBinding((LinearLayout) rootView, btn0, btn1, btn2, btn3,
          btn4, btn5, btn6, btn7, btn8, btn9, btnDelete, dot1, dot2, dot3, dot4, titleBar, tvError,
          tvHint);
    }
    // id holds the failing lookup, and getResourceName turns it into a name so the message
    // identifies the view rather than giving a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
