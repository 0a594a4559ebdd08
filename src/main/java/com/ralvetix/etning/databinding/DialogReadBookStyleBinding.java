/*
 * Binds the views of the dialog_read_book_style layout to final, typed fields. These include
 * custom widgets alongside a RadioGroup, a RecyclerView and a seek bar. The inflate overloads
 * inflate the layout and pass its root to bind, and bind can also be called on a root inflated
 * elsewhere. bind looks up each required child by id in turn. It either returns a complete binding
 * or throws, naming the first id it could not find. getRoot and the public rootView field both
 * give the same LinearLayout root.
 */
package com.ralvetix.etning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvetix.etning.ui.read.config.TextFontWeightConverter;
import com.ralvetix.etning.ui.widget.ATERadioNoButton;
import com.ralvetix.etning.ui.widget.ATESeekBar;
import com.ralvetix.etning.ui.widget.SmoothCheckBox;
import com.ralvetix.etning.ui.widget.StrokeTextView;
import com.sybetro.vbdf.guo.R;

public final class DialogReadBookStyleBinding implements ViewBinding {
    /**
     * Root that getRoot returns. The public rootView field below refers to the same LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView_;

    @NonNull
    public final TextFontWeightConverter flTextBold;
    @NonNull
    public final ATESeekBar hpbLight;
    @NonNull
    public final LinearLayout llFollowSys;
    @NonNull
    public final TextView nbTextSize;
    @NonNull
    public final StrokeTextView nbTextSizeAdd;
    @NonNull
    public final StrokeTextView nbTextSizeDec;
    @NonNull
    public final ATERadioNoButton rbAnim0;
    @NonNull
    public final ATERadioNoButton rbAnim1;
    @NonNull
    public final ATERadioNoButton rbNoAnim;
    @NonNull
    public final ATERadioNoButton rbScrollAnim;
    @NonNull
    public final ATERadioNoButton rbSimulationAnim;
    @NonNull
    public final RadioGroup rgPageAnim;
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RecyclerView rvStyle;
    @NonNull
    public final SmoothCheckBox scbFollowSys;

    /**
     * Reached only from bind, after every view has been found, so no argument is null.
     */
    private DialogReadBookStyleBinding(@NonNull LinearLayout rootView_, @NonNull TextFontWeightConverter flTextBold, @NonNull ATESeekBar hpbLight, @NonNull LinearLayout llFollowSys, @NonNull TextView nbTextSize, @NonNull StrokeTextView nbTextSizeAdd, @NonNull StrokeTextView nbTextSizeDec, @NonNull ATERadioNoButton rbAnim0, @NonNull ATERadioNoButton rbAnim1, @NonNull ATERadioNoButton rbNoAnim, @NonNull ATERadioNoButton rbScrollAnim, @NonNull ATERadioNoButton rbSimulationAnim, @NonNull RadioGroup rgPageAnim, @NonNull LinearLayout rootView, @NonNull RecyclerView rvStyle, @NonNull SmoothCheckBox scbFollowSys) {
        this.rootView_ = rootView_;
        this.flTextBold = flTextBold;
        this.hpbLight = hpbLight;
        this.llFollowSys = llFollowSys;
        this.nbTextSize = nbTextSize;
        this.nbTextSizeAdd = nbTextSizeAdd;
        this.nbTextSizeDec = nbTextSizeDec;
        this.rbAnim0 = rbAnim0;
        this.rbAnim1 = rbAnim1;
        this.rbNoAnim = rbNoAnim;
        this.rbScrollAnim = rbScrollAnim;
        this.rbSimulationAnim = rbSimulationAnim;
        this.rgPageAnim = rgPageAnim;
        this.rootView = rootView;
        this.rvStyle = rvStyle;
        this.scbFollowSys = scbFollowSys;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView_;
    }

    @NonNull
    public static DialogReadBookStyleBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching; the caller is responsible for placing
        // the returned root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogReadBookStyleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that the inflated root is returned rather than parent.
        // Attaching is done by the separate addView call.
        View root = inflater.inflate(R.layout.dialog_read_book_style, parent, false);
        if (attachToParent) {
            // parent must not be null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogReadBookStyleBinding bind(@NonNull View rootView) {
        // Reassigned before each lookup, so after a break it holds the id that failed.
        int id;
        // Any failed lookup breaks to the throw after this block. Falling through to the return
        // requires all thirteen child lookups to succeed.
        missingId: {
            // Each result is cast to its local's declared type, so a view of a different class
            // under the id throws ClassCastException. A null result means the id is absent below
            // the root, or the root is not a ViewGroup.
            id = R.id.fl_text_Bold;
            TextFontWeightConverter flTextBold = ViewBindings.findChildViewById(rootView, id);
            if (flTextBold == null) {
                break missingId;
            }

            id = R.id.hpb_light;
            ATESeekBar hpbLight = ViewBindings.findChildViewById(rootView, id);
            if (hpbLight == null) {
                break missingId;
            }

            id = R.id.ll_follow_sys;
            LinearLayout llFollowSys = ViewBindings.findChildViewById(rootView, id);
            if (llFollowSys == null) {
                break missingId;
            }

            id = R.id.nbTextSize;
            TextView nbTextSize = ViewBindings.findChildViewById(rootView, id);
            if (nbTextSize == null) {
                break missingId;
            }

            id = R.id.nbTextSizeAdd;
            StrokeTextView nbTextSizeAdd = ViewBindings.findChildViewById(rootView, id);
            if (nbTextSizeAdd == null) {
                break missingId;
            }

            id = R.id.nbTextSizeDec;
            StrokeTextView nbTextSizeDec = ViewBindings.findChildViewById(rootView, id);
            if (nbTextSizeDec == null) {
                break missingId;
            }

            id = R.id.rb_anim0;
            ATERadioNoButton rbAnim0 = ViewBindings.findChildViewById(rootView, id);
            if (rbAnim0 == null) {
                break missingId;
            }

            id = R.id.rb_anim1;
            ATERadioNoButton rbAnim1 = ViewBindings.findChildViewById(rootView, id);
            if (rbAnim1 == null) {
                break missingId;
            }

            id = R.id.rb_no_anim;
            ATERadioNoButton rbNoAnim = ViewBindings.findChildViewById(rootView, id);
            if (rbNoAnim == null) {
                break missingId;
            }

            id = R.id.rb_scroll_anim;
            ATERadioNoButton rbScrollAnim = ViewBindings.findChildViewById(rootView, id);
            if (rbScrollAnim == null) {
                break missingId;
            }

            id = R.id.rb_simulation_anim;
            ATERadioNoButton rbSimulationAnim = ViewBindings.findChildViewById(rootView, id);
            if (rbSimulationAnim == null) {
                break missingId;
            }

            id = R.id.rg_page_anim;
            RadioGroup rgPageAnim = ViewBindings.findChildViewById(rootView, id);
            if (rgPageAnim == null) {
                break missingId;
            }

            // The root is cast instead of looked up, because findChildViewById only searches below
            // the view it is given. A root of any other type throws ClassCastException here.
            LinearLayout rootView0 = (LinearLayout) rootView;

            id = R.id.rv_style;
            RecyclerView rvStyle = ViewBindings.findChildViewById(rootView, id);
            if (rvStyle == null) {
                break missingId;
            }

            id = R.id.scb_follow_sys;
            SmoothCheckBox scbFollowSys = ViewBindings.findChildViewById(rootView, id);
            if (scbFollowSys == null) {
                break missingId;
            }

            // rootView is cast again for rootView_, so the private and public root fields hold one
            // object.
            return new DialogReadBookStyleBinding((LinearLayout) rootView, flTextBold, hpbLight,
                    llFollowSys, nbTextSize, nbTextSizeAdd, nbTextSizeDec, rbAnim0, rbAnim1,
                    rbNoAnim, rbScrollAnim, rbSimulationAnim, rgPageAnim, rootView0, rvStyle,
                    scbFollowSys);
        }
        // The failed id is converted to its full resource name so the message identifies the
        // layout entry, not just a number.
        String missingId = rootView.getResources().getResourceName(id);
        // Fails at bind time when the layout lacks a required child.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
