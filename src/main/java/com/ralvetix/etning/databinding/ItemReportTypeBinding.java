/*
 * Wraps the item_report_type layout, a lone TextView that is both the root and tvTypeName. inflate
 * creates it and bind wraps it, with no ID lookup, because the TextView has no children.
 */
package com.ralvetix.etning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sybetro.vbdf.guo.R;

public final class ItemReportTypeBinding implements ViewBinding {

    @NonNull
    private final TextView rootView;

    /**
     * This is the same instance as rootView, so changing either changes the other.
     */
    @NonNull
    public final TextView tvTypeName;

    private ItemReportTypeBinding(@NonNull TextView rootView, @NonNull TextView tvTypeName) {
        this.rootView = rootView;
        this.tvTypeName = tvTypeName;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemReportTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemReportTypeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes layout parameters. Attaching with a null parent throws at
        // addView.
        View root = inflater.inflate(R.layout.item_report_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemReportTypeBinding bind(@NonNull View rootView) {
        // Casting null would not fail, so this check is what keeps a null root out of the binding.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any type other than TextView throws ClassCastException here.
        return new ItemReportTypeBinding((TextView) rootView, (TextView) rootView);
    }
}
