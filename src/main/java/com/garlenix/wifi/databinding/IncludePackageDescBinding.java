/*
 * Gives typed access to the include_package_desc layout: its ConstraintLayout root and six
 * TextView children. inflate passes the detached root to bind. bind first casts the root into
 * relativeLayout, then looks up textView40, textView42, textView44, tv_package_flow,
 * tv_package_price and tv_package_term in order. It constructs the binding only when all six are
 * found, and otherwise throws a NullPointerException naming the first missing ID. relativeLayout
 * is not looked up, so its field and getRoot return the same object.
 */
package com.garlenix.wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlenix.wifi.R;

public final class IncludePackageDescBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Same object as rootView; it is set from the cast in bind, not from an ID lookup.
     */
    @NonNull
    public final ConstraintLayout relativeLayout;

    @NonNull
    public final TextView textView40;

    @NonNull
    public final TextView textView42;

    @NonNull
    public final TextView textView44;

    @NonNull
    public final TextView tvPackageFlow;

    @NonNull
    public final TextView tvPackagePrice;

    @NonNull
    public final TextView tvPackageTerm;

    private IncludePackageDescBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout relativeLayout, @NonNull TextView textView40,
            @NonNull TextView textView42, @NonNull TextView textView44,
            @NonNull TextView tvPackageFlow, @NonNull TextView tvPackagePrice,
            @NonNull TextView tvPackageTerm) {
        this.rootView = rootView;
        this.relativeLayout = relativeLayout;
        this.textView40 = textView40;
        this.textView42 = textView42;
        this.textView44 = textView44;
        this.tvPackageFlow = tvPackageFlow;
        this.tvPackagePrice = tvPackagePrice;
        this.tvPackageTerm = tvPackageTerm;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludePackageDescBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludePackageDescBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the next lines so that bind receives the layout root rather than
        // the parent.
        View root = inflater.inflate(R.layout.include_package_desc, parent, false);
        // true with a null parent throws at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludePackageDescBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // No lookup is made for this field; the root itself is used. Its only possible failure
            // is a ClassCastException if the root is not a ConstraintLayout, and it can never
            // cause the missing-ID path.
            ConstraintLayout relativeLayout = (ConstraintLayout) rootView;

            id = R.id.textView40;
            // findChildViewById searches below rootView, so the root cannot satisfy these lookups.
            // The assignment casts each result, so a view of the wrong class throws
            // ClassCastException.
            TextView textView40 = ViewBindings.findChildViewById(rootView, id);
            if (textView40 == null) {
                break missingId;
            }

            id = R.id.textView42;
            TextView textView42 = ViewBindings.findChildViewById(rootView, id);
            if (textView42 == null) {
                break missingId;
            }

            id = R.id.textView44;
            TextView textView44 = ViewBindings.findChildViewById(rootView, id);
            if (textView44 == null) {
                break missingId;
            }

            id = R.id.tv_package_flow;
            TextView tvPackageFlow = ViewBindings.findChildViewById(rootView, id);
            if (tvPackageFlow == null) {
                break missingId;
            }

            id = R.id.tv_package_price;
            TextView tvPackagePrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPackagePrice == null) {
                break missingId;
            }

            id = R.id.tv_package_term;
            TextView tvPackageTerm = ViewBindings.findChildViewById(rootView, id);
            if (tvPackageTerm == null) {
                break missingId;
            }

            // rootView is passed twice, as the private root and as relativeLayout. The six
            // TextView arguments share a type, so their order must mirror the constructor's.
            return new IncludePackageDescBinding((ConstraintLayout) rootView, relativeLayout,
                    textView40, textView42, textView44, tvPackageFlow, tvPackagePrice,
                    tvPackageTerm);
        }
        // id names the TextView whose lookup broke the block, e.g.
        // "com.garlenix.wifi:id/tv_package_price".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
